/*
 * Lists history entries as rows with a title, a favicon and a state image showing whether the
 * entry's url is already a shortcut, and lets a tap add or remove that shortcut. setShortcuts must
 * be called before any row binds, since bindViewHolder scans the shortcut list. A tap runs
 * onClick, which edits the shortcut list through ShortcutUtils, tells the listener, and rebinds
 * the tapped row so its state image is recomputed from the edited list. The list object is the one
 * passed to setShortcuts, so the caller sees these edits.
 */
package com.jalmerix.milierbrowser.adapter;

import acr.browser.lightning.app.BrowserApp;
import acr.browser.lightning.async.AsyncExecutor;
import acr.browser.lightning.async.IconLoadTask;
import acr.browser.lightning.database.HistoryItem;
import acr.browser.lightning.utils.DrawableUtils;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.model.ShortcutItem;
import com.jalmerix.milierbrowser.util.ShortcutUtils;
import com.jalmerix.milierbrowser.view.componet.StateImageView;

import java.util.List;

/**
 * Marks each HistoryItem entry that matches a state-0 shortcut by equal urls. A tap toggles that
 * match. The adapter itself is the click listener for every row.
 */
public class ShortcutAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {

    private List<HistoryItem> items;
    private List<ShortcutItem> shortcuts;
    private ShortcutChangeListener listener;
    private Bitmap defaultIcon;

    public interface ShortcutChangeListener {
        void onShortcutChanged();
    }

    public ShortcutAdapter2(List<HistoryItem> items) {
        this.items = items;
    }

    public ShortcutViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shortcut_content_item, parent, false);
        // Reloaded on each inflate and passed to every row's favicon task.
        defaultIcon = DrawableUtils.getBitmap(parent.getContext(),
                R.drawable.m_ic_web, false);
        // One listener serves all rows; onClick finds the row through the tag set in
        // bindViewHolder.
        view.setOnClickListener(this);
        return new ShortcutViewHolder(view);
    }

    public void setListener(ShortcutChangeListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(ShortcutViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());

        //Set favicon
        new IconLoadTask(holder.iconView, items.get(position), defaultIcon,
                BrowserApp.get(holder.iconView.getContext()))
                .executeOnExecutor(AsyncExecutor.getInstance());
        //End set favicon

        boolean inListShortcut = false;
        // Any state-0 shortcut with an equal url marks the row; entries in other states are
        // ignored.
        for (ShortcutItem item : shortcuts) {
            if (item.getState() == 0) {
                if (item.getBookmark().getUrl().equals(items.get(position).getUrl())) {
                    inListShortcut = true;
                }
            }
        }

        holder.stateView.setStatus(inListShortcut);

        holder.itemView.setTag(position);
    }

    public void setShortcuts(List<ShortcutItem> shortcuts) {
        this.shortcuts = shortcuts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ShortcutViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class ShortcutViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public StateImageView stateView;

        public ShortcutViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.item_icon_img);
            titleView = (TextView) itemView.findViewById(R.id.item_title_tv);
            stateView = (StateImageView) itemView.findViewById(R.id.item_state_img);
        }
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        boolean isShortcut = false;
        // Stops at the first entry whose state is not 0, so only the leading run of state-0
        // entries is searched; it relies on those entries coming first in the list.
        for (int i = 0; i < shortcuts.size(); i++) {
            if (shortcuts.get(i).getState() == 0) {
                if (shortcuts.get(i).getBookmark().getUrl().equals(items.get(position).getUrl())) {
                    isShortcut = true;
                    // Only the first match is removed, and the break ends the loop right after the
                    // list is edited.
                    ShortcutUtils.removeShortcut(shortcuts, i);
                    break;
                }
            } else {
                break;
            }
        }

        // No match in that run means the tap adds the entry instead, so an unmarked row becomes a
        // shortcut and a marked one stops being one.
        if (!isShortcut) {
            ShortcutUtils.addShortcut(shortcuts, items.get(position), view.getContext());
        }

        if (listener != null) {
            listener.onShortcutChanged();
        }

        // Rebinding just this row reruns the scan in bindViewHolder, so its state image follows
        // the edit.
        this.notifyItemChanged(position);
    }
}
