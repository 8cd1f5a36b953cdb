/*
 * Runs trip report UI work on the given looper for a TripReportFragment: what 0 refreshes its
 * views, and what 1 shows a short server-error toast using the fragment's host. Any other code is
 * ignored, and the messages carry no payload.
 */
package app.alert.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;

public class ErrorHandler extends Handler {
    public final TripReportFragment activity;

    public ErrorHandler(TripReportFragment owner, Looper startLooper) {
        super(startLooper);
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                TripReportFragment.updateViews(activity);
                break;
            case 1:
                Toast.makeText(
                        TripReportFragment.getHost(activity),
                        TripReportFragment.getHost(activity).getResources().getString(R.string.error_communicating_with_server),
                        Toast.LENGTH_SHORT
                ).show();
                break;
        }
    }
}
