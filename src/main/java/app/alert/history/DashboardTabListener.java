package app.alert.history;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import app.dialog.AppUtils;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;

/**
 * Keeps the two tab icons in step with the selection and keeps the sliding panel expanded.
 */
public class DashboardTabListener implements TabLayout.c_2 {
    public final ParentFragment fragment;
    public final ImageView carStatusIcon;
    public final ImageView tripReportIcon;

    public DashboardTabListener(ParentFragment owner, ImageView status, ImageView report) {
        fragment = owner;
        carStatusIcon = status;
        tripReportIcon = report;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
        // Only expands the panel; icons and page stay unchanged.
        ParentFragment.getPanelLayout(fragment).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

    }

    @Override
    public void b(TabLayout.f_2 tab) {
        // tab.d picks which icon returns to its plain drawable. Values other than 0 and 1 change
        // nothing.
        switch (tab.d) {
            case 0:
                carStatusIcon.setImageDrawable(ParentFragment.getHost(fragment).getResources().getDrawable(R.drawable.car_status, null));
                break;
            case 1:
                tripReportIcon.setImageDrawable(ParentFragment.getHost(fragment).getResources().getDrawable(R.drawable.trip_report, null));
                break;
        }
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        switch (tab.d) {
            case 0:
                carStatusIcon.setImageDrawable(ParentFragment.getHost(fragment).getResources().getDrawable(R.drawable.car_status_selected, null));
                AppUtils.logAnalyticsEvent(ParentFragment.getHost(fragment), "User taps on live car status on dashboard", "SConnect_Android_Dashboard_LiveCarStatus", "Dashboard");

                break;
            case 1:
                tripReportIcon.setImageDrawable(ParentFragment.getHost(fragment).getResources().getDrawable(R.drawable.trip_report_selected, null));
                AppUtils.logAnalyticsEvent(ParentFragment.getHost(fragment), "User taps on last trip details on dashboard", "SConnect_Android_Dashboard_LastTripDetails", "Dashboard");

                break;
        }
        // tab.d is used directly as the pager index, so tab order must match page order. The page
        // switches after the icon update.
        ParentFragment.getViewPager(fragment).setCurrentItem(tab.d);
        ParentFragment.getPanelLayout(fragment).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }
}
