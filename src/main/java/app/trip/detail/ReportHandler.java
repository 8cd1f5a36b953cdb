/*
 * Dispatches messages on the given looper for a TripReportDetailFragment by their what code, with
 * the payload in message.obj cast to the type each code expects. Code -1001 stores the trip report
 * and binds it when it is non-null. Code 2 stores and shows the analytics response and then
 * requests the trajectory for the stored report. Code 1 plots the trajectory when its details list
 * has entries. Other codes are ignored.
 */
package app.trip.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrafen.suzukiconnect.parser.network_beans.ConsolidatedTrajectoryResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.MyTripReportDetails;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

import java.util.List;

/**
 * ReportHandler class
 */
public class ReportHandler extends Handler {

    public final TripReportDetailFragment owner;

    public ReportHandler(TripReportDetailFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * This method handles switch requests by message code
     *
     * @param message for ui thread handler
     */
    @Override
    public final void handleMessage(Message message) {
        int messageId = message.what;

        if (messageId == -1001) {
            owner.setTripReport((MyTripReportDetails) message.obj);

            if (owner.getTripReport() != null) {
                owner.bindTripDetails(owner.getTripReport());
            }
        } else if (messageId == 1) {
            ConsolidatedTrajectoryResponse trajectoryResponse = (ConsolidatedTrajectoryResponse) message.obj;
            // The response itself is not null-checked, so a code 1 message must carry a non-null
            // obj.
            List<ConsolidatedTrajectoryResponse.TrajectoryDetails> trajectoryDetailsList = trajectoryResponse.getTrajectoryDetailsList();

            if (trajectoryDetailsList != null && trajectoryDetailsList.size() > 0) {
                owner.plotTrajectory(trajectoryDetailsList);
            }
        } else if (messageId == 2) {
            owner.setAnalyticsResponse(((TripAnalyticsResponse) message.obj));
            owner.showAnalytics(owner.getAnalyticsResponse());
            // Requesting the trajectory only after the analytics arrive chains the two loads, so
            // the trajectory is plotted after the analytics are shown.
            owner.fetchTrajectory((owner.getTripReport()));
        }

    }

}
