/*
 * Lists download history and keeps the progress text of running downloads current while the screen
 * is visible. onResume reloads the list from HistoryDatabase, builds a new adapter, labels
 * finished and failed items, collects running ones into pendingDownloads and starts a Timer that
 * queries the system DownloadManager. The timer thread reaches the UI only through the Handler.
 * Deleting one item (long press) or all items (clean image) goes through
 * DownloadDeletePopupWindow, whose choice flag selects a deletion on the main thread or one on a
 * worker thread behind a progress dialog.
 */
package com.jalmerix.milierbrowser.view.activity;

import acr.browser.lightning.app.BrowserApp;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.adapter.DownloadHistoryAdapter;
import com.jalmerix.milierbrowser.download.HistoryDatabase;
import com.jalmerix.milierbrowser.model.DownloadItem;
import com.jalmerix.milierbrowser.util.FileSizes;
import com.jalmerix.milierbrowser.view.componet.DownloadDeletePopupWindow;
import com.jalmerix.milierbrowser.view.componet.ProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class DownloaderActivity extends BaseActivity implements View.OnClickListener {
    @Inject
    HistoryDatabase downloadRepository;

    @Bind(R.id.download_history_rcv)
    RecyclerView downloadHistoryRcv;

    @Bind(R.id.back_img)
    ImageView backImg;

    @Bind(R.id.clean_img)
    ImageView cleanImg;

    private ProgressDialog loadingDialog;
    private List<DownloadItem> downloads;
    /**
     * Subset of downloads with status 0, rebuilt in onResume. The timer removes an item once the
     * DownloadManager reports it successful, and polling stops when the subset is empty.
     */
    private List<DownloadItem> pendingDownloads = new ArrayList<>();

    private DownloadHistoryAdapter adapter;
    /**
     * Index into downloads of the item to delete, or -1 to mean every item. It is set before the
     * delete popup opens, because deleteListener reads it when a choice arrives.
     */
    private int selectedPosition = -1;
    /**
     * Read on the timer thread, so that polling stops once the activity has paused.
     */
    private boolean isVisible = false;
    /**
     * The latest polling timer, cancelled in onPause so that a quick resume does not leave it
     * running beside the new one.
     */
    private Timer pollingTimer;

    // Polls the DownloadManager every 100 ms for the progress of running downloads.
    private  void startPolling () {
        // The timer is kept in a final local as well as in the field, so each task cancels its own
        // timer even after a later onResume has replaced pollingTimer.
        final Timer timer = new Timer();
        pollingTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            @SuppressLint("NewApi")
            public void run() {
                // This check runs on every 100 ms tick, so polling ends within one period after a
                // pause or after the last running download completes.
                if (!isVisible || pendingDownloads.size() <= 0) {
                    timer.cancel();
                    return;
                }
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                final DownloadManager.Query query = new DownloadManager.Query();
                // Only the running downloads are queried. For example, two pending items with ids
                // 7 and 9 give the filter {7, 9}.
                long [] ids = new long[pendingDownloads.size()];
                for (int i=0;i<pendingDownloads.size();i++) {
                    ids[i] = pendingDownloads.get(i).getDownloadId();
                }
                query.setFilterById(ids);
                Cursor cursor = downloadManager.query(query);
                // No rows means the DownloadManager no longer knows any of these ids, so polling
                // stops.
                if (cursor.getCount() == 0) {
                    timer.cancel();
                    cursor.close();
                    return;
                }
                cursor.moveToFirst();
                do {
                    long downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    for (DownloadItem downloadItem: pendingDownloads) {
                        if (downloadItem.getDownloadId() != downloadId) {
                            continue;
                        }
                        long downloadedSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        downloadItem.setDescription(FileSizes.formatSize(downloadedSize) + "/" + FileSizes.formatSize(totalSize));
                        // On success the item is marked status 1, removed from pendingDownloads
                        // and saved. The break that follows every match keeps the foreach from
                        // stepping on through the list it has just shrunk.
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            downloadItem.setStatus(1);
                            pendingDownloads.remove(pendingDownloads.indexOf(downloadItem));
                            downloadItem.setDescription(getResources().getString(R.string.download_success));
                            downloadRepository.updateStatus(downloadItem);
                            Message message = new Message();
                            // Message 2 carries the item's index in downloads, so only that row is
                            // redrawn.
                            message.arg1 = downloads.indexOf(downloadItem);
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                        break;
                    }
                } while (cursor.moveToNext());
                cursor.close();
                 // Message 1 is sent after every tick and redraws each row still at status 0 with
                 // its new progress text.
                 handler.sendEmptyMessage(1);
            }
        }, 0 , 100);
    }

    // 1: refresh running items, 2: refresh the item at arg1, 3: deletion finished, drop its rows
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    for (int i = 0; i<downloads.size(); i++){
                        if(downloads.get(i).getStatus() == 0) {
                            adapter.refreshItem(i);
                        }
                    }
                    break;
                case 2:
                    adapter.refreshItem(msg.arg1);
                    break;
                case 3:
                    // This mirrors the worker-thread deletion. -1 empties the list, otherwise only
                    // the selected row goes, and then the progress dialog opened for the delete is
                    // closed.
                    if (selectedPosition == -1) {
                        downloads.clear();
                    } else {
                        downloads.remove(selectedPosition);
                    }
                    adapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    // A selected position of -1 applies the choice to all tasks.
    private DownloadDeletePopupWindow.DownloadDeleteCallback deleteListener = new DownloadDeletePopupWindow.DownloadDeleteCallback() {
        @Override
        public void onChoice(int flag) {
            // Flag 0 deletes at once on the main thread, and flag 2 deletes on a new thread. Any
            // other flag changes nothing but still refreshes the adapter.
            switch (flag) {
                case 0:
                    if (selectedPosition == -1) {
                        downloadRepository.clearHistory();
                        // Only downloads that are still running are removed from the
                        // DownloadManager here; finished ones lose only their history record.
                        if (pendingDownloads.size() > 0) {
                            long[] ids = new long[pendingDownloads.size()];
                            for (int i=0;i<pendingDownloads.size();i++) {
                                ids[i] = pendingDownloads.get(i).getDownloadId();
                            }
                            removeDownloads(ids);
                        }
                        downloads.clear();
                    } else {
                        downloadRepository.deleteItem(downloads.get(selectedPosition));
                        if (downloads.get(selectedPosition).getStatus() == 0) {
                            removeDownloads(downloads.get(selectedPosition).getDownloadId());
                        }
                        downloads.remove(selectedPosition);
                    }
                    break;
                case 2: {
                    // When the list is empty, no dialog is shown and the adapter refresh below is
                    // skipped.
                    if (downloads.size() == 0) {
                        return;
                    }
                    loadingDialog.show();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The list itself changes in message 3, on the main thread that
                            // binds it.
                            if (selectedPosition == -1) {
                                // Unlike flag 0, this removes every listed id from the
                                // DownloadManager, whether finished or not.
                                removeDownloads(getAllDownloadIds());
                                downloadRepository.clearHistory();
                            } else {
                                removeDownloads(downloads.get(selectedPosition).getDownloadId());
                                downloadRepository.deleteItem(downloads.get(selectedPosition));
                            }
                            handler.sendEmptyMessage(3);
                        }
                    }.start();
                    break;
                }
            }
            // For flag 2 this refresh runs before the worker finishes, so the rows stay visible
            // until message 3 removes them.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Opens the delete confirmation at the bottom of root_view with the given title and dims the
     * activity until the popup closes.
     */
    private void showDeletePopup(String title) {
        DownloadDeletePopupWindow window = new DownloadDeletePopupWindow(
            this, deleteListener, title);
        window.showAtLocation((View) findViewById(R.id.root_view),
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);

        // Dim the activity while the popup is shown.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.7f;
        getWindow().setAttributes(attributes);
        // Setting alpha back to 1 on dismiss undoes the dimming whichever way the popup is closed.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = DownloaderActivity.this.getWindow().getAttributes();
                attributes.alpha = 1f;
                DownloaderActivity.this.getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * Cancels and deletes the given DownloadManager entries. Because the parameter is varargs,
     * callers pass either one id or an array.
     */
    private void removeDownloads(long... ids) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadManager.remove(ids);
    }

    /**
     * Collects each listed item's download id in list order, so three items give a three-element
     * array and an empty list gives an empty array.
     */
    private long[] getAllDownloadIds() {
        long[] downloadIds = new long[downloads.size()];
        for (int i=0;i<downloads.size();i++) {
            downloadIds[i] = downloads.get(i).getDownloadId();
        }
        return downloadIds;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.clean_img:
                selectedPosition = -1;
                showDeletePopup(getResources().getString(R.string.clean_all_task));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and binding, so downloadRepository is set by the
        // time onResume reads it.
        BrowserApp.getAppComponent().inject(this);
        setContentView(R.layout.activity_downloader);
        ButterKnife.bind(this);

        downloadHistoryRcv.setLayoutManager(new LinearLayoutManager(this));
        backImg.setOnClickListener(this);
        cleanImg.setOnClickListener(this);

        // The dialog cannot be cancelled, so it stays up while a worker-thread delete runs, until
        // message 3 closes it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        if (pollingTimer != null) {
            pollingTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        // Reloading here rather than in onCreate picks up downloads that changed while the screen
        // was away, and it builds a new adapter each time.
        downloads = downloadRepository.getHistory();
        adapter = new DownloadHistoryAdapter(downloads);
        downloadHistoryRcv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemLongClickListener(new DownloadHistoryAdapter.DownloadItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                selectedPosition = position;
                showDeletePopup(getResources().getString(R.string.clean_this_task));
            }
        });

        // Status 0 is running, 2 is failed, anything else is finished.
        pendingDownloads.clear();
        for (DownloadItem downloadItem:downloads) {
            if (downloadItem.getStatus() == 0) {
                pendingDownloads.add(downloadItem);
                continue;
            }
            if (downloadItem.getStatus() == 2) {
                downloadItem.setDescription(getResources().getString(R.string.download_failed));
            } else {
                downloadItem.setDescription(getResources().getString(R.string.download_success));
            }
        }
        // Polling starts only when something is running. Otherwise no timer is created and
        // pollingTimer keeps its previous value.
        if (pendingDownloads.size() > 0) {
            startPolling();
        }
    }
}
