/*
 * Applies trip and graph analytics results to the driving behaviour fragment on the given looper's
 * thread. Code 2 stores and binds trip analytics and then starts the graph request. Code 3 stores
 * the graph result, fills the three chart pages and the date range text, and installs a new pager
 * adapter, while code 4 installs a new, unfilled adapter. Codes 3 and 4 both return the tab bar to
 * the fuel tab first, and other codes are ignored.
 */
package app.trip.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.dialog.AppUtils;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.GraphAnalyticsResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

public class GraphResponseHandler extends Handler
{
    public final DrivingBehaviourFragment fragment;

    public GraphResponseHandler(DrivingBehaviourFragment fragment, Looper looper)
    {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(msg.what == 2) {
            DrivingBehaviourFragment.setTripAnalytics(fragment, (TripAnalyticsResponse) msg.obj);
            // Binding needs every link down to the analytics type to be non-null. When any link is
            // missing, the stored response is kept but nothing is bound.
            if(DrivingBehaviourFragment.getTripAnalytics(fragment) != null && DrivingBehaviourFragment.getTripAnalytics(fragment).getAnalyticsData() != null && DrivingBehaviourFragment.getTripAnalytics(fragment).getAnalyticsData().getAnalyticsType() != null)
                fragment.bindTripAnalytics(DrivingBehaviourFragment.getTripAnalytics(fragment));
            // The graph request starts with an empty string argument, whether or not binding
            // happened.
            fragment.fetchGraphAnalytics("");
        }
        else if(msg.what == 3) {
            // Selecting the fuel tab is skipped while the tab bar is missing or empty, or while
            // the fuel tab item is not yet set.
            if(fragment.tabLayout != null && fragment.tabLayout.getTabCount() > 0 && DrivingBehaviourFragment.getFuelTabItem(fragment) != null) {
                DrivingBehaviourFragment.getFuelTabItem(fragment).select();
            }

            // A new adapter is built for each result, and its chart pages are filled below before
            // it is attached to the pager.
            DrivingBehaviourFragment.setRequestHolder(fragment, new TripSummaryPagerAdapter(fragment.getChildFragmentManager(), DrivingBehaviourFragment.getHost(fragment)));

            DrivingBehaviourFragment.setGraphAnalytics(fragment, (GraphAnalyticsResponse) msg.obj);
            // Charts are filled only when the user block has at least one data entry. Only the
            // first entry, getData()[0], is read, and its three arrays go to adapter pages 0, 1
            // and 2 in the same order as the tabs.
            if(DrivingBehaviourFragment.getGraphAnalytics(fragment).getUser() != null && DrivingBehaviourFragment.getGraphAnalytics(fragment).getUser().getData() != null && DrivingBehaviourFragment.getGraphAnalytics(fragment).getUser().getData().length > 0){
                DrivingBehaviourFragment.getXAxisText(fragment).setText(DrivingBehaviourFragment.getGraphAnalytics(fragment).getUser().getDataFor());

                // Show the date range of the report
                DrivingBehaviourFragment.getReportRangeText(fragment).setText(String.format(DrivingBehaviourFragment.getHost(fragment).getResources().getString(R.string.driving_behavior_report_for_text),
                        AppUtils.formatDateTimeShort(DrivingBehaviourFragment.getStartCalendar(fragment).getTimeInMillis()), AppUtils.formatDateTimeShort(DrivingBehaviourFragment.getEndCalendar(fragment).getTimeInMillis())));

                SpeedChartFragment fuelEfficiencyGraph = DrivingBehaviourFragment.getRequestHolder(fragment).fragments[0];
                float[] fuelEfficiency = DrivingBehaviourFragment.getGraphAnalytics(fragment).getUser().getData()[0].getFePD();
                String fuelEfficycyLabel = DrivingBehaviourFragment.getHost(fragment).getResources().getString(R.string.graph_yaxis_fuel_efficiency);
                fuelEfficiencyGraph.speedValues = fuelEfficiency;
                fuelEfficiencyGraph.yAxisLabel = fuelEfficycyLabel;

                SpeedChartFragment drivingsScoreGraph = DrivingBehaviourFragment.getRequestHolder(fragment).fragments[1];
                float[] drivingScore = DrivingBehaviourFragment.getGraphAnalytics(fragment).getUser().getData()[0].getDvngScr();
                String drivingScoreLabel = DrivingBehaviourFragment.getHost(fragment).getResources().getString(R.string.graph_yaxis_driving_score);
                drivingsScoreGraph.speedValues = drivingScore;
                drivingsScoreGraph.yAxisLabel = drivingScoreLabel;

                SpeedChartFragment drivingsDistanceGraph = DrivingBehaviourFragment.getRequestHolder(fragment).fragments[2];
                float[] distance = DrivingBehaviourFragment.getGraphAnalytics(fragment).getUser().getData()[0].getDist();
                String distanceLabel = DrivingBehaviourFragment.getHost(fragment).getResources().getString(R.string.graph_yaxis_distance);
                drivingsDistanceGraph.speedValues = distance;
                drivingsDistanceGraph.yAxisLabel = distanceLabel;
            } else {
                // Without chart data the date range is still shown, followed by a short toast, and
                // the new adapter's chart pages stay unfilled.
                DrivingBehaviourFragment.getReportRangeText(fragment).setText(String.format(DrivingBehaviourFragment.getHost(fragment).getResources().getString(R.string.driving_behavior_report_for_text),
                        AppUtils.formatDateTimeShort(DrivingBehaviourFragment.getStartCalendar(fragment).getTimeInMillis()), AppUtils.formatDateTimeShort(DrivingBehaviourFragment.getEndCalendar(fragment).getTimeInMillis())));
                Toast.makeText(DrivingBehaviourFragment.getHost(fragment), DrivingBehaviourFragment.getHost(fragment).getResources().getString(R.string.no_trip_available_use_filter), Toast.LENGTH_SHORT).show();
            }
            // The adapter is attached only after the chart fields are set. With no pager yet, the
            // new adapter is stored on the fragment but not shown.
            if(DrivingBehaviourFragment.getViewPager(fragment) != null) {
                DrivingBehaviourFragment.getViewPager(fragment).setAdapter(DrivingBehaviourFragment.getRequestHolder(fragment));
            }
        }
        else if(msg.what == 4) {
            if(fragment.tabLayout != null && fragment.tabLayout.getTabCount() > 0 && DrivingBehaviourFragment.getFuelTabItem(fragment) != null) {
                DrivingBehaviourFragment.getFuelTabItem(fragment).select();
            }
            // Code 4 resets the screen the same way as code 3, but it stores no graph result and
            // fills no chart.
            DrivingBehaviourFragment.setRequestHolder(fragment, new TripSummaryPagerAdapter(fragment.getChildFragmentManager(), DrivingBehaviourFragment.getHost(fragment)));
            if(DrivingBehaviourFragment.getViewPager(fragment) != null) {
                DrivingBehaviourFragment.getViewPager(fragment).setAdapter(DrivingBehaviourFragment.getRequestHolder(fragment));
            }
        }
    }
}
