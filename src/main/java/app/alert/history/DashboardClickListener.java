/*
 * Forwards a tap on the attached view to ParentFragment.callHelpdesk for the fragment it was built
 * with.
 */
package app.alert.history;

import android.view.View;

public class DashboardClickListener implements View.OnClickListener {
    public final ParentFragment fragment;

    public DashboardClickListener(ParentFragment dashboardFragment) {
        fragment = dashboardFragment;
    }

    @Override
    public void onClick(View v) {
        ParentFragment.callHelpdesk(fragment);
    }
}
