/*
 * Dispatches local broadcasts to the held BaseActivity by action string, matched ignoring case.
 * The ecall and bcall actions both request call permission and dial, and the towed-away action
 * opens the call category dialog. Trip start and end go to selected fragment listeners, and the
 * service-details action fires the activity's dismiss listener. A null action does nothing.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alert.history.ParentFragment;
import app.alert.history.LocationShareFragment;
import app.alert.history.VehicleStatusFragment;
import app.dialog.DebugLog;
import app.trip.detail.DrivingBehaviourFragment;

import java.util.List;

public class BaseActivityReceiver extends BroadcastReceiver {
    public final BaseActivity activity;

    public BaseActivityReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context paramContext, Intent intent) {
        DebugLog.logDebug(BaseActivity.LOG_TAG, "BaseActivity mMessageReceiver : action :" + intent.getAction());
        String action = intent.getAction();

        if (action != null) {
            if (action.equalsIgnoreCase("com_dalrafen_auto_ecall"))
                this.activity.requestCallPermissionAndDial();
            else if (action.equalsIgnoreCase("com_dalrafen_auto_bcall"))
                this.activity.requestCallPermissionAndDial();
            else if (action.equalsIgnoreCase("com_dalrafen_vehicle_towed_away"))
                BaseActivity.showCallCategoryDialog(this.activity);
            else if (action.equalsIgnoreCase("refresh_trip_start") || action.equalsIgnoreCase("refresh_trip_end")) {
                // Only listeners whose exact class is one of the four fragments below get
                // onTripStatusChanged. Subclasses do not match, because getClass().equals is used
                // rather than instanceof. The action is passed on so each fragment can tell trip
                // start from trip end.
                for (BaseActivity.FragmentNameListener fragmentNameListener : (List<BaseActivity.FragmentNameListener>) BaseActivity.getNameListeners(this.activity)) {
                    if (fragmentNameListener.getClass().equals(ParentFragment.class) || fragmentNameListener.getClass().equals(DrivingBehaviourFragment.class) || fragmentNameListener.getClass().equals(VehicleStatusFragment.class) || fragmentNameListener.getClass().equals(LocationShareFragment.class))
                        fragmentNameListener.onTripStatusChanged(action);
                }
            } else if (action.equalsIgnoreCase("user_service_details_updated")) {
                DebugLog.logDebug(BaseActivity.LOG_TAG, "_LOCAL_ACTION_USER_SERVICE_DETAILS_UPDATED");

                // The dismiss listener is skipped when it is null, so this action is then only
                // logged.
                if (BaseActivity.getDismissListener(this.activity) != null) BaseActivity.getDismissListener(this.activity).onDismiss();
            }
        }
    }
}
