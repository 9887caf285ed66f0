/*
 * Checks that AnalyticsAgent writes one message under the "Analytics" log tag for each activity
 * resume and pause, each config, each event and each null context. It also checks that the report
 * policy is read from the "report_policy" integer in the "analytics" preferences unless one is
 * passed in. policyFor stores a setting and then builds a config, so the stored value must be in
 * place before construction.
 */
package com.talmetec;

import android.content.Context;

import com.jalmerix.milierbrowser.view.activity.DownloaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAgentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> tracked() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private AnalyticsAgent.ReportPolicy policyFor(int setting) {
        // commit() writes synchronously, so the config built on the next line already sees the new
        // value.
        context.getSharedPreferences("analytics", Context.MODE_PRIVATE).edit().putInt("report_policy", setting).commit();
        return new AnalyticsAgent.AnalyticsConfig(context, "key", "store").policy;
    }

    @Test
    public void activitiesConfigAndEventsReachTheTracker() {
        // setup() resumes the activity and pause() pauses it, which yields the first two expected
        // log lines.
        Robolectric.buildActivity(DownloaderActivity.class).setup().pause();
        policyFor(225);
        AnalyticsAgent.setConfig(new AnalyticsAgent.AnalyticsConfig(context, "key", "store"));
        // A null config adds no line: the expected list holds a single setConfig entry.
        AnalyticsAgent.setConfig(null);
        AnalyticsAgent.trackEvent(context, "open_menu");
        // A null context logs a warning instead of a resume line.
        AnalyticsAgent.onResume(null);

        String activity = DownloaderActivity.class.getName();
        assertEquals(Arrays.asList("onResume " + activity, "onPause " + activity,
                "setConfig appKey=key channel=store policy=E_UM_GAME_OEM sendOnStart=true",
                "trackEvent open_menu label=null value=-1 count=1",
                "unexpected null context in onResume"), tracked());
    }

    @Test
    public void policyComesFromTheSettingsUnlessGiven() {
        assertEquals(AnalyticsAgent.ReportPolicy.E_UM_NORMAL, policyFor(0));
        assertEquals(AnalyticsAgent.ReportPolicy.E_UM_GAME, policyFor(1));
        assertEquals(AnalyticsAgent.ReportPolicy.E_UM_ANALYTICS_OEM, policyFor(224));
        assertEquals(AnalyticsAgent.ReportPolicy.E_UM_GAME_OEM, policyFor(225));
        // 7 matches no known setting and falls back to E_UM_NORMAL.
        assertEquals(AnalyticsAgent.ReportPolicy.E_UM_NORMAL, policyFor(7));
        // The policy passed to the constructor wins over the 7 still stored by the previous call.
        assertEquals(AnalyticsAgent.ReportPolicy.E_UM_GAME, new AnalyticsAgent.AnalyticsConfig(
                context, "key", "store", AnalyticsAgent.ReportPolicy.E_UM_GAME, false).policy);
    }
}
