/*
 * Checks which choice number each of three DownloadDeletePopupWindow instances reports to its
 * callback. Cancel gives 1 even after the delete-file toggle was tapped, a plain OK gives 0, and
 * OK with the toggle on gives 2.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.app.Activity;
import android.view.View;

import com.handarui.toucan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DownloadDeletePopupWindowTest {

    @Test
    public void reportsCancelOkAndOkWithTheFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> choices = new ArrayList<>();
        DownloadDeletePopupWindow.DownloadDeleteCallback callback = new DownloadDeletePopupWindow.DownloadDeleteCallback() {
            @Override
            public void onChoice(int choice) {
                choices.add(choice);
            }
        };
        View cancel = new DownloadDeletePopupWindow(activity, callback, "t").getContentView();
        cancel.findViewById(R.id.sub_title_view).performClick();
        cancel.findViewById(R.id.cancel_tv).performClick();
        new DownloadDeletePopupWindow(activity, callback, "t").getContentView().findViewById(R.id.ok_tv).performClick();
        View withFile = new DownloadDeletePopupWindow(activity, callback, "t").getContentView();
        withFile.findViewById(R.id.sub_title_view).performClick();
        withFile.findViewById(R.id.sub_title_view).performClick();
        // Three taps leave the toggle on, as one tap would, so this OK reports 2; the expected
        // list 1, 0, 2 follows the order in which the buttons were pressed.
        withFile.findViewById(R.id.sub_title_view).performClick();
        withFile.findViewById(R.id.ok_tv).performClick();

        assertEquals(Arrays.asList(1, 0, 2), choices);
    }
}
