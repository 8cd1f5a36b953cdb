/*
 * Handles date range choices on the consolidate screen. The range is stored into the fragment's
 * fromCalendar and toCalendar, then checked in order: start older than 90 days, span over 30 days,
 * start not before end, start in the future. The first failure shows a toast. A valid range
 * fetches trips and resets the date selector. The label and invalid-filter callbacks do nothing
 * here.
 */
package app.trip.detail;

import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;

import app.dialog.AppUtils;

import java.util.Calendar;

public class TripDateRangeListener implements ConsolidateView {
    public final ConsolidateTripFragment fragment;
    public TripDateRangeListener(ConsolidateTripFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDateRangeChecked(boolean isLoading) {

    }

    @Override
    public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
        //set the start date and the end date
        fragment.fromCalendar = startDate;
        // Stored before validation, so a rejected range still replaces the fragment's calendars.
        fragment.toCalendar = endDate;

        //check if the date range is older than 90days
        if (AppUtils.isOlderThan90Days(fragment.fromCalendar)) {
            Toast.makeText(ConsolidateTripFragment.getHostContext(fragment), ConsolidateTripFragment.getHostContext(fragment)
                    .getResources().getString(R.string.trip_data_availability_limit_90_days_txt), Toast
                    .LENGTH_SHORT).show();
        } else if (AppUtils.isMoreThan30DaysApart(fragment.fromCalendar, fragment.toCalendar)) {
            Toast.makeText(ConsolidateTripFragment.getHostContext(fragment), ConsolidateTripFragment.getHostContext(fragment)
                    .getResources().getString(R.string.time_period_selection_range_msg), Toast.LENGTH_SHORT).show();
        } else if (fragment.fromCalendar.getTimeInMillis() >= fragment.toCalendar.getTimeInMillis()) {
            Toast.makeText(ConsolidateTripFragment.getHostContext(fragment), ConsolidateTripFragment.getHostContext(fragment)
                            .getResources().getString(R.string.valid_date_range_selection_msg),
                    Toast.LENGTH_SHORT).show();
        } else {
            //can't select future date, if we select future date then show toast to select valid date range.
            if (fragment.fromCalendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                Toast.makeText(ConsolidateTripFragment.getHostContext(fragment), ConsolidateTripFragment.getHostContext(fragment)
                                .getResources().getString(R.string.valid_date_range_selection_msg),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Trips are fetched first, and the selector is reset only after a fetch is
                // triggered.
                ConsolidateTripFragment.validateAndFetchTrips(fragment);
                ConsolidateTripFragment.resetDateSelector(fragment);
            }
        }
    }
    @Override public void onInvalidFilter() {}

    @Override
    public void onDismissed() {
        // Closing the picker without a valid choice resets the selector, as a successful fetch
        // does.
        ConsolidateTripFragment.resetDateSelector(fragment);
    }

    @Override
    public void onLabelSelected(String label) {
    }
    @Override
    public void onLabelChecked(boolean isSelected) {
    }
}
