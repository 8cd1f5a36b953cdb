/*
 * Applies the filter popup. It closes the popup, clears the map objects and collects the selected
 * sub-type ids from the filter adapter items. It then shows their count in the trip count text and
 * starts loading driving insights for those ids.
 */
package app.trip.detail;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;

public class SearchClickListener implements View.OnClickListener {
    public final TripMapFragment owner;

    public SearchClickListener(TripMapFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        TripMapFragment.getFilterPopup(owner).dismiss();
        owner.clearMapObjects();
        ArrayList insightCodes = owner.getSelectedSubTypeIds(TripMapFragment.getFilterAdapter(owner).items);
        TripMapFragment.getTripCountText(owner).setText(Integer.toString(insightCodes.size()));
        owner.showDrivingInsightProgress(insightCodes);
    }
}
