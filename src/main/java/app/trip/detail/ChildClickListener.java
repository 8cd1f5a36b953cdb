/*
 * Opens the trip detail screen for a tapped child row. It sets the host activity's screen name and
 * fragment, passes the selected trip as a serializable argument, and then asks the activity to
 * swap screens.
 */
package app.trip.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import app.registry.ClassNames;

import com.dalrafen.suzukiconnect.parser.network_beans.LastFiveTripDetails;

public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final TripMapFragment fragment;

    public ChildClickListener(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

        // Both the name and the fragment are set before replaceScreen is called.
        TripMapFragment.getActivity(fragment).requestedScreenName = ClassNames.tripFragmentName;
        TripMapFragment.getActivity(fragment).currentFragment = new TripDetailFragment();

        Bundle bundle = new Bundle();
        // The group position i indexes the adapter's trip list and the child position is ignored,
        // so every child of a group opens the same trip.
        bundle.putSerializable("trip_data", (LastFiveTripDetails) TripMapFragment.getTripAdapter(fragment).trips.get(i));
        TripMapFragment.getActivity(fragment).currentFragment.setArguments(bundle);
        TripMapFragment.getActivity(fragment).replaceScreen();

        // Returns false, reporting the click as not handled.
        return false;
    }
}
