/*
 * Static analytics entry points that forward each call to one shared AnalyticsTracker created when
 * the class loads. setConfig ignores null, and onResume logs a null context and skips it.
 * trackEvent passes null, -1L and 1 as the remaining tracker arguments. AnalyticsConfig holds the
 * key, channel, context and report policy; the policy is given directly or chosen from a setting
 * read from the context.
 */
package com.talmetec;

import android.content.Context;

import com.talmetec.agent.common.AnalyticsLog;

public class AnalyticsAgent
{


    private final static AnalyticsTracker tracker = new AnalyticsTracker();

    public static void onPause(Context context)
    {
        tracker.onPause(context);
    }

    /**
     * 对某个事件进行统计
     */
    public static void trackEvent(Context context, String eventId)
    {
        tracker.trackEvent(context, eventId, null, -1L, 1);
    }


    /**
     * 设置统计配置，传入null时忽略
     */
    public static void setConfig(AnalyticsConfig config)
    {
        if (config != null)
        {
            tracker.setConfig(config);
        }
    }

    public static void onResume(Context context)
    {
        if (context == null)
        {
            AnalyticsLog.log("unexpected null context in onResume");

        }
        else
        {
            tracker.onResume(context);
        }
    }

    public static class AnalyticsConfig
    {
        /**
         * Being private, this leaves the two public constructors as the only way to build a
         * config.
         */
        private AnalyticsConfig()
        {
        }

        public String appKey = null;
        public String channel = null;
        public boolean sendOnStart = true;
        public ReportPolicy policy = ReportPolicy.E_UM_NORMAL;
        public Context context = null;


        public AnalyticsConfig(Context context, String appKey, String channel)
        {
            // Passes a null policy, so the policy comes from the context setting, and sendOnStart
            // is true.
            this(context, appKey, channel, null, true);
        }

        public AnalyticsConfig(Context context, String appKey, String channel, ReportPolicy policy,
                boolean sendOnStart)
        {
            this.context = context;
            this.appKey = appKey;
            this.channel = channel;
            this.sendOnStart = sendOnStart;
            if (policy != null)
            {
                this.policy = policy;
            }
            else
            {
                // 未指定策略时，按context中的配置值选取
                switch (AnalyticsSettings.getReportPolicy(context))
                {
                    case 0:
                        this.policy = ReportPolicy.E_UM_NORMAL;
                        break;
                    case 1:
                        this.policy = ReportPolicy.E_UM_GAME;
                        break;
                    case 224:
                        this.policy = ReportPolicy.E_UM_ANALYTICS_OEM;
                        break;
                    case 225:
                        this.policy = ReportPolicy.E_UM_GAME_OEM;
                        break;
                    default:
                        break;
                }
            }

        }
    }

    public enum ReportPolicy
    {
        /**
         * Each constant's value is the setting code the constructor maps to it.
         */
        E_UM_NORMAL(0), E_UM_GAME(1), E_UM_ANALYTICS_OEM(224), E_UM_GAME_OEM(225);

        private int value = 0;

        ReportPolicy(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }

    }
}
