// Stand-in for the analytics service's log (the service is not rebuilt): writes to the Android
// log under the tag "Analytics".
package com.talmetec.agent.common;

import android.util.Log;

public class AnalyticsLog {

    public static void log(String message) {
        Log.i("Analytics", message);
    }
}
