// Compile-only stand-in for the maps SDK's analytics core: its log settings (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

public class LogHelpers {
    public static String makeTag(Class<?> type) {
        return null;
    }

    public static boolean isWarnLogMode() {
        return false;
    }

    public static boolean isErrorLogMode() {
        return false;
    }

    public static boolean isDebugLogMode() {
        return false;
    }

    public static boolean isInfoLogMode() {
        return false;
    }
}
