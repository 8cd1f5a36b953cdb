/*
 * Keeps the driving behaviour screen's three tabs for fuel efficiency, driving score and distance
 * in step with its view pager. Selecting a tab moves the pager to the same index, swaps that tab's
 * icon to its selected drawable, colours its label white and the other two black, and logs an
 * analytics event. Unselecting a tab restores its plain icon. In both handlers, tab positions 0, 1
 * and 2 map to fuel, score and distance.
 */
package app.trip.detail;

import android.graphics.Color;
import android.support.design.widget.TabLayout;

import app.dialog.AppUtils;

import com.dalrafen.suzukiconnect.R;

public class DrivingTabSelectedListener implements TabLayout.OnTabSelectedListener
{
    public final DrivingBehaviourFragment fragment;

    public DrivingTabSelectedListener(DrivingBehaviourFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Reselecting the current tab changes nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }

    /**
     * Only the icon of the tab being left is reset here, because onTabSelected rewrites all three
     * label colours for the new tab.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
        switch (tab.getPosition()) {
            case 0:
                DrivingBehaviourFragment.getFuelIcon(fragment).setImageDrawable(DrivingBehaviourFragment.getHost(fragment).getResources().getDrawable(R.drawable.db_fuel_efficency));
                break;
            case 1:
                DrivingBehaviourFragment.getScoreIcon(fragment).setImageDrawable(DrivingBehaviourFragment.getHost(fragment).getResources().getDrawable(R.drawable.db_driving_score));
                break;
            case 2:
                DrivingBehaviourFragment.getDistanceIcon(fragment).setImageDrawable(DrivingBehaviourFragment.getHost(fragment).getResources().getDrawable(R.drawable.db_distance));
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // The pager page index equals the tab position, so this line runs for any position, even
        // one outside 0 to 2 that the switch below ignores.
        DrivingBehaviourFragment.getViewPager(fragment).setCurrentItem(tab.getPosition());

        switch(tab.getPosition())
        {
            // Each case sets all three label colours, not just the selected one, because
            // unselecting never resets a label. For example, moving from tab 2 to tab 0 turns the
            // distance label from white back to black here.
            case 0:
                DrivingBehaviourFragment.getFuelIcon(fragment).setImageDrawable(DrivingBehaviourFragment.getHost(fragment).getResources().getDrawable(R.drawable.db_fuel_efficency_selected));
                DrivingBehaviourFragment.getFuelTabText(fragment).setTextColor(Color.WHITE);
                DrivingBehaviourFragment.getScoreTabText(fragment).setTextColor(Color.BLACK);
                DrivingBehaviourFragment.getDistanceTabText(fragment).setTextColor(Color.BLACK);

                AppUtils.logAnalyticsEvent(DrivingBehaviourFragment.getHost(fragment), "user clicks on fuel efficiency driving behavior page", "SConnect_Android_DrivingBehavior_fuleEfficiency", "Driving Behaviour");
                break;
            case 1:
                DrivingBehaviourFragment.getScoreIcon(fragment).setImageDrawable(DrivingBehaviourFragment.getHost(fragment).getResources().getDrawable(R.drawable.db_driving_score_selected));
                DrivingBehaviourFragment.getFuelTabText(fragment).setTextColor(Color.BLACK);
                DrivingBehaviourFragment.getScoreTabText(fragment).setTextColor(Color.WHITE);
                DrivingBehaviourFragment.getDistanceTabText(fragment).setTextColor(Color.BLACK);

                AppUtils.logAnalyticsEvent(DrivingBehaviourFragment.getHost(fragment), "user clicks on driving score driving behavior page", "SConnect_Android_DrivingBehavior_drivingScore", "Driving Behaviour");
                break;
            case 2:
                DrivingBehaviourFragment.getDistanceIcon(fragment).setImageDrawable(DrivingBehaviourFragment.getHost(fragment).getResources().getDrawable(R.drawable.db_distance_selected));
                DrivingBehaviourFragment.getFuelTabText(fragment).setTextColor(Color.BLACK);
                DrivingBehaviourFragment.getScoreTabText(fragment).setTextColor(Color.BLACK);
                DrivingBehaviourFragment.getDistanceTabText(fragment).setTextColor(Color.WHITE);

                AppUtils.logAnalyticsEvent(DrivingBehaviourFragment.getHost(fragment), "user clicks on driving distance driving behavior page", "SConnect_Android_DrivingBehavior_distance", "Driving Behaviour");
                break;
        }
    }
}
