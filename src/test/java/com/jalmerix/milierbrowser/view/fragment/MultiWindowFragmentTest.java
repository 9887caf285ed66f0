/*
 * Checks the tab overview opened by the tabs button: its cards and the window indicator's marker.
 * It selects a tab by tap and closes tabs by an upward swipe or a card's delete icon. It also
 * replaces the last tab, adds a tab and leaves by the back icon. Touch events are built by hand at
 * x = 50, so a card sees either a tap or a vertical drag. slots() turns the marker's length into
 * the number of slots the indicator is cut into.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.activity.BrowserActivity;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.handarui.toucan.R;
import com.handarui.toucan.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MultiWindowFragmentTest {

    private static MultiWindowFragment shown(BrowserActivity host) {
        host.findViewById(R.id.tabs_btn).performClick();
        Ui.settle();
        return (MultiWindowFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static RecyclerView cards(MultiWindowFragment overview) {
        return (RecyclerView) overview.multiWindowView.findViewById(R.id.scroll_view);
    }

    private static void touch(View card, int action, float y) {
        // Down time and meta state are 0; only the action and y differ between the events of one
        // gesture.
        card.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, y, 0));
    }

    /** How many slots the indicator's track is cut into. */
    private static int slots(MultiWindowFragment overview) {
        float[] segment = Ui.drawnLines(overview.windowIndicator).get(1);
        // For example, a 300 px track with a 100 px marker gives 3.
        return Math.round(overview.windowIndicator.getWidth() / (segment[2] - segment[0]));
    }

    private static void open(BrowserActivity host, String url) {
        host.newTab();
        host.openUrl(url);
    }

    @Test
    public void showsSwitchesClosesAndAddsTabs() {
        BrowserActivity host = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        host.openUrl("http://a.example/");
        open(host, "http://b.example/");
        open(host, "http://c.example/");

        MultiWindowFragment overview = shown(host);
        RecyclerView cards = cards(overview);
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("http://b.example/", Ui.text(Ui.row(cards, 1), R.id.title_tv));
        float[] indicator = Ui.drawnLines(overview.windowIndicator).get(1);
        // The current tab is the last one opened, so the marker ends within 3 px of the track's
        // right edge.
        assertEquals(overview.windowIndicator.getWidth(), indicator[2], 3);
        assertEquals(3, slots(overview));

        // a tap shows that tab and closes the overview
        touch(Ui.row(cards, 0), MotionEvent.ACTION_DOWN, 100);
        // Down and up at the same y act as a tap, which selects a.example's tab.
        touch(Ui.row(cards, 0), MotionEvent.ACTION_UP, 100);
        assertEquals("http://a.example/", host.getTabModel().getCurrentTab().getUrl());
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        // a swipe up, or a card's delete icon, closes its tab; the indicator follows
        overview = shown(host);
        cards = cards(overview);
        View card = Ui.row(cards, 1);
        touch(card, MotionEvent.ACTION_DOWN, 400);
        // A 50 px lift does not close the tab; the 350 px drag on the same card below does.
        touch(card, MotionEvent.ACTION_MOVE, 350);
        touch(card, MotionEvent.ACTION_UP, 350);
        assertEquals(3, host.getTabModel().size());
        touch(card, MotionEvent.ACTION_DOWN, 400);
        touch(card, MotionEvent.ACTION_MOVE, 50);
        touch(card, MotionEvent.ACTION_UP, 50);
        Ui.settle();
        assertEquals(2, host.getTabModel().size());
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals(2, slots(overview));
        // Row 1 is now c.example's card, so closing it leaves a.example as the only and current
        // tab.
        Ui.row(cards, 1).findViewById(R.id.delete_window_img).performClick();
        Ui.settle();
        assertEquals(1, host.getTabModel().size());
        assertEquals(1, slots(overview));
        assertEquals("http://a.example/", host.getTabModel().getCurrentTab().getUrl());

        // the last tab is replaced by a new one and the overview closes
        overview.deleteWindowImg.performClick();
        assertEquals(1, host.getTabModel().size());
        assertEquals(BrowserActivity.START_PAGE, host.getTabModel().getCurrentTab().getUrl());
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        // Each shown() opens a fresh overview, since the step before closed it.
        shown(host).addWindowImg.performClick();
        assertEquals(2, host.getTabModel().size());
        shown(host).backImg.performClick();
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }
}
