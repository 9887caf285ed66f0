package com.handarui.toucan;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Drives the main looper of a Robolectric test the way a device would run its frames. */
public final class Ui {

    private Ui() {
    }

    /** Lets background work post its results, then runs what is due on the main thread. */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits, settling the main thread, until the condition holds or five seconds have passed. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            settle();
        }
    }

    /** The row's view at an adapter position, after the list is laid out. */
    public static View row(RecyclerView list, int position) {
        settle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            settle();
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a view of the latest popup. */
    public static void choose(int id) {
        popup().getContentView().findViewById(id).performClick();
        settle();
    }

    /** Opens the host's browser menu and taps one of its items. */
    public static void menu(Activity host, int item) {
        host.findViewById(R.id.menu_btn).performClick();
        choose(item);
    }

    /** The lines a view draws, as {startX, startY, stopX, stopY}. */
    public static List<float[]> drawnLines(View view) {
        final List<float[]> lines = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{startX, startY, stopX, stopY});
            }
        });
        return lines;
    }
}
