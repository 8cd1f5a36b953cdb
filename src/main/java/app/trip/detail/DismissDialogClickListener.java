package app.trip.detail;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener
{
    public final TripMapFragment fragment;

    public DismissDialogClickListener(TripMapFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        TripMapFragment.getActiveDialog(fragment).dismiss();
        // Cleared after dismissing so the fragment keeps no reference to a closed dialog.
        TripMapFragment.setActiveDialog(fragment, null);
    }
}
