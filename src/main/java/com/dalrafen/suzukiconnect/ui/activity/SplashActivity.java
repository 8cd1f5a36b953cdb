/*
 * Shows the splash layout and, two seconds after creation, runs SplashNavigator through a Handler;
 * getLogTag exposes the log tag to code outside the class.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.dalrafen.suzukiconnect.R;

import app.listeners.BaseActivity;
import app.listeners.SplashNavigator;
import app.dialog.DebugLog;

public class SplashActivity extends BaseActivity {

    public final String logTag = SplashActivity.class.getCanonicalName();

    public static String getLogTag(SplashActivity activity) {
        return activity.logTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(this.logTag, "onCreate");
        setContentView(R.layout.activity_splash);
        // The Handler is created on the main thread, so SplashNavigator runs there after the 2000
        // ms delay.
        new Handler().postDelayed(new SplashNavigator(this), 2000);
    }
}
