/*
 * Drives the bookmarks screen opened from the browser menu through folder browsing, opening a
 * bookmark and selection mode. It then edits a bookmark and a folder in the modify panel, deletes
 * after a confirm popup, and checks the order in which back leaves a mode and then the screen.
 * Bookmarks are seeded two ways: through the menu on open pages, and straight into a
 * BookmarkManager under a Work folder. Helpers open the screen and wait for its list, read the row
 * titles, and submit the modify panel.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.activity.BrowserActivity;
import acr.browser.lightning.database.BookmarkManager;
import acr.browser.lightning.database.HistoryItem;

import android.view.View;

import com.handarui.toucan.R;
import com.handarui.toucan.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JalmerixBookmarksFragmentTest {

    private static JalmerixBookmarksFragment shown(BrowserActivity host) throws Exception {
        Ui.menu(host, R.id.menu_bookmark);
        final JalmerixBookmarksFragment bookmarks = (JalmerixBookmarksFragment)
                host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The adapter may not be set yet when the fragment is found, so this waits for it before
        // any row is read.
        Ui.await(() -> bookmarks.bookmarkRcv.getAdapter() != null);
        return bookmarks;
    }

    private static List<String> titles(JalmerixBookmarksFragment bookmarks) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bookmarks.bookmarkRcv.getAdapter().getItemCount(); i++) {
            titles.add(Ui.text(Ui.row(bookmarks.bookmarkRcv, i), R.id.title_tv));
        }
        return titles;
    }

    private static void modify(JalmerixBookmarksFragment bookmarks, String title, String url) {
        bookmarks.titleEd.setText(title);
        bookmarks.websiteEd.setText(url);
        bookmarks.modifyDoneBtn.performClick();
        Ui.settle();
    }

    @Test
    public void browsesEditsAndDeletesBookmarks() throws Exception {
        BrowserActivity host = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // No page title is received here, so both menu-added bookmarks are listed under their
        // URLs.
        host.openUrl("http://one.example/");
        Ui.menu(host, R.id.menu_add_bookmark);
        host.openUrl("http://two.example/");
        Ui.menu(host, R.id.menu_add_bookmark);
        BookmarkManager store = new BookmarkManager(host);
        for (String name : new String[]{"Docs", "Mail"}) {
            HistoryItem item = new HistoryItem("http://" + name.toLowerCase() + ".example/", name);
            item.setFolder("Work");
            store.addBookmark(item);
        }

        JalmerixBookmarksFragment bookmarks = shown(host);
        // The Work folder, though added last, is listed before the loose bookmarks.
        List<String> root = Arrays.asList("Work", "http://one.example/", "http://two.example/");
        assertEquals(root, titles(bookmarks));
        // back and the back icon leave a folder for the root list
        Ui.row(bookmarks.bookmarkRcv, 0).performClick();
        assertEquals(Arrays.asList("Docs", "Mail"), titles(bookmarks));
        host.onBackPressed();
        assertEquals(root, titles(bookmarks));
        Ui.row(bookmarks.bookmarkRcv, 0).performClick();
        // Inside a folder, the left button returns to the root list just as back does.
        bookmarks.leftBtn.performClick();
        assertEquals(root, titles(bookmarks));
        Ui.row(bookmarks.bookmarkRcv, 0).performClick();
        // Row 1 inside Work is Mail; opening it loads the page in the current tab and removes the
        // screen.
        Ui.row(bookmarks.bookmarkRcv, 1).performClick();
        assertEquals("http://mail.example/", host.getTabModel().getCurrentTab().getUrl());
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        // selection mode: the buttons follow the selection; the left button selects and clears all
        bookmarks = shown(host);
        bookmarks.rightBtn.performClick();
        assertEquals(View.VISIBLE, bookmarks.bottomView.getVisibility());
        // With nothing selected, delete is unavailable. Select-all through the left button enables
        // delete but not modify, which becomes available once a single row is selected.
        assertFalse(bookmarks.deleteTv.isAvailable());
        bookmarks.leftBtn.performClick();
        assertTrue(bookmarks.deleteTv.isAvailable());
        assertFalse(bookmarks.modifyTv.isAvailable());
        bookmarks.leftBtn.performClick();
        assertFalse(bookmarks.deleteTv.isAvailable());
        // Row 1 of the root list is one.example's bookmark.
        Ui.row(bookmarks.bookmarkRcv, 1).performClick();
        assertTrue(bookmarks.modifyTv.isAvailable());

        // modify: the panel is prefilled and both fields are needed
        bookmarks.modifyTv.performClick();
        assertEquals(View.VISIBLE, bookmarks.bookmarkModifyView.getVisibility());
        assertEquals("http://one.example/", bookmarks.websiteEd.getText().toString());
        modify(bookmarks, "", "http://one.example/");
        assertEquals(host.getString(R.string.name_not_none), ShadowToast.getTextOfLatestToast());
        modify(bookmarks, "One", "");
        assertEquals(host.getString(R.string.url_not_none), ShadowToast.getTextOfLatestToast());
        // After the edit, the bookmark is listed last under its new title, and the store holds the
        // new URL at index 3.
        modify(bookmarks, "One", "http://uno.example/");
        assertEquals(Arrays.asList("Work", "http://two.example/", "One"), titles(bookmarks));
        assertEquals("http://uno.example/", store.getBookmarks(true).get(3).getUrl());

        // a folder alone can be renamed, its bookmarks moving with it
        bookmarks.rightBtn.performClick();
        Ui.row(bookmarks.bookmarkRcv, 0).performClick();
        bookmarks.modifyTv.performClick();
        // The URL field is passed back as it was prefilled; afterwards, both former Work bookmarks
        // are found under Office.
        modify(bookmarks, "Office", bookmarks.websiteEd.getText().toString());
        assertEquals(Arrays.asList("Office", "http://two.example/", "One"), titles(bookmarks));
        assertEquals(2, store.getBookmarksFromFolder("Office", true).size());

        // delete after the confirm popup; back leaves a mode first, then the screen
        bookmarks.rightBtn.performClick();
        Ui.row(bookmarks.bookmarkRcv, 0).performClick();
        Ui.row(bookmarks.bookmarkRcv, 1).performClick();
        // Office and two.example are selected, so after OK only One is left.
        bookmarks.deleteTv.performClick();
        assertEquals(host.getString(R.string.tip_for_delete_bookmark), Ui.text(Ui.popup().getContentView(), R.id.title_tv));
        Ui.choose(R.id.ok_tv);
        assertEquals(Arrays.asList("One"), titles(bookmarks));
        bookmarks.rightBtn.performClick();
        // The first back press only leaves selection mode, as the right button being visible again
        // shows; the second closes the screen.
        host.onBackPressed();
        Ui.settle();
        assertEquals(View.VISIBLE, bookmarks.rightBtn.getVisibility());
        host.onBackPressed();
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }
}
