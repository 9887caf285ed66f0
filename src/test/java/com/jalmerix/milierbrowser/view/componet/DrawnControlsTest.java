/*
 * Checks two custom-drawn controls: the steps the text selector bar reports from finger positions,
 * and the marker segment the window indicator draws for a position and slot count.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.content.Context;

import com.handarui.toucan.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DrawnControlsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void selecterBarStepsEveryTwentyPixels() {
        final List<Integer> steps = new ArrayList<>();
        TextSelecterBar bar = new TextSelecterBar(context);
        bar.setControlListener(new TextSelecterBar.ControlListener() {
            @Override
            public void onStep(int step) {
                steps.add(step);
            }
        });
        // Starting at 100, 115 gives nothing and 145 gives two 20 px steps up, while 150 adds
        // none. Back at 100 gives two steps down and 79 one more. After reset, 300 is a new start
        // and 321 gives one step up.
        for (float x : new float[]{100, 115, 145, 150, 100, 79}) {
            bar.onPositionChanged(x);
        }
        bar.reset();
        bar.onPositionChanged(300);
        bar.onPositionChanged(321);
        assertEquals(Arrays.asList(2, -2, -1, 1), steps);
    }

    @Test
    public void indicatorMarksTheSlotAndClampsPastTheEnd() {
        WindowIndicator indicator = new WindowIndicator(context);
        // With a width of 300 and 3 slots, each slot is 100 wide. Position 5 is clamped to the
        // last slot, 200 to 300, and a count of 0 leaves only the first drawn line.
        indicator.layout(0, 0, 300, 10);
        indicator.setPosition(1, 3);
        assertEquals(100, Ui.drawnLines(indicator).get(1)[0], 0);
        indicator.setPosition(5, 3);
        float[] segment = Ui.drawnLines(indicator).get(1);
        assertEquals(200, segment[0], 0);
        assertEquals(300, segment[2], 0);
        indicator.setPosition(0, 0);
        assertEquals(1, Ui.drawnLines(indicator).size());
    }
}
