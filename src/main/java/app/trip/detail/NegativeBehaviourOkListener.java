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
        // Cleared before dismiss() so FilterDismissListener does not roll the selection back to
        // the saved one.
        owner.dataPending = false;
        owner.getFilterPopup().dismiss();
        owner.resetMapObjects();
        if (owner.getSelectedStates() != null && !owner.getSelectedStates().isEmpty()) {
            owner.getSelectedStates().clear();
        }

        // Saved states and ids are replaced with the adapter's current selection, which the
        // dismiss listener later restores from.
        owner.setSelectedStates(owner.collectSelectionStates(owner.getFilterAdapter().items));

        ArrayList<String> list = owner.collectSelectedIds(owner.getFilterAdapter().items);
        owner.setSelectedIds(list);

        // Shows how many ids are selected, for example 3 when three behaviours are ticked.
        owner.getCountView().setText(String.format(owner.getTripActivity().getResources()
                .getString(R.string.set_integer_value), list.size()));
        owner.requestDriverInsight(list);

        AppUtils.logAnalyticsEvent(owner.getTripActivity(), "User selects negative driving behaviour and clicks on ok in trip details screen", "SConnect_Android_Trip Summary_NegativeDrivingBehaviour", "My Report Details");
    }
}
