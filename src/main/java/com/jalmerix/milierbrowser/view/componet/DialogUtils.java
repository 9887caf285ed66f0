/*
 * Builds list-style menu dialogs and sizes dialog windows to fit the screen. showListDialog copies
 * the given DialogItem objects into a list and fills an adapter with their title strings in the
 * same order. It then shows the dialog and sizes its window through setDialogSize. A tap on row N
 * runs the onSelected of the Nth item, so the list and the adapter must stay in step.
 * setDialogSize is public and works on any dialog that already has a window.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {

    /**
     * One menu row: a string resource id for its title plus the action run when the row is tapped.
     * The title id is read only by showListDialog.
     */
    public static abstract class DialogItem {

        private final int titleResId;

        public DialogItem(int titleResId) {
            this.titleResId = titleResId;
        }

        private int getTitleResId() {
            return titleResId;
        }

        public abstract void onSelected();
    }

    /**
     * 显示一个菜单列表对话框
     *
     * @param activity Activity
     * @param items    条目
     */
    public static void showListDialog(Activity activity, DialogItem... items) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View content=LayoutInflater.from(activity).inflate(R.layout.jalmerix_list_dialog,null);
        final ListView listView = (ListView) content.findViewById(R.id.dialog_list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        // The list stays fixed after setup, so a row position is also the index of its item. A
        // null varargs array leaves it empty and shows an empty list.
        final List<DialogItem> allItems = new ArrayList<>(1);
        if(items!=null)
        for (DialogItem item : items) {
            allItems.add(item);
        }

        for (DialogItem item :allItems) {
            adapter.add(activity.getString(item.getTitleResId()));
        }
        listView.setAdapter(adapter);
        listView.setDivider(null);
        builder.setView(content);

        // show both creates and displays the dialog, and the returned instance is the one the
        // click listener later dismisses.
        final Dialog dialog = builder.show();
        setDialogSize(activity, dialog);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs the chosen item's action first, then closes the dialog.
                allItems.get(position).onSelected();
                dialog.dismiss();
            }
        });
    }

    /***
     * Sets the size of the Dialog based on screen size
     *
     * @param activity context used to read dimensions and the display width
     * @param dialog the dialog to resize
     */
    public static void setDialogSize(Context activity, Dialog dialog) {
        int maxWidth = activity.getResources().getDimensionPixelSize(R.dimen.dialog_max_size);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.dialog_padding);
        int displayWidth = DensityUtils.getScreenWidth(activity);

        // Example: with maxWidth 600, padding 20 and a 500px display, 500-40=460 is below 600, so
        // width is 460. On a 1080px display 1040 exceeds 600, so width stays 600. Height always
        // wraps the content.
        final int width;
        // auto size based on maxWidth (double padding for left and right)
        if (maxWidth > displayWidth - (2 * padding)) {
            width = displayWidth - (2 * padding);
        } else {
            width = maxWidth;
        }
        // apply width to dialog window
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
