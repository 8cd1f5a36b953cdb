package app.trip.detail;

import android.content.Context;
import android.os.Bundle;

import com.dalrafen.suzukiconnect.R;

public class TripSummaryPagerAdapter extends b.b.g.a.D {
	public Context context;
	
	/**
	 * The three pages are built once here, so c returns the same instance for an index each time,
	 * with fresh arguments.
	 */
	public SpeedChartFragment [] fragments = new SpeedChartFragment[3];
	public TripSummaryPagerAdapter(b.b.g.a.q fm, Context context) {
		super(fm);
		fragments[0] = new SpeedChartFragment();
		fragments[1] = new SpeedChartFragment();
		fragments[2] = new SpeedChartFragment();
		this.context = context;
	}
	@Override
	public int a() {
		return fragments.length;
	}
	@Override
	public b.b.g.a.j c(int index) {
		b.b.g.a.j f = null;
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
		// Any index outside 0 to 2 leaves f null and returns null.
		if(f != null)
			f.setArguments(bundle); //overwrites any previous arguments
		return f;
	}
}
