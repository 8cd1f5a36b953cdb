package app.secondaryuser;

import android.view.View;

/**
 * Sets the overspeed, low-fuel, geofencing and tow-away layouts to GONE whatever the expand
 * arrow's state.
 */
public class VisibilityClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        if (EditSecondryUserFragment.getExpandArrow(this.screen).isChecked()) {
            EditSecondryUserFragment.getOverspeedLayout(this.screen).setVisibility(View.GONE);
            EditSecondryUserFragment.getLowFuelLayout(this.screen).setVisibility(View.GONE);
            EditSecondryUserFragment.getGeofencingLayout(this.screen).setVisibility(View.GONE);
            EditSecondryUserFragment.getTowAwayLayout(this.screen).setVisibility(View.GONE);
            return;
        }
        EditSecondryUserFragment.getOverspeedLayout(this.screen).setVisibility(View.GONE);
        EditSecondryUserFragment.getLowFuelLayout(this.screen).setVisibility(View.GONE);
        EditSecondryUserFragment.getGeofencingLayout(this.screen).setVisibility(View.GONE);
        EditSecondryUserFragment.getTowAwayLayout(this.screen).setVisibility(View.GONE);
    }

    public VisibilityClickListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}
