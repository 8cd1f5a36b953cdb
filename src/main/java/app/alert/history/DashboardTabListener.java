/*
 * Keeps two dashboard tab icons in step with the tab selection and drives the pager and sliding
 * panel. Selecting tab 0 or 1 switches that tab's icon to its selected drawable and logs an
 * analytics event. The pager then moves to the same index and the panel expands. Unselecting a tab
 * restores the plain icon, and reselecting only expands the panel. Both icon views are supplied by
 * the caller, so they must be the views shown in tabs 0 and 1.
 */
package app.alert.history;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import app.dialog.AppUtils;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

public class DashboardTabListener implements TabLayout.OnTabSelectedListener {
    public final ParentFragment fragment;
    public final ImageView carStatusIcon;
    public final ImageView tripReportIcon;

    public DashboardTabListener(ParentFragment owner, ImageView status, ImageView report) {
        fragment = owner;
        carStatusIcon = status;
        tripReportIcon = report;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the current tab only expands the panel again; the icon and page stay as they
        // are.
        fragment.panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // tab.getPosition() picks which icon returns to its plain drawable. Values other than 0 and 1 change
        // nothing.
        switch (tab.getPosition()) {
            case 0:
                carStatusIcon.setImageDrawable(fragment.hostActivity.getResources().getDrawable(R.drawable.car_status, null));
                break;
            case 1:
                tripReportIcon.setImageDrawable(fragment.hostActivity.getResources().getDrawable(R.drawable.trip_report, null));
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only positions 0 and 1 change an icon and log an event; any other position still moves
        // the pager and expands the panel.
        switch (tab.getPosition()) {
            case 0:
                carStatusIcon.setImageDrawable(fragment.hostActivity.getResources().getDrawable(R.drawable.car_status_selected, null));
                AppUtils.logAnalyticsEvent(fragment.hostActivity, "User taps on live car status on dashboard", "SConnect_Android_Dashboard_LiveCarStatus", "Dashboard");

                break;
            case 1:
                tripReportIcon.setImageDrawable(fragment.hostActivity.getResources().getDrawable(R.drawable.trip_report_selected, null));
                AppUtils.logAnalyticsEvent(fragment.hostActivity, "User taps on last trip details on dashboard", "SConnect_Android_Dashboard_LastTripDetails", "Dashboard");

                break;
        }
        // tab.getPosition() is used directly as the pager index, so tab order must match page order. The page
        // switches after the icon update.
        fragment.viewPager.setCurrentItem(tab.getPosition());
        // The panel expands after the page changes, so the newly selected page is the one shown.
        fragment.panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }
}
