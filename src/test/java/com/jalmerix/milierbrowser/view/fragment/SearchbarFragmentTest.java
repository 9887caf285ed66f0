/*
 * Drives the search bar fragment inside a Robolectric-built BrowserActivity and checks each way it
 * leads to a page load or an edit: picking a suggestion, an empty search, inserting a quick-type
 * chip, dragging the cursor handle and pressing Enter. The single test runs in order on one host,
 * so each step sees the state left by the one before; the second bar is opened in a new tab so
 * that its field starts empty. The helpers open the bar through the host's own button, read the
 * current tab's address, count layout listeners and send one-pointer touches.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.activity.BrowserActivity;
import acr.browser.lightning.database.BookmarkManager;
import acr.browser.lightning.database.HistoryItem;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handarui.toucan.R;
import com.handarui.toucan.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SearchbarFragmentTest {

    /**
     * Opens the bar the way a user would and returns whatever fragment then sits in the container,
     * so a wrong fragment type fails here with a cast error.
     */
    private static SearchbarFragment shown(BrowserActivity host) {
        host.findViewById(R.id.search_bar_btn).performClick();
        Ui.settle();
        return (SearchbarFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String url(BrowserActivity host) {
        return host.getTabModel().getCurrentTab().getUrl();
    }

    /** The global layout listeners on the host's content view, which outlives the search bar. */
    private static int layoutListeners(BrowserActivity host) throws Exception {
        // Reads the listeners of the content view's first child rather than of the bar's own
        // views, so the count can still be taken after the bar is gone.
        ViewTreeObserver observer = ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver();
        // The listener list is a private field of ViewTreeObserver, so it is reached by
        // reflection.
        Field field = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        field.setAccessible(true);
        Object listeners = field.get(observer);
        // The field stays null until a listener is first added, which counts as zero.
        if (listeners == null) {
            return 0;
        }
        // size() is looked up on the runtime class of the field's value.
        Method size = listeners.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (int) size.invoke(listeners);
    }

    private static void drag(View handle, int action, float x) {
        // Down time 0 and a fixed y of 10, so only the x position and the action change between
        // calls.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    @Test
    public void searchesFromTheFieldTheSuggestionsAndTheChips() throws Exception {
        BrowserActivity host = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        host.openUrl("http://page.example/");
        // Baseline taken before the bar opens; it is compared again after the bar closes, so a
        // layout listener the bar leaves behind shows up as a difference.
        int listeners = layoutListeners(host);
        new BookmarkManager(host).addBookmark(new HistoryItem("http://docs.example/", "Example docs"));

        final SearchbarFragment bar = shown(host);
        assertEquals("http://page.example/", bar.mSearch.getText().toString());
        assertEquals(0, bar.mSearch.getSelectionStart());
        assertEquals(20, bar.mSearch.getSelectionEnd());

        // two letters list the bookmark and history entries holding them; a pick loads it
        bar.mSearch.setText("ex");
        // Suggestions are filtered asynchronously, so the test waits for two rows: the bookmark
        // added above and the visited page.example, since both contain "ex".
        Ui.await(() -> bar.mSearch.getAdapter().getCount() == 2);
        ListAdapter suggestions = bar.mSearch.getAdapter();
        // The bookmark is expected first, ahead of the history entry.
        assertEquals("http://docs.example/", ((HistoryItem) suggestions.getItem(0)).getUrl());
        View row = suggestions.getView(0, null, new FrameLayout(host));
        // The click listener is called directly with a row the adapter built, standing in for a
        // tap on the dropdown.
        bar.mSearch.getOnItemClickListener().onItemClick(null, row, 0, 0);
        assertEquals("http://docs.example/", url(host));
        // Picking a suggestion loads the page and also removes the bar.
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(listeners, layoutListeners(host));

        // on the start page the field is empty; an empty search does nothing
        host.newTab();
        SearchbarFragment empty = shown(host);
        assertEquals("", empty.mSearch.getText().toString());
        // Chip labels come from string arrays: with an empty field the "none" set is shown, so the
        // first chip carries its first entry.
        String[] none = host.getResources().getStringArray(R.array.qt_content_none);
        assertEquals(none[0], Ui.text(empty.quickTypeView, R.id.pos_1_qt));
        empty.searchBtn.performClick();
        // The same fragment is still shown, so an empty search neither loads a page nor closes the
        // bar.
        assertSame(empty, host.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        // a chip goes in at the cursor
        empty.mSearch.setText("abc");
        empty.mSearch.setSelection(1);
        String[] some = host.getResources().getStringArray(R.array.qt_content_some);
        assertEquals(some[2], Ui.text(empty.quickTypeView, R.id.pos_3_qt));
        empty.quickTypeView.findViewById(R.id.pos_3_qt).performClick();
        // With the cursor at 1 in "abc", the chip's text lands between "a" and "bc", and the
        // cursor ends just after it.
        assertEquals("a" + some[2] + "bc", empty.mSearch.getText().toString());
        assertEquals(1 + some[2].length(), empty.mSearch.getSelectionStart());

        // dragging the handle moves the cursor by steps, within the text
        empty.mSearch.setText("abcdef");
        empty.mSearch.setSelection(3);
        View handle = empty.quickTypeView.findViewById(R.id.select_img);
        // Press at x 10; the first move, to 30, only brings up the selection bar.
        drag(handle, MotionEvent.ACTION_DOWN, 10);
        drag(handle, MotionEvent.ACTION_MOVE, 30);
        assertEquals(View.VISIBLE, empty.textSelecterBar.getVisibility());
        drag(handle, MotionEvent.ACTION_MOVE, 75);
        // At x 75, 65 pixels right of the press, the cursor end has moved from 3 to 5.
        assertEquals(5, empty.mSearch.getSelectionEnd());
        drag(handle, MotionEvent.ACTION_MOVE, 200);
        // A far move to x 200 stops at 6, the length of "abcdef".
        assertEquals(6, empty.mSearch.getSelectionEnd());
        drag(handle, MotionEvent.ACTION_UP, 200);
        // Lifting the finger hides the selection bar again and brings back the chip row.
        assertEquals(View.GONE, empty.textSelecterBar.getVisibility());
        assertEquals(View.VISIBLE, empty.quickTypeView.getVisibility());

        // Enter searches the text
        empty.mSearch.setText("new words");
        empty.mSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The text is not an address, so it is searched, with the space encoded as %20.
        assertEquals("https://duckduckgo.com/?q=new%20words", url(host));
    }
}
