// Stand-in for the HERE maps SDK's ApplicationContext: carries the Android context the engine uses.
package com.here.android.mpa.common;

import android.content.Context;

public class ApplicationContext {
    final Context context;
    boolean sdkVersionInCrashStack;

    public ApplicationContext(Context context) {
        this.context = context;
    }

    public void setSdkVersionInCrashStack(boolean enabled) {
        sdkVersionInCrashStack = enabled;
    }
}
