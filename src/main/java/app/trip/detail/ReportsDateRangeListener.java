/*
 * Applies the choices made in the report filter picker to a TripReportFragment through its static
 * accessors. A chosen date range is stored first and then checked in a fixed order: a start older
 * than 90 days, a span over 30 days, a start not before the end, and either date in the future.
 * The first failing check shows its toast and stops. Only a range that passes every check logs an
 * analytics event, requests the report and resets the analytics flag. Choosing a label skips the
 * date checks, stores the label through setVin and requests at once.
 */
package app.trip.detail;

import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;

import app.dialog.AppUtils;

import java.util.Calendar;

public class ReportsDateRangeListener implements ConsolidateView {
    public final TripReportFragment fragment;
    public ReportsDateRangeListener(TripReportFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
        //set the start date and the end date
        TripReportFragment.setStartDate(fragment, startDate);
        // Both dates are stored before validation, so the fragment keeps a rejected range even
        // though no report is requested.
        TripReportFragment.setEndDate(fragment, endDate);

        //check if the date range is older than 90days
        if (AppUtils.isOlderThan90Days(TripReportFragment.getStartDate(fragment))) {
            // Checks run in order and only the first failure is reported. For example, a range
            // starting 100 days ago and spanning 40 days shows only the 90-day message.
            Toast.makeText(TripReportFragment.getHostActivity(fragment), TripReportFragment.getHostActivity(fragment)
                    .getResources().getString(R.string.error_reports_available_for_90_days), Toast
                    .LENGTH_SHORT).show();
        } else if (AppUtils.isMoreThan30DaysApart(TripReportFragment.getStartDate(fragment), TripReportFragment.getEndDate(fragment))) {
            Toast.makeText(TripReportFragment.getHostActivity(fragment), TripReportFragment.getHostActivity(fragment)
                    .getResources().getString(R.string.error_enter_valid_selection_duration), Toast.LENGTH_SHORT).show();
        } else if (TripReportFragment.getStartDate(fragment).getTimeInMillis() >= TripReportFragment.getEndDate(fragment).getTimeInMillis()) {
            // The >= rejects an empty range as well. A start and end on the same millisecond land
            // here.
            Toast.makeText(TripReportFragment.getHostActivity(fragment), TripReportFragment.getHostActivity(fragment)
                            .getResources().getString(R.string.error_select_valid_date_range_reports),
                    Toast.LENGTH_SHORT).show();
        } else {
            //can't select future date, if we select future date then show toast to select valid date range.
            if (TripReportFragment.getStartDate(fragment).getTimeInMillis() > Calendar.getInstance().getTimeInMillis()
                    || TripReportFragment.getEndDate(fragment).getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                // Each side is compared with its own fresh Calendar.getInstance(). A start or end
                // later than the current moment by any amount is rejected.
                Toast.makeText(TripReportFragment.getHostActivity(fragment), TripReportFragment.getHostActivity(fragment)
                                .getResources().getString(R.string.error_select_valid_date_range_reports),
                        Toast.LENGTH_SHORT).show();
            } else {
                AppUtils.logAnalyticsEvent(TripReportFragment.getHostActivity(fragment), "User taps on ok button after entering dates for viewing past " +
                        "reports on reports tab", "SConnect_Android_Trip_Summary_ViewPastReports", "My Report");
                // The report is requested before the analytics flag is reset, the same order used
                // in onLabelSelected.
                fragment.requestTripReport();
                TripReportFragment.resetAnalyticsFlag(fragment);
            }
        }
    }

    @Override
    public void onLabelChecked(boolean isSelected) {
        // Records whether the label option is ticked in the picker.
        TripReportFragment.setPeriodTwoSelected(fragment, isSelected);
    }

    @Override
    public void onInvalidFilter() {
        // Shown when the picker reports that neither a label nor a date range was supplied.
        Toast.makeText(TripReportFragment.getHostActivity(fragment), TripReportFragment.getHostActivity(fragment).getResources().getString(R.string.enter_trip_label_or_date_range_reports), Toast.LENGTH_SHORT)
                .show();
    }

    @Override public void onDismissed() {
        // Dismissing the picker resets the analytics flag, as a successful request also does.
        TripReportFragment.resetAnalyticsFlag(fragment);
    }
    @Override
    public void onDateRangeChecked(boolean isLoading) {
       // The flag arrives as isLoading but is stored as the period-one (date range) selection.
       TripReportFragment.setPeriodOneSelected(fragment, isLoading);
    }
    @Override
    public void onLabelSelected(String label) {
        // A null or empty label shows a toast and requests nothing.
        if (label != null && !label.isEmpty()) {
            // The label is stored through setVin before requestTripReport is called.
            TripReportFragment.setVin(fragment, label);
            fragment.requestTripReport();
            TripReportFragment.resetAnalyticsFlag(fragment);
        } else {
            Toast.makeText(TripReportFragment.getHostActivity(fragment), TripReportFragment.getHostActivity(fragment)
                    .getResources().getString(R.string.enter_trip_label_reports), Toast.LENGTH_SHORT).show();
        }
    }
}
