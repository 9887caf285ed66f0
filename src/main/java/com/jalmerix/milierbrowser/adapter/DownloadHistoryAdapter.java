/*
 * Shows downloads as rows with a title, an icon for the finished or in-progress state and a
 * description, and opens a finished apk when its row is tapped. RecyclerView creates rows through
 * inflateViewHolder and binds them through attachViewHolder, which records each holder by position
 * so refreshItem can rebind one row later. Each bind installs click and long-click handlers that
 * read the row's position from the view tag. A tap on a finished apk asks DownloadManager for the
 * local path and starts a view intent on it, while a long press goes to the registered listener.
 */
package com.jalmerix.milierbrowser.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.model.DownloadItem;

import java.util.HashMap;
import java.util.List;

public class DownloadHistoryAdapter extends RecyclerView.Adapter {

    private List<DownloadItem> items;
    /**
     * Maps a position to the last holder bound there; nothing removes entries, so a key can still
     * point to a holder that has since been rebound to another position.
     */
    private HashMap<Integer, DownloadViewHolder> holders;
    private final String apkMimeType = "application/vnd.android.package-archive";
    private DownloadItemLongClickListener listener;

    /**
     * Only the most recently inflated row view; each inflate overwrites it.
     */
    private View currentView;

    public DownloadHistoryAdapter(List<DownloadItem> items) {
        this.holders = new HashMap<>();
        this.items = items;
    }

    /**
     * Looks up the download by id and returns its local path. Above API 23 this is the path part
     * of COLUMN_LOCAL_URI, or null when that column is null. On API 23 and below it is
     * COLUMN_LOCAL_FILENAME. It is null when DownloadManager no longer has the download.
     */
    private String getLocalPath(Context context, DownloadItem item) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(item.getDownloadId());
        DownloadManager downloadManager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Cursor cursor = downloadManager.query(query);
        // A download removed from DownloadManager has no row, so its file is unknown.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        // Read on every API level, but only used above 23.
        String localPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        String downloadFilePath = null;

        // Above API 23 the path is taken from the local URI.
        if (Build.VERSION.SDK_INT > 23) {
            if (localPath != null) {
                downloadFilePath = Uri.parse(localPath).getPath();
            }
        } else {
            // get the download file's local file name.
            downloadFilePath = cursor
                    .getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
        }

        // close cursor object
        cursor.close();

        return downloadFilePath;
    }

    /**
     * Always sends the apk mime type, whatever the file is; FLAG_ACTIVITY_NEW_TASK lets
     * startActivity run from a context that is not an Activity.
     */
    private void openFile(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, apkMimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void bindItem(DownloadViewHolder viewHolder, int position) {
        viewHolder.fileNameView.setText(items.get(position).getTitle());
        // Status 1 counts as finished; any other value shows the in-progress icon.
        if (items.get(position).getStatus() == 1) {
            viewHolder.iconView.setImageResource(R.drawable.m_icon_download_finish);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.m_icon_downloading);
        }
        // TextUtils.isEmpty covers both null and an empty string, and each falls back to the
        // placeholder text.
        if (TextUtils.isEmpty(items.get(position).getDescription())) {
            viewHolder.statusView.setText(viewHolder.statusView.getContext()
                    .getString(R.string.des_none_download));
        } else {
            viewHolder.statusView.setText(items.get(position).getDescription());
        }

        // The handlers below are recreated on each bind and look up the item through this tag when
        // the event fires.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick((int)view.getTag());
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tappedPosition = (int) view.getTag();
                // Calling equals on the constant means a null mime type simply fails the check.
                if (items.get(tappedPosition).getStatus() == 1 &&
                        apkMimeType.equals(items.get(tappedPosition).getMimeType())) {
                    //Open downloaded apk file
                    String downloadFilePath =
                            getLocalPath(view.getContext(), items.get(tappedPosition));
                    // A null path, as for a download DownloadManager no longer lists, leaves the
                    // tap with no effect.
                    if (downloadFilePath != null) {
                        Uri uri = Uri.parse("file://" + downloadFilePath);
                        openFile(view.getContext(), uri);
                    }
                }
            }
        });
    }

    public DownloadViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_download_history_item, parent, false);
        return new DownloadViewHolder(currentView);
    }

    public void refreshItem(int position) {
        // The position check skips a holder that was rebound to another row, because
        // attachViewHolder updates its position field. Example: a holder bound at 3 and then
        // reused at 9 still sits under key 3 but holds 9, so refreshItem(3) does nothing.
        if (holders.get(position) != null && holders.get(position).position == position) {
            bindItem(holders.get(position), position);
        }
    }

    public void setOnItemLongClickListener(DownloadItemLongClickListener listener) {
        this.listener = listener;
    }

    public void attachViewHolder(DownloadViewHolder viewHolder, int position) {
        viewHolder.position = position;
        holders.put(position, viewHolder);
        bindItem(viewHolder, position);
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView statusView;
        public TextView fileNameView;
        /**
         * Position this holder was last bound to, compared by refreshItem.
         */
        public int position;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            fileNameView = (TextView) itemView.findViewById(R.id.file_name_tv);
            statusView = (TextView) itemView.findViewById(R.id.status_tv);
            iconView = (ImageView) itemView.findViewById(R.id.file_icon_img);
        }
    }

    public interface DownloadItemLongClickListener {
        void onItemLongClick(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        attachViewHolder((DownloadViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
