/*
 * Dismisses host.dialog3 on click and, only when refreshOnDismiss was true at construction, then
 * calls popOneStep on host.host2.
 */
package app.alert.history;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final CurrentAlertsFragment host;
    public final boolean refreshOnDismiss;

    public DismissClickListener(CurrentAlertsFragment messageFragment,
                                boolean refreshOnDismiss) {
        this.host = messageFragment;
        this.refreshOnDismiss = refreshOnDismiss;
    }

    @Override
    public void onClick(View v) {
        host.dialog3.dismiss();
        if (refreshOnDismiss)
            host.host2.popOneStep();
    }
}
