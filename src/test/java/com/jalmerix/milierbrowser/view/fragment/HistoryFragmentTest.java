/*
 * Walks the history screen opened from the browser menu: listing visited pages, opening one in the
 * current tab, and deleting an entry from the long-press dialog. It also clears everything behind
 * a confirmation popup and leaves through the back icon. shown() opens the screen again after each
 * step that closes it, since opening a page removes the fragment from the container.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.activity.BrowserActivity;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import com.handarui.toucan.R;
import com.handarui.toucan.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    private static HistoryFragment shown(BrowserActivity host) {
        Ui.menu(host, R.id.menu_history);
        return (HistoryFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Fragment fragment(BrowserActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void listsOpensDeletesAndClearsHistory() {
        BrowserActivity host = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        WebView tab = (WebView) host.getTabModel().getCurrentTab().getView();
        host.openUrl("http://a.example/");
        shadowOf(tab).getWebChromeClient().onReceivedTitle(tab, "Page A");
        host.search("b.example");
        host.search("c.example");

        HistoryFragment history = shown(host);
        assertEquals(3, history.historyContentRcv.getAdapter().getItemCount());
        // The most recent visit comes first: c.example is in row 0 and the titled first page in
        // row 2.
        assertEquals("http://c.example", Ui.text(Ui.row(history.historyContentRcv, 0), R.id.content_title_tv));
        assertEquals("Page A", Ui.text(Ui.row(history.historyContentRcv, 2), R.id.content_title_tv));

        // a tap opens the page in the current tab and closes the screen
        Ui.row(history.historyContentRcv, 2).performClick();
        assertEquals("http://a.example/", tab.getUrl());
        assertNull(fragment(host));

        // long press: the list dialog's "delete" removes that entry
        history = shown(host);
        Ui.row(history.historyContentRcv, 1).performLongClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals(host.getString(R.string.action_delete), list.getAdapter().getItem(0));
        list.performItemClick(list, 0, 0);
        Ui.settle();
        // The tap above loaded a.example again. The count drops from three to two and b.example
        // then sits in row 1, so the entry deleted at row 1 was not b's.
        assertEquals(2, history.historyContentRcv.getAdapter().getItemCount());
        assertEquals("http://b.example", Ui.text(Ui.row(history.historyContentRcv, 1), R.id.content_title_tv));

        // the clean icon asks first: cancel keeps all, OK clears all
        history.cleanImg.performClick();
        assertEquals(host.getString(R.string.tip_for_delete_all_history), Ui.text(Ui.popup().getContentView(), R.id.title_tv));
        Ui.choose(R.id.cancel_tv);
        // Cancel must leave both remaining entries; only OK on the second popup clears them.
        assertEquals(2, history.historyContentRcv.getAdapter().getItemCount());
        history.cleanImg.performClick();
        Ui.choose(R.id.ok_tv);
        assertEquals(0, history.historyContentRcv.getAdapter().getItemCount());

        history.backImg.performClick();
        assertNull(fragment(host));
    }
}
