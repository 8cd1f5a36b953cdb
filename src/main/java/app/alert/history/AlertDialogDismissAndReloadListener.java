package app.alert.history;

import android.view.View;

public class AlertDialogDismissAndReloadListener implements View.OnClickListener {

    public final CurrentAlertsFragment fragment;

    public AlertDialogDismissAndReloadListener(CurrentAlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentAlertsFragment.getDialog(fragment).dismiss();
        // Declining the confirmation still opens live tracking, as every other geofence path does.
        CurrentAlertsFragment.openLiveTrackingOf(fragment);
    }
}
