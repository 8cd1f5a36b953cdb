package app.trip.detail;

import android.view.View;
import android.widget.CompoundButton;

/**
 * onCheckedChangeListener method
 */
public class DetailsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final TripDetailFragment owner;

    public DetailsCheckedChangeListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The floating menu and count stay hidden while the summary panel is shown, and come back
        // when it is hidden.
        if (isChecked) {
            owner.getFloatingMenu().setVisibility(View.GONE);
            owner.getCountView().setVisibility(View.GONE);
            owner.showSummaryPanel();
        } else {
            owner.getFloatingMenu().setVisibility(View.VISIBLE);
            owner.getCountView().setVisibility(View.VISIBLE);
            owner.hideSummaryPanel();
        }
    }
}
