/*
 * Keeps the two trip summary tabs' icons and label colours in step with the selection and moves
 * the pager. The four views are the custom tab views built in TripSummaryFragment.onCreateView. On
 * selection, the pager jumps to the tab, the tab's icon switches to its selected drawable, the
 * selected label turns white and the other black, and an analytics event is logged. On
 * unselection, the tab's icon returns to its black drawable.
 */
package app.trip.detail;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.dalrafen.suzukiconnect.R;

public class TripTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final TripSummaryFragment fragment;
    public final TextView tripsLabel, reportsLabel;
    public final ImageView tripsIcon, reportsIcon;
    public TripTabSelectionListener(TripSummaryFragment fragment, ImageView tripsIcon, TextView tripsLabel,
                                    TextView reportsLabel, ImageView reportsIcon) {
        this.fragment = fragment;
        this.tripsIcon = tripsIcon;
        this.tripsLabel = tripsLabel;
        this.reportsLabel = reportsLabel;
        this.reportsIcon = reportsIcon;
    }
    @Override public void onTabUnselected(TabLayout.Tab tab) {
        // Skips all resource lookups when there is no activity or it is finishing.
        if (TripSummaryFragment.getBaseActivity(fragment) == null || TripSummaryFragment.getBaseActivity(fragment).isFinishing())
            return;

        // TabLayout reports the old tab's unselection before the new tab's selection. The label
        // colours set here are therefore replaced by onTabSelected, and the icon swap is what
        // persists.
        switch (tab.getPosition()) {
            case 0: //my trips tab
                // Position 0 gets the black trips icon while unselected; onTabSelected restores
                // recent_trips.
                tripsIcon.setImageDrawable(TripSummaryFragment.getBaseActivity(fragment).getResources().getDrawable(R.drawable.recent_trips_black));
                tripsLabel.setTextColor(Color.WHITE);
                reportsLabel.setTextColor(Color.BLACK);
                break;
            case 1: //reports tab
                reportsIcon.setImageDrawable(TripSummaryFragment.getBaseActivity(fragment).getResources().getDrawable(R.drawable.reports_black));
                tripsLabel.setTextColor(Color.BLACK);
                reportsLabel.setTextColor(Color.WHITE);

                break;
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        //set pager current item to selected tab when tabs are selected
        if (fragment.pager != null)
            fragment.pager.setCurrentItem(tab.getPosition());

        switch (tab.getPosition()) {
            case 0: //my trips tab
                // Selected icons are recent_trips and reports; their unselected forms are the
                // black drawables.
                tripsIcon.setImageDrawable(TripSummaryFragment.getBaseActivity(fragment).getResources().getDrawable(R.drawable.recent_trips));
                tripsLabel.setTextColor(Color.WHITE);
                reportsLabel.setTextColor(Color.BLACK);
                AppUtils.logAnalyticsEvent(TripSummaryFragment.getBaseActivity(fragment), "User taps on my trips tab", "SConnect_Android_Trip_Summary_Trips",
                        "Trip Summary");
                break;
            case 1: //reports tab
                // The reports label turns white and the trips label black, mirroring case 0.
                reportsIcon.setImageDrawable(TripSummaryFragment.getBaseActivity(fragment).getResources().getDrawable(R.drawable.reports));
                tripsLabel.setTextColor(Color.BLACK);
                reportsLabel.setTextColor(Color.WHITE);
                AppUtils.logAnalyticsEvent(TripSummaryFragment.getBaseActivity(fragment), "User taps on my reports tab",
                        "SConnect_Android_Trip Summary_ViewPastReports", "Trip Summary");
                break;
        }
    }

    /**
     * Tapping the current tab again changes nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
