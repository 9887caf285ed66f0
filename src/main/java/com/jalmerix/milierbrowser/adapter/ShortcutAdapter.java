/*
 * Draws a grid of ten shortcut slots from a list of ShortcutItem. Drawing and click wiring depend
 * on each item's state and on mode, and both are chosen again on every bind. setMode redraws all
 * slots. inflateHolder injects the event bus before any holder is bound, so the field is set
 * before a delete button exists. Clicks and long presses go to the ShortcutListener. Deletions
 * change the shared list directly and are announced on the bus.
 */
package com.jalmerix.milierbrowser.adapter;

import acr.browser.lightning.app.BrowserApp;
import acr.browser.lightning.async.IconLoadTask;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.holder.Tokens;
import com.jalmerix.milierbrowser.model.ShortcutItem;
import com.jalmerix.milierbrowser.util.ShortcutUtils;
import com.jalmerix.milierbrowser.view.componet.WebIconView;

import com.squareup.otto.Bus;

import java.util.List;

public class ShortcutAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so that ShortcutAdapter_MembersInjector can assign it.
     */
    Bus eventBus;

    private List<ShortcutItem> shortcuts;

    /**
     * bindItem has branches only for 0 and 1. With any other value, state 0 slots are drawn
     * without listeners and state 1 slots are not drawn at all.
     */
    private int mode = 0;

    private ShortcutListener listener;

    public ShortcutAdapter(List<ShortcutItem> shortcuts) {
        this.shortcuts = shortcuts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ShortcutViewHolder) holder, position);
    }

    public class ShortcutViewHolder extends RecyclerView.ViewHolder {

        public ImageView deleteButton;

        public WebIconView iconView;

        public ShortcutViewHolder(View itemView) {
            super(itemView);
            iconView = (WebIconView) itemView.findViewById(R.id.web_icon_view);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete_icon_img);
        }
    }

    public interface ShortcutListener {
        void onLongPress();

        void onItemClick(int position);
    }

    public ShortcutViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_shortcut_item, parent, false);
        // Runs on every inflation, so eventBus is assigned again each time a holder is created.
        BrowserApp.getAppComponent().inject(this);
        return new ShortcutViewHolder(view);
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setListener(ShortcutListener listener) {
        this.listener = listener;
    }

    public void bindItem(ShortcutViewHolder holder, int position) {
        // State 0 entries are drawn from their bookmark with a cached icon. State 1 in mode 1 is
        // drawn as a blank item with state 2, and in mode 0 its click reports -1. Any other state
        // is only drawn. Only a filled entry in mode 1 shows the delete button, so a holder rebound
        // from one to a blank slot hides it.
        holder.deleteButton.setVisibility(View.GONE);
        if (shortcuts.get(position).getState() == 0) {
            // The icon is looked up in IconLoadTask's static cache by the bookmark URL.
            holder.iconView.updateIcon(shortcuts.get(position), IconLoadTask.iconCache.get(shortcuts.get(position).getBookmark().getUrl()));
            if (mode == 1) {
                // The position goes on the button so the click handler removes the slot it was
                // last bound to.
                holder.deleteButton.setTag(position);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After removal the whole grid refreshes, then a new Tokens.Token is
                        // posted on eventBus.
                        ShortcutUtils.removeShortcut(shortcuts, (int) v.getTag());
                        ShortcutAdapter.this.notifyDataSetChanged();
                        eventBus.post(new Tokens.Token());
                    }
                });
            } else if (mode == 0) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onLongPress();
                        }
                        return true;
                    }
                });
                // The tag gives the click handler the position, since the listener is created per
                // bind.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick((int) v.getTag());
                        }
                    }
                });
            }
        } else if (shortcuts.get(position).getState() == 1){
            if (mode == 1) {
                // A new item with state 2 is drawn in place of the stored one, which stays
                // unchanged.
                ShortcutItem blank = new ShortcutItem();
                blank.setState(2);
                holder.iconView.updateIcon(blank, null);
            } else if (mode == 0) {
                holder.iconView.updateIcon(shortcuts.get(position), null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // For a state 1 slot the listener gets -1 instead of a position.
                            listener.onItemClick(-1);
                        }
                    }
                });
            }
        } else {
            holder.iconView.updateIcon(shortcuts.get(position), null);
        }
    }

    @Override
    public int getItemCount() {
        // The grid size is fixed at ten, so bindItem reads list positions 0 to 9 and the list
        // needs at least ten entries.
        return 10;
    }
}
