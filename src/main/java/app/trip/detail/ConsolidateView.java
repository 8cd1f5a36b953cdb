package app.trip.detail;

import java.util.Calendar;

/**
 * Callbacks of the date range dialogs: invalid filter, date range, dismissal, label and date-range modes.
 */
public interface ConsolidateView {

    void onInvalidFilter();

    void onDateRangeSelected(Calendar start, Calendar end);

    void onDismissed();

    void onLabelChecked(boolean status);

    void onLabelSelected(String text);

    void onDateRangeChecked(boolean status);
}
