// Stand-in for the HERE maps SDK's OnEngineInitListener: how the engine reports its start.
package com.here.android.mpa.common;

public interface OnEngineInitListener {
    void onEngineInitializationCompleted(Error error);

    enum Error {
        NONE;

        public String getDetails() {
            return name();
        }

        public String getStackTrace() {
            return "";
        }
    }
}
