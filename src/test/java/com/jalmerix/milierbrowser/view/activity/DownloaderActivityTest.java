/*
 * Exercises the download history screen against Robolectric's fake DownloadManager and a
 * HistoryDatabase built on the same application context. One test starts downloads from a browser
 * tab and opens the screen from the menu. The other seeds records through record() and follows a
 * running download, then opens a finished apk. It goes on to delete single records with and
 * without their file, clear everything, and check an apk whose download was never enqueued. Along
 * the way the checks compare visible rows, stored records and the requests left in the manager.
 */
package com.jalmerix.milierbrowser.view.activity;

import acr.browser.lightning.activity.BrowserActivity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;

import com.handarui.toucan.R;
import com.handarui.toucan.Ui;
import com.jalmerix.milierbrowser.download.HistoryDatabase;
import com.jalmerix.milierbrowser.model.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloaderActivityTest {

    /**
     * JUnit builds a new instance for each test, so these are created again per test; manager and
     * database share one context, so ids stored in records are looked up in the same fake manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    private final HistoryDatabase database = new HistoryDatabase(context);

    /**
     * Stores a history record with the given title, status, MIME type and size. With a request,
     * the record takes the id returned by enqueue. Without one, nothing is enqueued and the id is
     * the fixed 99. The request is handed back so a caller can wrap it in its shadow and change
     * status and bytes later.
     */
    private DownloadManager.Request record(String name, int status, String type, long size, DownloadManager.Request request) {
        DownloadItem item = new DownloadItem();
        item.setTitle(name);
        item.setStatus(status);
        item.setMimeType(type);
        item.setTotalSize(size);
        item.setDownloadId(request == null ? 99 : downloadManager.enqueue(request));
        database.addItem(item);
        return request;
    }

    @Test
    public void downloadsStartedInATabShowOnTheScreenTheMenuOpens() {
        BrowserActivity host = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Downloads enter through the listener held by the tab's WebView, so no record is seeded
        // by hand in this test.
        DownloadListener tab = shadowOf((WebView) host.getTabModel().getCurrentTab().getView()).getDownloadListener();
        tab.onDownloadStart("http://files.example/guide.pdf", "", null, "application/pdf", 100);
        Ui.settle();
        tab.onDownloadStart("http://files.example/app.apk", "", null, "application/vnd.android.package-archive", 200);
        Ui.menu(host, R.id.menu_download);

        DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // With an empty content disposition the shown names match each URL's last path segment,
        // and the later download, app.apk, is in row 0.
        assertEquals("app.apk", Ui.text(Ui.row(activity.downloadHistoryRcv, 0), R.id.file_name_tv));
        assertEquals("guide.pdf", Ui.text(Ui.row(activity.downloadHistoryRcv, 1), R.id.file_name_tv));
        // Each stored record carries its request's id, so looking it up in the fake manager must
        // give back the URL the tab asked for.
        List<DownloadItem> records = database.getHistory();
        assertEquals(Uri.parse("http://files.example/app.apk"),
                shadowOf(shadowOf(downloadManager).getRequest(records.get(0).getDownloadId())).getUri());
        assertEquals(Uri.parse("http://files.example/guide.pdf"),
                shadowOf(shadowOf(downloadManager).getRequest(records.get(1).getDownloadId())).getUri());
    }

    @Test
    public void followsDeletesAndOpensDownloads() throws Exception {
        final ShadowDownloadManager.ShadowRequest running = shadowOf(record("movie.mp4", 0, "video/mp4", 3000,
                new DownloadManager.Request(Uri.parse("http://files.example/movie.mp4"))));
        record("app.apk", 1, "application/vnd.android.package-archive", 2000,
                new DownloadManager.Request(Uri.parse("http://files.example/app.apk"))
                        .setDestinationUri(Uri.parse("file:///sdcard/Download/app.apk")));
        // This record exists only in the database, so it never counts toward the manager's request
        // count checked later.
        record("broken.zip", 2, "application/zip", 1000, null);
        // The manager's total of 2048 differs from the record's 3000. The row text awaited below
        // is 512B/2.00K, which shows that progress is read from the manager: 512 bytes print as
        // 512B and 2048/1024 as 2.00K.
        running.setStatus(DownloadManager.STATUS_RUNNING);
        running.setBytesSoFar(512);
        running.setTotalSize(2048);

        final DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
        // Rows 1 and 2 do not change: status 1 shows the success text and finish icon, and status
        // 2 shows the failed text.
        assertEquals("app.apk", Ui.text(Ui.row(activity.downloadHistoryRcv, 1), R.id.file_name_tv));
        assertEquals(activity.getString(R.string.download_success), Ui.text(Ui.row(activity.downloadHistoryRcv, 1), R.id.status_tv));
        ImageView icon = (ImageView) Ui.row(activity.downloadHistoryRcv, 1).findViewById(R.id.file_icon_img);
        assertEquals(R.drawable.m_icon_download_finish, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.download_failed), Ui.text(Ui.row(activity.downloadHistoryRcv, 2), R.id.status_tv));

        // the running download follows DownloadManager, until it reports success
        Ui.await(() -> "512B/2.00K".equals(Ui.text(Ui.row(activity.downloadHistoryRcv, 0), R.id.status_tv)));
        running.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Ui.await(() -> activity.getString(R.string.download_success)
                .equals(Ui.text(Ui.row(activity.downloadHistoryRcv, 0), R.id.status_tv)));
        // Success is also written back to the stored history as status 1.
        assertEquals(1, database.getHistory().get(0).getStatus());

        // a finished apk opens the installer; other rows open nothing
        Ui.row(activity.downloadHistoryRcv, 0).performClick();
        // Row 0 is now finished but is a video, so a tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Ui.row(activity.downloadHistoryRcv, 1).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent carries the destination URI set on the request, not the source URL.
        assertEquals(Uri.parse("file:///sdcard/Download/app.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // long press: cancel keeps the task, OK deletes its record
        Ui.row(activity.downloadHistoryRcv, 2).performLongClick();
        assertEquals(activity.getString(R.string.clean_this_task), Ui.text(Ui.popup().getContentView(), R.id.title_tv));
        Ui.choose(R.id.cancel_tv);
        assertEquals(3, activity.downloadHistoryRcv.getAdapter().getItemCount());
        Ui.row(activity.downloadHistoryRcv, 2).performLongClick();
        Ui.choose(R.id.ok_tv);
        assertEquals(2, database.getHistory().size());

        // OK with "delete file" also removes the download, behind the progress dialog
        // the row leaves the list on the main thread, once the removal is done
        Ui.row(activity.downloadHistoryRcv, 0).performLongClick();
        // Tapping the sub-title first turns on deleting the file too, so OK reports choice 2
        // rather than 0, as DownloadDeletePopupWindowTest checks.
        Ui.choose(R.id.sub_title_view);
        Ui.popup().getContentView().findViewById(R.id.ok_tv).performClick();
        // Polls at most 500 times at 10 ms, about five seconds, until the movie's request is gone
        // and only app.apk's is left.
        for (int i = 0; i < 500 && shadowOf(downloadManager).getRequestCount() > 1; i++) {
            Thread.sleep(10);
        }
        // The pause and the count of 2 that follows confirm that the row is still listed after the
        // removal finishes and before main-thread work runs.
        Thread.sleep(200);
        assertEquals(2, activity.downloadHistoryRcv.getAdapter().getItemCount());
        Ui.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, activity.downloadHistoryRcv.getAdapter().getItemCount());
        List<DownloadItem> left = database.getHistory();
        assertEquals(1, left.size());
        assertEquals("app.apk", left.get(0).getTitle());
        assertEquals(1, shadowOf(downloadManager).getRequestCount());

        // the clean icon deletes every task
        activity.cleanImg.performClick();
        assertEquals(activity.getString(R.string.clean_all_task), Ui.text(Ui.popup().getContentView(), R.id.title_tv));
        Ui.choose(R.id.ok_tv);
        assertTrue(database.getHistory().isEmpty());
        assertEquals(0, activity.downloadHistoryRcv.getAdapter().getItemCount());
        assertFalse(Ui.popup().isShowing());

        // a finished apk that DownloadManager no longer has opens nothing
        record("gone.apk", 1, "application/vnd.android.package-archive", 500, null);
        DownloaderActivity again = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
        Ui.row(again.downloadHistoryRcv, 0).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
