// Stand-in for the map SDK's usage tracker: flush and release are written to the log.
package lib.tracking.core;

import android.util.Log;

public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static AnalyticsTracker instance;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void flush(String source) {
        Log.i(TAG, "flush " + source);
    }

    public void release() {
        synchronized (AnalyticsTracker.class) {
            if (instance == this) {
                instance = null;
            }
        }
        Log.i(TAG, "released");
    }
}
