package app.trip.detail;

import android.view.View;

public class ClearFilterClickListener implements View.OnClickListener {
    public final DateRangeDialog host;

    public ClearFilterClickListener(DateRangeDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The dialog is hidden even with no listener set. The listener only gets onDismissed,
        // with no dates.
        host.dismiss();
        if (DateRangeDialog.getListener(host) != null) {
            DateRangeDialog.getListener(host).onDismissed();
        }
    }
}
