/*
 * Binds a list of history entries into rows with a title and a favicon, and forwards taps and long
 * presses as the entry's url to one listener. inflateViewHolder inflates the row and also loads
 * the shared default favicon bitmap, which bindViewHolder hands to an IconLoadTask running on the
 * shared AsyncExecutor. Each row's tag holds its position, so the handlers look up the url in the
 * current list when the event fires. setItems swaps the list and redraws every row.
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
 * Shows a list of HistoryItem entries. A tap or long press passes the entry's url to the listener.
 */
public class HistoryAdapter extends RecyclerView.Adapter {

    private List<HistoryItem> items;
    private HistoryItemListener listener;
    /**
     * Reloaded on every inflate; RecyclerView creates a holder before binding it, so this is set
     * by the time the first bind runs.
     */
    private Bitmap defaultIcon;

    public interface HistoryItemListener {
        void onItemClick(String url);
        void onItemLongClick(String url);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.content_title_tv);
            iconView = (ImageView) itemView.findViewById(R.id.content_icon_img);
        }
    }

    public HistoryAdapter(List<HistoryItem> items) {
        this.items = items;
    }

    public HistoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_item, parent, false);
        defaultIcon = DrawableUtils.getBitmap(parent.getContext(),
                R.drawable.m_ic_web, false);
        return new HistoryViewHolder(view);
    }

    public void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(HistoryViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());

        //Set favicon
        new IconLoadTask(holder.iconView, items.get(position), defaultIcon,
                BrowserApp.get(holder.iconView.getContext())).executeOnExecutor(AsyncExecutor.getInstance());
        //End set favicon

        holder.itemView.setTag(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The url is read from items at tap time, so after setItems a tap uses the new
                    // list.
                    listener.onItemClick(items.get((int)view.getTag()).getUrl());
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(items.get((int) view.getTag()).getUrl());
                }
                // True consumes the long press so no click fires after it.
                return true;
            }
        });
    }

    public void setItems(List<HistoryItem> items) {
        this.items = items;
        // notifyDataSetChanged rebinds all rows, so titles and tags match the new list.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
