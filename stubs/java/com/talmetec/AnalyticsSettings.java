// Stand-in for the analytics service's settings (the service is not rebuilt): the report policy
// code kept in the app's "analytics" preferences under "report_policy", 0 when none is set.
package com.talmetec;

import android.content.Context;

public class AnalyticsSettings {

    public static int getReportPolicy(Context context) {
        return context.getSharedPreferences("analytics", Context.MODE_PRIVATE).getInt("report_policy", 0);
    }
}
