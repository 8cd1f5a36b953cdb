/*
 * Closes the fragment's active dialog on click and then clears the stored reference, so the
 * fragment no longer holds the dismissed dialog.
 */
package app.trip.detail;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener
{
    public final TripReportFragment fragment;

    public DismissDialogClickListener(TripReportFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        TripReportFragment.getActiveDialog(fragment).dismiss();
        TripReportFragment.setActiveDialog(fragment, null);
    }
}
