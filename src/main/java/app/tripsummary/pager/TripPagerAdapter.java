package app.tripsummary.pager;

import app.mobile.core.ui.screen.trip.summary.detail.TripMapFragment;
import app.trip.detail.TripReportFragment;
import b.b.g.a.D;
import b.b.g.a.j;
import b.b.g.a.q;

public class TripPagerAdapter extends D {

    /**
     * Only positions 0 and 1 map to a fragment in c; any other position returns null from c, so
     * this count must not exceed 2.
     */
    public int pageCount = 2;

    public TripPagerAdapter(q fm) {
        super(fm);
    }

    @Override
    public int a() {
        return pageCount;
    }

    @Override
    public j c(int position) {
        switch (position) {
            case 0:
                return new TripMapFragment();
            case 1:
                return new TripReportFragment();
        }
        return null;
    }
}
