/*
 * Receives trip report results from the LiveData that RefreshRunnable observes and hands each
 * non-null report to the owning TripReportFragment. The value is logged first; a null resource or
 * a resource without data is ignored, and the data must be a TripReport.
 */
package app.alert.history;

import common.util.CommonUtils;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.TripReport;

public class TripReportCallback implements android.arch.lifecycle.Observer {
    public final RefreshRunnable refreshRunnable;

    public TripReportCallback(RefreshRunnable runnable) {
        refreshRunnable = runnable;
    }

    @Override
    public void onChanged(Object value) {
        Resource tripReportResource = (Resource) value;

        CommonUtils.logValue("onTripReportReceived : tripReportResource :", tripReportResource, TripReportFragment.getFragmentTag());

        if (tripReportResource != null) {
            Object data = tripReportResource.data;
            if (data != null) {
                // Reaches the fragment through the runnable that created this observer, so one
                // runnable serves both polling and delivery.
                refreshRunnable.owner.onTripReportReceived((TripReport) data);
            }
        }

    }
}
