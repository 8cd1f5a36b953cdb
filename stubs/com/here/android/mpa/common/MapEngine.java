// Stand-in for the HERE maps SDK's MapEngine (no native engine): init keeps the context and reports success on the main looper.
package com.here.android.mpa.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MapEngine {
    private static final MapEngine INSTANCE = new MapEngine();
    public static volatile boolean initialized;
    private static volatile Context context;

    public static MapEngine getInstance() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    static Context getContext() {
        return context;
    }

    public void init(ApplicationContext appContext, OnEngineInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            context = appContext.context;
            initialized = true;
            listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE);
        });
    }

    // Nothing renders or downloads in the background here, so there is nothing to pause.
    public void onResume() {
    }

    public void onPause() {
    }
}
