// Stand-in for the analytics service's tracker (the reporting service is not rebuilt): it only
// logs each call through AnalyticsLog.
package com.talmetec;

import android.content.Context;

import com.talmetec.agent.common.AnalyticsLog;

public class AnalyticsTracker {

    public void onPause(Context context) {
        AnalyticsLog.log("onPause " + context.getClass().getName());
    }

    public void onResume(Context context) {
        AnalyticsLog.log("onResume " + context.getClass().getName());
    }

    public void trackEvent(Context context, String eventId, String label, long value, int count) {
        AnalyticsLog.log("trackEvent " + eventId + " label=" + label + " value=" + value + " count=" + count);
    }

    public void setConfig(AnalyticsAgent.AnalyticsConfig config) {
        AnalyticsLog.log("setConfig appKey=" + config.appKey + " channel=" + config.channel
                + " policy=" + config.policy + " sendOnStart=" + config.sendOnStart);
    }
}
