/*
 * Checks the alert-history filter when submit is tapped. If every check passes, it hands the
 * chosen alert type ids and both date strings to the host, then pops one step back. All state is
 * read from the filter fragment, through its static accessors and its startCalendar and
 * endCalendar fields. The checks run in a fixed order. The first one that fails shows a short
 * toast and returns, so one tap produces at most one message and the host is called only after all
 * checks pass.
 */
package app.alert.history;

import android.view.View;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;

import java.util.Calendar;

import app.dialog.AppUtils;

public class AlertHistorySubmitListener implements View.OnClickListener {

    private final AlertHistoryFilterFragment fragment;

    public AlertHistorySubmitListener(AlertHistoryFilterFragment alertHistoryFilterFragment) {
        fragment = alertHistoryFilterFragment;
    }

    @Override
    public void onClick(View v) {
        // This check comes before everything else and gates on AppUtils.isFeatureEnabled, but the
        // toast it shows uses the no-internet-connection text.
        if (!AppUtils.isFeatureEnabled(AlertHistoryFilterFragment.getHost(fragment))) {
            Toast.makeText(AlertHistoryFilterFragment.getHost(fragment), AlertHistoryFilterFragment.getHost(fragment).getResources().getString(R.string.no_internet_connection_message), Toast.LENGTH_SHORT).show();
            return;
        }

        // StartDateSetListener and EndDateSetListener fill these strings. A null or empty string
        // means that side was never picked. The calendars are only read after both strings exist,
        // because the later checks compare the calendars directly.
        if (AlertHistoryFilterFragment.getStartDate(fragment) == null || AlertHistoryFilterFragment.getStartDate(fragment).isEmpty() ||
                AlertHistoryFilterFragment.getEndDate(fragment) == null || AlertHistoryFilterFragment.getEndDate(fragment).isEmpty()) {
            Toast.makeText(AlertHistoryFilterFragment.getHost(fragment), AlertHistoryFilterFragment.getHost(fragment).getResources().getString(R.string.alert_history_enter_date_range), Toast.LENGTH_SHORT).show();
            return;
        }

        // The 90-day check looks only at the start calendar. It runs before the span and ordering
        // checks, so an old start date gets this message even if the range is also reversed.
        if (AppUtils.isOlderThan90Days(fragment.startCalendar)) {
            Toast.makeText(AlertHistoryFilterFragment.getHost(fragment), AlertHistoryFilterFragment.getHost(fragment).getResources().getString(R.string.alert_history_available_for_90_days), Toast.LENGTH_SHORT).show();
            return;
        }

        // This check sits between the 90-day check and the ordering check. When a range breaks
        // more than one rule, the span message wins over the valid-range message.
        if (AppUtils.isMoreThan30DaysApart(fragment.startCalendar, fragment.endCalendar)) {
            Toast.makeText(AlertHistoryFilterFragment.getHost(fragment), AlertHistoryFilterFragment.getHost(fragment).getResources().getString(R.string.alert_history_duration_not_to_exceed_1_mnth), Toast.LENGTH_SHORT).show();
            return;
        }

        // This check and the next two share the valid-range message: start after end, start later
        // than now, end later than now. Each compares milliseconds against a fresh
        // Calendar.getInstance() taken at tap time.
        if (fragment.startCalendar.getTimeInMillis() > fragment.endCalendar.getTimeInMillis()) {
            Toast.makeText(AlertHistoryFilterFragment.getHost(fragment), AlertHistoryFilterFragment.getHost(fragment).getResources().getString(R.string.alert_history_enter_valid_date_range), Toast.LENGTH_SHORT).show();
            return;
        }

        if (fragment.startCalendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            Toast.makeText(AlertHistoryFilterFragment.getHost(fragment), AlertHistoryFilterFragment.getHost(fragment).getResources().getString(R.string.alert_history_enter_valid_date_range), Toast.LENGTH_SHORT).show();
            return;
        }

        if (fragment.endCalendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            Toast.makeText(AlertHistoryFilterFragment.getHost(fragment), AlertHistoryFilterFragment.getHost(fragment).getResources().getString(R.string.alert_history_enter_valid_date_range), Toast.LENGTH_SHORT).show();
            return;
        }

        // A missing adapter or an empty selection shows the select-category message.
        if (AlertHistoryFilterFragment.getAdapter(fragment) == null || AlertHistoryFilterFragment.getAdapter(fragment).getSelectedFilterIds().isEmpty()) {
            Toast.makeText(AlertHistoryFilterFragment.getHost(fragment), AlertHistoryFilterFragment.getHost(fragment).getResources().getString(R.string.alert_history_select_category), Toast.LENGTH_SHORT).show();
            return;
        }

        // The selection is copied onto the fragment first, because the host call below reads the
        // ids back through getAlertTypeIds. The size check repeats the adapter test on that stored
        // copy.
        AlertHistoryFilterFragment.setAlertTypeIds(fragment, AlertHistoryFilterFragment.getAdapter(fragment).getSelectedFilterIds());
        if (AlertHistoryFilterFragment.getAlertTypeIds(fragment).size() == 0) {
            Toast.makeText(AlertHistoryFilterFragment.getHost(fragment), AlertHistoryFilterFragment.getHost(fragment).getResources().getString(R.string.alert_history_select_category), Toast.LENGTH_SHORT).show();
            return;

        }

        // Analytics is logged only once every check has passed. The host then receives the ids and
        // the two yyyy-MM-dd strings, and popOneStep leaves the filter screen.
        AppUtils.logAnalyticsEvent(AlertHistoryFilterFragment.getHost(fragment), "User taps on submit button after entering date range and alert type to see alert history", "SConnect_Android_AlertHistory_Submit", "Alert History");
        AlertHistoryFilterFragment.getHost(fragment).setVehicleInfo(AlertHistoryFilterFragment.getAlertTypeIds(fragment), AlertHistoryFilterFragment.getStartDate(fragment), AlertHistoryFilterFragment.getEndDate(fragment));
        AlertHistoryFilterFragment.getHost(fragment).popOneStep();
    }
}
