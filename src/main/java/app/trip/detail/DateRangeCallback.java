/*
 * Receives the results of the date-range dialog for the trip map fragment. It stores the chosen
 * range and rejects it with a short toast if it breaks a limit; otherwise it logs two analytics
 * events and asks the fragment to apply it. The label callbacks do nothing here, and dismissal
 * clears the fragment's analytics-ready state.
 */
package app.trip.detail;

import android.widget.Toast;

import app.dialog.AppUtils;

import com.dalrafen.suzukiconnect.R;

import java.util.Calendar;

public class DateRangeCallback implements ConsolidateView {
    public final TripMapFragment fragment;

    public DateRangeCallback(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateRangeSelected(Calendar from, Calendar to) {
        // Start and end are stored before any check, so a rejected range still stays in the
        // fragment.
        TripMapFragment.setStartDate(fragment, from);
        TripMapFragment.setEndDate(fragment, to);

        // Checks run in order, and the first failure shows its message and returns. The order is:
        // start older than 90 days, then a span over 30 days, then an end not after the start or a
        // start in the future.
        if (AppUtils.isOlderThan90Days(from)) {
            Toast.makeText(TripMapFragment.getActivity(fragment), TripMapFragment.getActivity(fragment).getResources().getString(R.string.trip_data_availability_limit_90_days_txt), Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppUtils.isMoreThan30DaysApart(from, to)) {
            Toast.makeText(TripMapFragment.getActivity(fragment), TripMapFragment.getActivity(fragment).getResources().getString(R.string.trip_data_availability_limit_1_month_txt), Toast.LENGTH_SHORT).show();
            return;
        }

        // Equal start and end fall into the else branch and are rejected, because the test is
        // strictly less than.
        if (from.getTimeInMillis() < to.getTimeInMillis()) {
            if (from.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                Toast.makeText(TripMapFragment.getActivity(fragment), TripMapFragment.getActivity(fragment).getResources().getString(R.string.enter_valid_date_range_text), Toast.LENGTH_SHORT).show();
                return;
            }
            AppUtils.logAnalyticsEvent(TripMapFragment.getActivity(fragment), "User taps on ok button after entering dates for viewing past trips on trips tab", "SConnect_Android_Trip_Summary_ViewPastTrips", "Trips");
            AppUtils.logAnalyticsEvent(TripMapFragment.getActivity(fragment), "User provides start time, end time and clicks ok", "SConnect_Android_Trip Summary_filterButton", "Trip Summary");
            fragment.applyDateRange();
            TripMapFragment.clearAnalyticsReady(fragment);
        } else {
            Toast.makeText(TripMapFragment.getActivity(fragment), TripMapFragment.getActivity(fragment).getResources().getString(R.string.enter_valid_date_range_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onInvalidFilter() {
        Toast.makeText(TripMapFragment.getActivity(fragment), "Please enter a valid time-range/ trip label to view a Driving Behaviour Report", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDateRangeChecked(boolean isSet) {
        // Intentional
    }

    @Override
    public void onLabelChecked(boolean isSet) {
        // Intentional
    }

    @Override
    public void onLabelSelected(String tripName) {
        // Intentional
    }

    @Override
    public void onDismissed() {
        TripMapFragment.clearAnalyticsReady(fragment);
    }
}
