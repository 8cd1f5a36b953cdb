package app.alert.history;

import android.view.View;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;

import java.util.Calendar;

import app.dialog.AppUtils;

/**
 * Checks the alert-history query in a fixed order and shows the first failing message. Only when
 * every check passes does it hand the selection to the host and go back one step.
 */
public class AlertHistorySubmitListener implements View.OnClickListener {

    private final AlertHistoryFragment2 fragment;

    public AlertHistorySubmitListener(AlertHistoryFragment2 alertHistoryFragment2) {
        fragment = alertHistoryFragment2;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so an offline user sees the connectivity message rather than a date
        // error.
        if (!AppUtils.isFeatureEnabled(AlertHistoryFragment2.getHost(fragment))) {
            Toast.makeText(AlertHistoryFragment2.getHost(fragment), AlertHistoryFragment2.getHost(fragment).getResources().getString(R.string.no_internet_connection_message), Toast.LENGTH_SHORT).show();
            return;
        }

        // The date strings are set only by the date-set listeners, so both must have been picked
        // before the calendar checks below mean anything.
        if (AlertHistoryFragment2.getStartDate(fragment) == null || AlertHistoryFragment2.getStartDate(fragment).isEmpty() ||
                AlertHistoryFragment2.getEndDate(fragment) == null || AlertHistoryFragment2.getEndDate(fragment).isEmpty()) {
            Toast.makeText(AlertHistoryFragment2.getHost(fragment), AlertHistoryFragment2.getHost(fragment).getResources().getString(R.string.alert_history_enter_date_range), Toast.LENGTH_SHORT).show();
            return;
        }

        // The 90-day and 30-day limits are checked before the start-after-end and future-date
        // checks.
        if (AppUtils.isOlderThan90Days(fragment.startCalendar)) {
            Toast.makeText(AlertHistoryFragment2.getHost(fragment), AlertHistoryFragment2.getHost(fragment).getResources().getString(R.string.alert_history_available_for_90_days), Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppUtils.isMoreThan30DaysApart(fragment.startCalendar, fragment.endCalendar)) {
            Toast.makeText(AlertHistoryFragment2.getHost(fragment), AlertHistoryFragment2.getHost(fragment).getResources().getString(R.string.alert_history_duration_not_to_exceed_1_mnth), Toast.LENGTH_SHORT).show();
            return;
        }

        if (fragment.startCalendar.getTimeInMillis() > fragment.endCalendar.getTimeInMillis()) {
            Toast.makeText(AlertHistoryFragment2.getHost(fragment), AlertHistoryFragment2.getHost(fragment).getResources().getString(R.string.alert_history_enter_valid_date_range), Toast.LENGTH_SHORT).show();
            return;
        }

        // The start and end are each compared with the current time, so a future date on either
        // side is rejected.
        if (fragment.startCalendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            Toast.makeText(AlertHistoryFragment2.getHost(fragment), AlertHistoryFragment2.getHost(fragment).getResources().getString(R.string.alert_history_enter_valid_date_range), Toast.LENGTH_SHORT).show();
            return;
        }

        if (fragment.endCalendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            Toast.makeText(AlertHistoryFragment2.getHost(fragment), AlertHistoryFragment2.getHost(fragment).getResources().getString(R.string.alert_history_enter_valid_date_range), Toast.LENGTH_SHORT).show();
            return;
        }

        // A missing adapter or an empty selection shows the select-category message.
        if (AlertHistoryFragment2.getAdapter(fragment) == null || AlertHistoryFragment2.getAdapter(fragment).getSelectedFilterIds().isEmpty()) {
            Toast.makeText(AlertHistoryFragment2.getHost(fragment), AlertHistoryFragment2.getHost(fragment).getResources().getString(R.string.alert_history_select_category), Toast.LENGTH_SHORT).show();
            return;
        }

        AlertHistoryFragment2.setAlertTypeIds(fragment, AlertHistoryFragment2.getAdapter(fragment).getSelectedFilterIds());
        if (AlertHistoryFragment2.getAlertTypeIds(fragment).size() == 0) {
            Toast.makeText(AlertHistoryFragment2.getHost(fragment), AlertHistoryFragment2.getHost(fragment).getResources().getString(R.string.alert_history_select_category), Toast.LENGTH_SHORT).show();
            return;

        }

        AppUtils.logAnalyticsEvent(AlertHistoryFragment2.getHost(fragment), "User taps on submit button after entering date range and alert type to see alert history", "SConnect_Android_AlertHistory_Submit", "Alert History");
        // The host receives the alert type ids and both yyyy-MM-dd strings before the screen is
        // popped.
        AlertHistoryFragment2.getHost(fragment).setVehicleInfo(AlertHistoryFragment2.getAlertTypeIds(fragment), AlertHistoryFragment2.getStartDate(fragment), AlertHistoryFragment2.getEndDate(fragment));
        AlertHistoryFragment2.getHost(fragment).popOneStep();
    }
}
