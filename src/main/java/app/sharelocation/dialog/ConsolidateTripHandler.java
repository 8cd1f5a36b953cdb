/*
 * Main-thread handler that drives the merge after the label check, keyed on msg.what. Message 0
 * carries the label check result from ResultForwardObserver: a 200 response with a free label
 * shows progress and starts the merge, and anything else shows a toast. Message 1, posted by
 * ConsolidateTripResultObserver after success, closes the dialog and returns to the trip summary.
 * Message 2 shows the error text that the same observer supplies.
 */
package app.sharelocation.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_request.ConsolidateTripRequest;
import com.dalrafen.suzukiconnect.model.gson_response.ConsolidateTripLabelResult;

import app.dialog.AppUtils;
import app.dialog.DebugLog;

public class ConsolidateTripHandler extends Handler {
    /**
     * The dialog whose stored name, type, ids and activity feed each step.
     */
    public final ConsolidateTripDialogFragment fragment;

    public ConsolidateTripHandler(
            ConsolidateTripDialogFragment fragment,
            Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                DebugLog.logDebug(ConsolidateTripDialogFragment.TAG,
                        "mTripIds :" + fragment.getTripIds().toString());
                ConsolidateTripLabelResult labelResult = (ConsolidateTripLabelResult) msg.obj;
                // A taken label and a non-200 response both stop here with a toast, and no merge
                // request is made.
                if (labelResult.getResponseCode() == 200) {
                    if (!labelResult.isLabelExists()) {
                        // Shown before the request so that ConsolidateTripResultObserver can
                        // dismiss it when the result arrives.
                        fragment.showProgressDialog();
                        fragment.getApplication().getAppSession()
                                .consolidateTrip(new ConsolidateTripRequest(
                                        fragment.getVehicleUserMapId(),
                                        fragment.getTripIds(),
                                        fragment.getTripName(),
                                        fragment.getTripType()))
                                .observe(fragment.getMainActivity(), new ConsolidateTripResultObserver(this));
                    } else {
                        // label already exists
                        Toast.makeText(fragment.getMainActivity(), fragment.getMainActivity()
                                .getResources().getString(R.string.consolidate_trip_label_exists),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(fragment.getMainActivity(), fragment.getMainActivity()
                            .getResources().getString(R.string.error_msg_something_went_wrong),
                            Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            case 1:
                // Skips navigation if the activity is gone or finishing, because this message is
                // handled two seconds after success and the screen may have closed in the
                // meantime.
                if (fragment.getMainActivity() == null || fragment.getMainActivity().isFinishing()
                        || fragment.getMainActivity().isDestroyed()) {
                    break;
                }
                AppUtils.logAnalyticsEvent(fragment.getMainActivity(), "User clicks on consolidate trip after putting proper label and type", "SConnect_Android_Trip Summary_tripConsolidation", "Trip Summary");
                fragment.dismiss();
                // Pops the current back-stack entry first, then opens the trip summary page.
                fragment.getMainActivity().getSupportFragmentManager().popBackStackImmediate();
                fragment.getMainActivity().showTripSummaryPage();
                break;
            case 2:
                // msg.obj is the error message string taken from the failed merge resource.
                Toast.makeText(fragment.getMainActivity(), (String) msg.obj, Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }
}
