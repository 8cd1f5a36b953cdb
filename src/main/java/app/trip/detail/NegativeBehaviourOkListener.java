/*
 * Confirms the negative driving behaviour choices made in the filter popup. It saves the selection
 * states and selected ids from the filter adapter's items into the fragment, updates the count
 * text with the number of ids, requests driver insight for them and logs an analytics event.
 */
package app.trip.detail;

import android.view.View;

import com.dalrafen.suzukiconnect.R;

import java.util.ArrayList;

import app.dialog.AppUtils;

/**
 * NegativeBehaviourOkListener method
 */
public class NegativeBehaviourOkListener implements View.OnClickListener {

    public final TripDetailFragment owner;

    public NegativeBehaviourOkListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before dismiss, so FilterDismissListener skips restoring the old
        // selection and the new choices are kept.
        owner.dataPending = false;
        TripDetailFragment.getFilterPopup(owner).dismiss();
        TripDetailFragment.resetMapObjects(owner);
        // The old list is emptied in place before a fresh one replaces it, so anything still
        // holding the old list also sees it empty.
        if (TripDetailFragment.getSelectedStates(owner) != null && !TripDetailFragment.getSelectedStates(owner).isEmpty()) {
            TripDetailFragment.getSelectedStates(owner).clear();
        }

        TripDetailFragment.setSelectedStates(owner, owner.collectSelectionStates(TripDetailFragment.getFilterAdapter(owner).items));

        // The same list is stored in the fragment, counted for the label and sent with the insight
        // request, so all three agree.
        ArrayList<String> list = owner.collectSelectedIds(TripDetailFragment.getFilterAdapter(owner).items);
        TripDetailFragment.setSelectedIds(owner, list);

        TripDetailFragment.getCountView(owner).setText(String.format(TripDetailFragment.getTripActivity(owner).getResources()
                .getString(R.string.set_integer_value), list.size()));
        TripDetailFragment.requestDriverInsight(owner, list);

        AppUtils.logAnalyticsEvent(TripDetailFragment.getTripActivity(owner), "User selects negative driving behaviour and clicks on ok in trip details screen", "SConnect_Android_Trip Summary_NegativeDrivingBehaviour", "My Report Details");
    }
}
