/*
 * Feeds raw touch events to a bound window card and checks, in order, which listener calls each
 * gesture produces. The card is measured and laid out at exactly 220 by 1000 pixels, so the drag
 * distances below act on a fixed frame.
 */
package com.jalmerix.milierbrowser.adapter;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.model.TitledIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WindowCardAdapterTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Down time 0 and meta state 0. Each event is dispatched straight to the card view, so no
     * parent intercepts it.
     */
    private static void touch(View card, int action, float x, float y) {
        card.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void tapDragAndSwipeUpPastThreshold() {
        WindowCardAdapter adapter = new WindowCardAdapter(Arrays.asList(new TitledIcon(), new TitledIcon()),
                new WindowCardAdapter.WindowCardListener() {
                    @Override
                    public void onCardDismissed(int position) {
                        calls.add("dismiss " + position);
                    }

                    @Override
                    public void onDragDirection(boolean isHorizontal) {
                        calls.add(isHorizontal ? "horizontal" : "vertical");
                    }

                    @Override
                    public void onCardTapped(int position) {
                        calls.add("tap " + position);
                    }
                });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        WindowCardAdapter.WindowCardViewHolder holder = adapter.inflateHolder(parent, 0);
        // Bound at position 1, so both the tap and every dismiss should report 1.
        adapter.bindItem(holder, 1);
        View card = holder.itemView;
        card.measure(View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 220, 1000);

        // A 5-pixel move still counts as a tap, giving tap 1.
        touch(card, MotionEvent.ACTION_DOWN, 50, 500);
        touch(card, MotionEvent.ACTION_MOVE, 55, 505);
        touch(card, MotionEvent.ACTION_UP, 55, 505);
        // A drag of 30 right and 400 up is expected to report horizontal and never dismiss.
        touch(card, MotionEvent.ACTION_DOWN, 50, 500);
        touch(card, MotionEvent.ACTION_MOVE, 80, 100);
        touch(card, MotionEvent.ACTION_UP, 80, 100);
        // A rise of exactly 300 reports vertical only, so 300 pixels does not reach the dismiss
        // distance.
        touch(card, MotionEvent.ACTION_DOWN, 50, 500);
        touch(card, MotionEvent.ACTION_MOVE, 50, 200);
        touch(card, MotionEvent.ACTION_UP, 50, 200);
        // The card passes 400 up mid-drag but is released at a rise of 200, and no dismiss is
        // expected. Only where the finger ends matters.
        touch(card, MotionEvent.ACTION_DOWN, 50, 500);
        touch(card, MotionEvent.ACTION_MOVE, 50, 100);
        touch(card, MotionEvent.ACTION_MOVE, 50, 300);
        touch(card, MotionEvent.ACTION_UP, 50, 300);
        // A rise of 301 reports vertical and then dismiss 1, so the cutoff sits between 300 and
        // 301 pixels.
        touch(card, MotionEvent.ACTION_DOWN, 50, 500);
        touch(card, MotionEvent.ACTION_MOVE, 50, 199);
        touch(card, MotionEvent.ACTION_UP, 50, 199);
        // The delete icon dismisses the bound position with no gesture, giving the final dismiss
        // 1.
        card.findViewById(R.id.delete_window_img).performClick();

        assertEquals(Arrays.asList("tap 1", "horizontal", "vertical", "vertical", "vertical", "dismiss 1", "dismiss 1"),
                calls);
    }
}
