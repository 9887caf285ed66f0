/*
 * Shows HistoryItem rows in a RecyclerView. When selectionMode is 1, a row click toggles that
 * row's selection instead of going to the item click listener. The adapter is the click listener
 * for every row: bindItem stores the row position in the view's tag, and onClick reads it back.
 * Selection state is kept both in each item's selected flag and in three running counters.
 * selectAll fills or clears the counters, and onClick adjusts them one at a time. After each
 * change, updateSelectionState turns the counters into a kind code for the selection listener.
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

import java.util.List;

/**
 * The raw Adapter type is used, so the two overrides cast the holder to BookmarkViewHolder
 * themselves.
 */
public class BookmarkAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<HistoryItem> items;

    private Bitmap defaultIcon;

    private Bitmap folderIcon;

    /**
     * Holds only the most recently inflated row; each holder keeps its own view.
     */
    private View rowView;

    /**
     * Stays equal to selectedItemCount plus selectedFolderCount, because every path that changes
     * it also changes one of the two.
     */
    private int selectedCount = 0;

    private int selectedItemCount = 0;

    private int selectedFolderCount = 0;

    /**
     * The value 1 shows the select icons and makes clicks toggle selection; any other value hides
     * the icons and forwards clicks.
     */
    private int selectionMode = 0;

    private OnSelectionChangeListener selectionListener;

    private OnItemClickListener itemClickListener;

    public BookmarkAdapter(List<HistoryItem> items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * kind takes the codes listed above updateSelectionState; isAllSelect is true when the
     * selected count equals the list size.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(int kind, boolean isAllSelect);
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public TextView title;

        public ImageView selectStateIcon;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
            title = (TextView) itemView.findViewById(R.id.title_tv);
            selectStateIcon = (ImageView) itemView.findViewById(R.id.select_state_img);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((BookmarkViewHolder) holder, position);
    }

    // Reports the kind of the current selection: 0 none, 1 one item, 2 several items,
    // 3 one folder, 4 several folders, 5 items and folders
    private void updateSelectionState() {
        boolean isAllSelect = false;
        // With an empty list and nothing selected, 0 equals 0, so isAllSelect is reported as true.
        if (selectedCount == items.size()) {
            isAllSelect = true;
        }
        // Any mix of bookmarks and folders reports 5 whatever the counts. For example, two
        // bookmarks plus one folder gives 5, one folder alone gives 3 and three folders give 4.
        if (selectedItemCount > 0) {
            if (selectedItemCount == 1) {
                if (selectedFolderCount > 0) {
                    selectionListener.onSelectionChanged(5, isAllSelect);
                } else {
                    selectionListener.onSelectionChanged(1, isAllSelect);
                }
            } else {
                if (selectedFolderCount > 0) {
                    selectionListener.onSelectionChanged(5, isAllSelect);
                } else {
                    selectionListener.onSelectionChanged(2, isAllSelect);
                }
            }

        } else {
            if (selectedFolderCount > 0) {
                if (selectedFolderCount == 1) {
                    selectionListener.onSelectionChanged(3, isAllSelect);
                } else {
                    selectionListener.onSelectionChanged(4, isAllSelect);
                }
            } else {
                selectionListener.onSelectionChanged(0, isAllSelect);
            }
        }

    }
    public BookmarkViewHolder inflateHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bookmark_item, parent, false);
        // Both icons are reloaded from resources on every inflation. They are shared by all rows
        // and are given to IconLoadTask as its default.
        defaultIcon = DrawableUtils.getBitmap(parent.getContext(), R.drawable.m_ic_web, false);
        folderIcon = DrawableUtils.getBitmap(parent.getContext(), R.drawable.m_icon_folder, false);
        // The position is not known here; onClick gets it from the tag that bindItem sets.
        rowView.setOnClickListener(this);
        return new BookmarkViewHolder(rowView);
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        // Switching mode in either direction clears all selections, redraws every row and reports
        // kind 0. updateSelectionState calls the selection listener without a null check, so
        // setSelectionListener has to be called before this.
        selectAll(false);
    }

    public void setSelectionListener(OnSelectionChangeListener listener) {
        selectionListener = listener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindItem(BookmarkViewHolder holder, int position) {
        HistoryItem item = items.get(position);
        if (selectionMode == 1) {
            holder.selectStateIcon.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                holder.selectStateIcon.setImageResource(R.drawable.m_icon_select);
            } else {
                holder.selectStateIcon.setImageResource(R.drawable.m_icon_unselect);
            }
        } else {
            holder.selectStateIcon.setVisibility(View.GONE);
        }
        if (item.isFolder()) {
            holder.icon.setImageBitmap(folderIcon);
        } else {
            // A bookmark without a bitmap shows the default icon at once, and an IconLoadTask is
            // started for it on the shared AsyncExecutor.
            if (item.getBitmap() == null) {
                holder.icon.setImageBitmap(defaultIcon);
                IconLoadTask loadTask = new IconLoadTask(holder.icon, item,
                        defaultIcon, BrowserApp.get(holder.selectStateIcon.getContext()));
                loadTask.executeOnExecutor(AsyncExecutor.getInstance());
            } else {
                holder.icon.setImageBitmap(item.getBitmap());
            }
        }
        holder.title.setText(items.get(position).getTitle());
        // Holders are reused, so the tag has to be reset on every bind or a click would report an
        // old position.
        holder.itemView.setTag(position);
    }

    public void selectAll(boolean selectAll) {
        int folderCount = 0;
        // A single pass sets every flag and counts the folders for the split below.
        for (HistoryItem item : items) {
            item.setSelected(selectAll);
            if (item.isFolder()) {
                folderCount++;
            }
        }
        if (selectAll) {
            // Folders and bookmarks are counted apart, as onClick counts them.
            selectedCount = items.size();
            selectedItemCount = items.size() - folderCount;
            selectedFolderCount = folderCount;
        } else {
            selectedCount = 0;
            selectedItemCount = 0;
            selectedFolderCount = 0;
        }
        // Every row is redrawn so each select icon matches the new flags.
        notifyDataSetChanged();
        updateSelectionState();
    }

    public boolean isAllSelected() {
        // True once the selected count reaches the list size; an empty list counts as all
        // selected.
        return items.size() <= selectedCount;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Without an item click listener, clicks do nothing, even in selection mode.
        if (itemClickListener != null) {
            if (selectionMode == 1) {
                // Toggles the item and moves it between counters by kind. For example, totals of 3
                // selected, 1 folder and 2 bookmarks become 2, 0 and 2 when that folder is
                // unselected.
                if (items.get(position).isSelected()) {
                    selectedCount--;
                    items.get(position).setSelected(false);
                    if (items.get(position).isFolder()) {
                        selectedFolderCount--;
                    } else {
                        selectedItemCount--;
                    }
                } else {
                    selectedCount++;
                    items.get(position).setSelected(true);
                    if (items.get(position).isFolder()) {
                        selectedFolderCount++;
                    } else {
                        selectedItemCount++;
                    }
                }
                // Only the clicked row is redrawn, then the new kind is reported.
                notifyItemChanged(position);
                updateSelectionState();
            } else {
                itemClickListener.onItemClick(v, position);
            }
        }
    }
}
