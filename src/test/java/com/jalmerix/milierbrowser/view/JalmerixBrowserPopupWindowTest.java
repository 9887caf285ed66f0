/*
 * Drives each item of the browser's overflow menu on a real BrowserActivity and checks where each
 * one ends up. The bookmark and history items put their fragments into the shared fragment
 * container, and download starts DownloaderActivity. Add-bookmark stores the open page, refresh
 * reloads the current tab's WebView, and settings is checked only through a log entry under the
 * host's tag. The popup is checked closed after the first item and again after the last.
 */
package com.jalmerix.milierbrowser.view;

import acr.browser.lightning.activity.BrowserActivity;
import acr.browser.lightning.database.BookmarkManager;

import android.webkit.WebView;

import com.handarui.toucan.R;
import com.handarui.toucan.Ui;
import com.jalmerix.milierbrowser.view.activity.DownloaderActivity;
import com.jalmerix.milierbrowser.view.fragment.HistoryFragment;
import com.jalmerix.milierbrowser.view.fragment.JalmerixBookmarksFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JalmerixBrowserPopupWindowTest {

    @Test
    public void everyItemReachesTheHostAndClosesTheMenu() {
        BrowserActivity host = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // A page must be open first, because the add-bookmark and refresh steps below act on the
        // current tab's URL and WebView.
        host.openUrl("http://page.example/");

        Ui.menu(host, R.id.menu_bookmark);
        assertFalse(Ui.popup().isShowing());
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof JalmerixBookmarksFragment);
        Ui.menu(host, R.id.menu_history);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HistoryFragment);
        Ui.menu(host, R.id.menu_download);
        assertEquals(DownloaderActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Ui.menu(host, R.id.menu_add_bookmark);
        assertEquals("http://page.example/", new BookmarkManager(host).getBookmarks(true).get(0).getUrl());
        Ui.menu(host, R.id.menu_refresh);
        // Exactly one reload is expected, so no earlier step may reload this tab.
        assertEquals(1, shadowOf((WebView) host.getTabModel().getCurrentTab().getView()).getReloadInvocations());
        Ui.menu(host, R.id.menu_settings);
        assertFalse(ShadowLog.getLogsForTag("BrowserActivity").isEmpty());
        assertFalse(Ui.popup().isShowing());
    }
}
