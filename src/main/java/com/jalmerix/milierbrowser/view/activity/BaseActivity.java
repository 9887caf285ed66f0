/*
 * Base for the app's activities that reports each pause and resume to the analytics agent after
 * the superclass lifecycle step.
 */
package com.jalmerix.milierbrowser.view.activity;

import android.support.v7.app.AppCompatActivity;

import com.talmetec.AnalyticsAgent;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }
}
