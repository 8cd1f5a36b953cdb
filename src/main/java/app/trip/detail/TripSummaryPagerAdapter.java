/*
 * Supplies three SpeedChartFragment pages, titled fuel efficiency, driving score and distance from
 * string resources. The instances are created once in the constructor and reused. Each getItem
 * call gives the requested one a new Bundle holding a "title" entry. The page count follows the
 * array length.
 */
package app.trip.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalrafen.suzukiconnect.R;

public class TripSummaryPagerAdapter extends FragmentStatePagerAdapter {
	public Context context;
	
	/**
	 * The three pages are built once here, so getItem returns the same instance for an index each time,
	 * with fresh arguments.
	 */
	public SpeedChartFragment [] fragments = new SpeedChartFragment[3];
	public TripSummaryPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		fragments[0] = new SpeedChartFragment();
		fragments[1] = new SpeedChartFragment();
		fragments[2] = new SpeedChartFragment();
		// The context is needed later by getItem to resolve the title strings.
		this.context = context;
	}
	@Override
	public int getCount() {
		return fragments.length;
	}
	@Override
	public Fragment getItem(int index) {
		// Any index outside 0 to 2 leaves f null, so no arguments are set and null is returned.
		Fragment f = null;
		Bundle bundle = new Bundle();
		switch(index){
		case 0:
			f = fragments[index];
			bundle.putString("title", context.getString(R.string.fuel_efficiency));
			break;
		case 1:
			f = fragments[index];
			bundle.putString("title", context.getString(R.string.driving_score));
			break;
		case 2:
			f = fragments[index];
			bundle.putString("title", context.getString(R.string.distance));
			break;
		}
		if(f != null)
			f.setArguments(bundle); //overwrites any previous arguments
		return f;
	}
}
