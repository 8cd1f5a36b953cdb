package app.tripsummary.pager;

import app.trip.detail.TripMapFragment;
import app.trip.detail.TripReportFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TripPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Only positions 0 and 1 map to a fragment in getItem; any other position returns null from it, so
     * this count must not exceed 2.
     */
    public int pageCount = 2;

    public TripPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TripMapFragment();
            case 1:
                return new TripReportFragment();
        }
        return null;
    }
}
