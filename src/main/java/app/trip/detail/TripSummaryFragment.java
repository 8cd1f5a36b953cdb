/*
 * Hosts the trip summary screen: two custom-styled tabs, trips and reports, over a pager fed by
 * TripPagerAdapter. TripTabSelectionListener moves the pager and restyles the tabs on selection,
 * and the pager's page-change listener moves the tab when the user swipes. The options menu shows
 * the consolidate action. Both a tap on its action view and selection of the menu item open
 * ConsolidateTripFragment through the host activity's fields and replaceScreen. Listeners in this
 * package reach the activity through the static getBaseActivity. The ServiceCallback methods are
 * empty.
 */
package app.trip.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.CommonUtils;
import app.listeners.BaseActivity;
import app.callback.ServiceCallback;
import app.registry.ClassNames;
import app.tripsummary.pager.TripPagerAdapter;
import d.f.a.j.fragment.BaseFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.fragment.smart_analytics.fuel_economy.trip.TripSummaryViewPager;

public class TripSummaryFragment extends BaseFragment implements ServiceCallback {
	
	/**
	 * Null until onAttach. It is assigned again in onActivityCreated.
	 */
	public BaseActivity activity;
	public TripSummaryViewPager pager;
	
	public TripSummaryFragment() {
		super();
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a BaseActivity, or this cast throws ClassCastException.
		activity = (BaseActivity) getActivity();

		// The title is set only when both an activity and a support action bar exist.
		ActionBar actionBar = (activity != null) ? activity.getSupportActionBar() : null;

		if(actionBar!=null)
			actionBar.setTitle(R.string.trip_summary_menu);
	}
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity) getActivity();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach runs before onCreate, so activity is already set when the screen name is
		// reported.
		FirebaseAnalytics.getInstance(MConnectApplication.instance).setCurrentScreen(activity,"Trip Summary", null);
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Hides the signal and information items while this screen is shown.
		CommonUtils.setMenuItemsVisible(menu, R.id.action_gsm_signal, false, R.id.action_information, false);
		// Clicks on the custom action view go to this listener. onOptionsItemSelected covers the
		// plain menu-item path.
		menu.findItem(R.id.action_consolidate_trip).setVisible(true).getActionView()
				.setOnClickListener(new ConsolidateTripClickListener(this));
	}
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)	{
		View view = inflater.inflate(R.layout.trip_summary_fragment, container, false);

		// Without this call the fragment's onCreateOptionsMenu is not invoked.
		setHasOptionsMenu(true);

		TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
		// Both tabs are added before getTabAt(0) and getTabAt(1) are used below.
		tabLayout.addTab(tabLayout.newTab());
		tabLayout.addTab(tabLayout.newTab());


		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setElevation(0.0f);

		// Set initial state for tabs
		View tabOne = LayoutInflater.from(activity).inflate(R.layout.tripsummary_tab, null);
		// The trips tab starts styled as selected, with the non-black icon and a white label; the
		// reports tab starts with a black label.
		final ImageView tripsIcon = (ImageView) tabOne.findViewById(R.id.tab_icon);
		tripsIcon.setImageResource(R.drawable.recent_trips);
		final TextView tripsLabel = (TextView) tabOne.findViewById(R.id.tab);
		tripsLabel.setText(activity.getResources().getString(R.string.tripsummary_trips_tab));
		tripsLabel.setTextColor(Color.WHITE);
		// getTabAt can return null, so the custom view is set only when the tab exists.
		TabLayout.Tab trips = tabLayout.getTabAt(0);
		if (trips != null) {
			trips.setCustomView(tabOne);
		}

		View tabTwo = LayoutInflater.from(activity).inflate(R.layout.tripsummary_tab, null);
		final ImageView reportsIcon = (ImageView) tabTwo.findViewById(R.id.tab_icon);
		reportsIcon.setImageResource(R.drawable.reports_black);
		final TextView reportsLabel = (TextView) tabTwo.findViewById(R.id.tab);
		reportsLabel.setTextColor(Color.BLACK);
		reportsLabel.setText(activity.getResources().getString(R.string.tripsummary_myreports_tab));
		TabLayout.Tab reports = tabLayout.getTabAt(1);
		if (reports != null) {
			reports.setCustomView(tabTwo);
		}

		pager = (TripSummaryViewPager) view.findViewById(R.id.pager);
		// The child fragment manager keeps the pages nested inside this fragment.
		TripPagerAdapter adapter = new TripPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		// Swipes on the pager select the matching tab. The opposite direction is handled by
		// TripTabSelectionListener.
		pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TripTabSelectionListener(this, tripsIcon, tripsLabel, reportsLabel, reportsIcon));

		return view;
	}
	@Override public void onMessage(String message) {	}
	@Override public void onRefresh() {}
	@Override public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			//Navigate to Consolidate Trip Screen from Trip Summary
			case R.id.action_consolidate_trip:
				//move to consolidate trip fragment
				activity.requestedScreenName = ClassNames.bookingFragmentName;
				activity.currentFragment = new ConsolidateTripFragment();
				activity.replaceScreen();
				break;
		}
		return false;
	}
	/**
	 * Exposes the captured activity to listener classes, which may see null before onAttach.
	 */
	public static BaseActivity getBaseActivity(TripSummaryFragment fragment) {
		return fragment.activity;
	}
}
