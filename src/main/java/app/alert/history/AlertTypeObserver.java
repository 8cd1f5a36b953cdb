/*
 * Receives alert type results for the history filter. It passes the loaded types to the fragment,
 * or shows the resource's message as a toast when the response carries no data. The host is
 * refreshed on every change before the result is looked at.
 */
package app.alert.history;

import android.arch.lifecycle.Observer;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.GetAlertTypeResponse;

import java.util.Arrays;

import app.dialog.DebugLog;

public class AlertTypeObserver implements Observer<Resource<GetAlertTypeResponse>> {

    private final AlertHistoryFilterFragment fragment;


    public AlertTypeObserver(AlertHistoryFilterFragment alertHistoryFilterFragment) {
        fragment = alertHistoryFilterFragment;
    }

    @Override
    public void onChanged(Resource<GetAlertTypeResponse> alertTypeResponseResource) {
        DebugLog.logDebug(AlertHistoryFilterFragment.getLogTag(fragment), "onChanged : getAlertTypeResponseResource :" + alertTypeResponseResource);
        // This runs for every emission, even a null resource, so the host reference is current
        // before the toast check below uses it.
        AlertHistoryFilterFragment.refreshFragmentHost(fragment);
        if (alertTypeResponseResource != null) {
            if (alertTypeResponseResource.data != null) {
                DebugLog.logDebug(AlertHistoryFilterFragment.getLogTag(fragment), "onChanged : alert data :" + Arrays.toString(alertTypeResponseResource.data.getData()));
                AlertHistoryFilterFragment.onAlertTypesLoaded(fragment, alertTypeResponseResource.data.getData());
            } else {
                // The toast is skipped when the host is gone or finishing, so a late error result
                // cannot show a message over a closing activity.
                if (AlertHistoryFilterFragment.getHost(fragment) != null && !AlertHistoryFilterFragment.getHost(fragment).isFinishing()) {
                    Toast.makeText(AlertHistoryFilterFragment.getHost(fragment), alertTypeResponseResource.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
