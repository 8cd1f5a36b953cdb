/*
 * The expand arrow's checked state is read when the click happens, and each branch sets all four
 * layouts together, so this listener never shows only some of them.
 */
package app.secondaryuser;

import android.view.View;

/**
 * Shows the overspeed, low-fuel, geofencing and tow-away layouts when the expand arrow is
 * checked, and sets them to GONE otherwise.
 */
public class VisibilityClickListener implements View.OnClickListener {
    /**
     * The fragment whose getters supply the arrow and the four layouts; it is fixed when the
     * listener is constructed.
     */
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        if (EditSecondryUserFragment.getExpandArrow(this.screen).isChecked()) {
            EditSecondryUserFragment.getOverspeedLayout(this.screen).setVisibility(View.VISIBLE);
            EditSecondryUserFragment.getLowFuelLayout(this.screen).setVisibility(View.VISIBLE);
            EditSecondryUserFragment.getGeofencingLayout(this.screen).setVisibility(View.VISIBLE);
            EditSecondryUserFragment.getTowAwayLayout(this.screen).setVisibility(View.VISIBLE);
            // The early return keeps the GONE calls below from undoing the VISIBLE ones.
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
