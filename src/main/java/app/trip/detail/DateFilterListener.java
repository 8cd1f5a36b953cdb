/*
 * Validates a date range picked in a filter dialog and, only when every check passes, asks the
 * owning fragment to reload trip analytics. Both calendars are stored on the fragment before any
 * check runs, and the checks then read them back from there. The checks run in a fixed order and
 * the first failure shows its own toast. Dismissing the dialog resets the fragment's dialog-open
 * flag, and the other callbacks do nothing.
 */
package app.trip.detail;

import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;

import app.dialog.AppUtils;

import java.util.Calendar;

public class DateFilterListener implements ConsolidateView {

    /**
     * Fragment whose start and end calendars, host and dialog state this listener reads and writes
     * through the fragment's static accessors.
     */
    public final DrivingBehaviourFragment owner;
    public DateFilterListener(DrivingBehaviourFragment owner) {
        this.owner= owner;
    }

    @Override
    public void onDateRangeSelected(Calendar fromCalendar, Calendar toCalendar) {
        // These writes happen before validation, so a rejected range still replaces the fragment's
        // stored range.
        DrivingBehaviourFragment.setStartCalendar(owner, fromCalendar);
        DrivingBehaviourFragment.setEndCalendar(owner, toCalendar);

        // The order decides which message the user sees: a start 100 days back with a 10-day range
        // gets the 90-day message, not the range message.
        if(!AppUtils.isOlderThan90Days(DrivingBehaviourFragment.getStartCalendar(owner))) {
            if(!AppUtils.isMoreThan30DaysApart(DrivingBehaviourFragment.getStartCalendar(owner), DrivingBehaviourFragment.getEndCalendar(owner))) {
                // start date must be before end date
                if (DrivingBehaviourFragment.getStartCalendar(owner).getTimeInMillis() < DrivingBehaviourFragment.getEndCalendar(owner).getTimeInMillis()) {
                    // start date must not be in the future
                    if (DrivingBehaviourFragment.getStartCalendar(owner).getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()) {
                        // end date must not be in the future
                        if (DrivingBehaviourFragment.getEndCalendar(owner).getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()) {
                            // Reached only when all five checks pass; the dialog-open flag is
                            // reset after the fetch is requested, and the analytics event is
                            // logged last.
                            owner.fetchTripAnalytics("",false);
                            DrivingBehaviourFragment.resetDateDialogOpen(owner);
                            AppUtils.logAnalyticsEvent(DrivingBehaviourFragment.getHost(owner), "User provides start time, end time and clicks ok",
                                    "SConnect_Android_DrivingBehavior_filterButton", "Driving Behaviour");
                        } else {
                            // The future start date and future end date cases both show this same
                            // end-date error string.
                            Toast.makeText(DrivingBehaviourFragment.getHost(owner), DrivingBehaviourFragment.getHost(owner).getResources().getString(R.string.consolidate_trip_end_date_selection_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DrivingBehaviourFragment.getHost(owner), DrivingBehaviourFragment.getHost(owner).getResources().getString(R.string.consolidate_trip_end_date_selection_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DrivingBehaviourFragment.getHost(owner), DrivingBehaviourFragment.getHost(owner).getResources().getString(R.string.consolidate_trip_date_selection_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DrivingBehaviourFragment.getHost(owner), DrivingBehaviourFragment.getHost(owner).getResources().getString(R.string.error_driving_behaviour_date_range), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(DrivingBehaviourFragment.getHost(owner), DrivingBehaviourFragment.getHost(owner).getResources().getString(R.string.driving_behavior_90_days_limit_txt), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLabelChecked(boolean isLockMode) {
        // Do nothing..
    }


    @Override
    public void onDismissed() {
        // Closing the dialog without a valid selection clears the same flag that a successful
        // selection clears.
        DrivingBehaviourFragment.resetDateDialogOpen(owner);
    }

    @Override
    public void onDateRangeChecked(boolean isToFlag) {
    }

    @Override
    public void onInvalidFilter() {
        // Do nothing..
    }

    @Override
    public void onLabelSelected(String message) {
        // Do nothing..
    }
}
