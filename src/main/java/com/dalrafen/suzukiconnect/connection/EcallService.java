/*
 * IntentService that, for an intent whose action is "ECALL" in any case, returns early when
 * AppUtils.isFeatureEnabled is false.
 */
package com.dalrafen.suzukiconnect.connection;

import android.app.IntentService;
import android.content.Intent;

import app.dialog.AppUtils;

/**
 * The type Ecall service.
 */
public class EcallService extends IntentService {

    /**
     * Instantiates a new Ecall service.
     */
    public EcallService() {
        super("EcallService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String requestType = intent.getAction();
        if (requestType != null && requestType.equalsIgnoreCase("ECALL")) {
            if (!AppUtils.isFeatureEnabled(this)) return;
        }
    }
}
