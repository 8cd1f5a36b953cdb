package app.trip.detail;

import java.util.Calendar;

/**
 * Callbacks for the consolidation view: done, date range, search state, label and progress.
 */
public interface ConsolidateView {

    void onDone();

    void onDateRangeSelected(Calendar start, Calendar end);

    void onDateRangeReset();

    void onSearchEnabled(boolean status);

    void onLabelEntered(String text);

    void onProgressVisibility(boolean status);
}
