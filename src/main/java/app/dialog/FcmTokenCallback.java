/*
 * Receives the result of the Firebase instance-id request started by AppUtils.getDeviceToken. On
 * success it writes the token into the shared one-element array and saves it through AppPrefs, so
 * later getDeviceToken calls find it in preferences. On failure it only logs, and only when debug
 * logging is on.
 */
package app.dialog;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import common.util.CommonUtils;

import java.util.Objects;

/**
 * The type Fcm token callback.
 */
public final class FcmTokenCallback implements OnCompleteListener<InstanceIdResult> {

    public final String[] tokenHolder;
    public final Context appContext;

    /**
     * Instantiates a new Fcm token callback.
     *
     * @param tokenHolder the token holder
     * @param appContext  the app context
     */
    public FcmTokenCallback(String[] tokenHolder, Context appContext) {
        this.tokenHolder = tokenHolder;
        this.appContext = appContext;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {

        if (!task.isSuccessful()) {
            Exception e = task.getException();
            if (DebugLog.debugEnabled) {
                Log.d("Util", "getInstanceId failed", e);
            }
            return;
        }

        // requireNonNull throws if a successful task carries no result.
        tokenHolder[0] = Objects.requireNonNull(task.getResult()).getToken();
        CommonUtils.logWithTag(CommonUtils.generateStringBuilder("deviceFcmToken :"), tokenHolder[0], "Util");
        AppPrefs.putString(appContext, "device_fcm_token", tokenHolder[0]);
    }
}
