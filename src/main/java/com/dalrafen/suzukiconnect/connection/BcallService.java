/*
 * IntentService that handles intents whose action is "BCALL" in any letter case, and only when
 * AppUtils.isFeatureEnabled allows it. It submits a call-back request through the application's
 * ApiRepository, carrying the current local time and the BCALL_REASON extra, and the result goes
 * to a SubmitResultListener. The service is its own LifecycleOwner: the registry receives
 * ON_CREATE, ON_START for every handled intent, and ON_DESTROY, following the service callbacks.
 */
package com.dalrafen.suzukiconnect.connection;

import android.app.IntentService;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalrafen.suzukiconnect.MConnectApplication;

import app.service.SubmitResultListener;
import app.service.ServiceMessageHandler;
import app.dialog.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BcallService extends IntentService implements LifecycleOwner {

    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public MConnectApplication application;

    /**
     * The handler is bound to the main looper, so its messages run on the UI thread rather than on
     * the IntentService worker thread.
     */
    public Handler handler = new ServiceMessageHandler(this, Looper.getMainLooper());

    public BcallService() {
        super("BcallService");
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // get application instance
        application = (MConnectApplication) getApplication();
        // Sent for every intent, before the action is checked.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        String requestType = intent.getAction();
        if (requestType != null && requestType.equalsIgnoreCase("BCALL")) {
            if (!AppUtils.isFeatureEnabled(this)) return;
            String reason = intent.getStringExtra("BCALL_REASON");
            // Local time in 24-hour form to the second, using the default locale. A new formatter
            // is built per call.
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // The result is observed with observeForever, not bound to this service's lifecycle
            // registry.
            application
                    .getAppSession()
                    .requestCallBack(timeStamp, reason)
                    .observeForever(new SubmitResultListener(BcallService.this));
        }
    }
}
