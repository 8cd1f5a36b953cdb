/*
 * Writes debug log lines only while the static debugEnabled flag is true. The flag starts false.
 */
package app.dialog;

import android.util.Log;

public class DebugLog {

    public static boolean debugEnabled = false;

    public static void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }
}
