/*
 * Fragment where the user picks a start date, an end date and a set of alert types before
 * submitting a history filter. When the host passes the feature check, onCreateView subscribes to
 * the alert types held by the application session. onAlertTypesLoaded is the entry point that
 * sends a loaded array to populateAlertTypes, which builds the list adapter and reveals the scroll
 * view. Date and submit clicks go to separate listener objects, each built with this fragment, and
 * the static accessors let outside code read and write its fields. The select-all checkbox drives
 * the adapter's selectAll flag.
 */
package app.alert.history;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import d.f.a.j.fragment.BaseFragment;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.listeners.BaseActivity;
import app.trips.AlertFilterAdapter;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.GetAlertTypeResponse;

import java.util.Calendar;
import java.util.List;

public class AlertHistoryFilterFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Date text chosen for the range. It is null until setStartDate or setEndDate stores it
	 * together with its TextView.
	 */
	public String startDate;
	public String endDate;
	public CheckBox selectAllCheckBox;
	public RecyclerView alertTypeList;
	public BaseActivity hostActivity;
	public AlertFilterAdapter adapter;
	public ScrollView scrollView;
	/**
	 * Holds whatever list setAlertTypeIds stores, and is null until that is called.
	 */
	public List<Integer> alertTypeIds;
	public final String logTag = AlertHistoryFilterFragment.class.getCanonicalName();
	public TextView startDateView;
	public TextView endDateView;
	/**
	 * Each calendar starts at the current instant. Each date-set listener is created in a field
	 * initializer with this fragment, so it exists before any view does.
	 */
	public Calendar startCalendar = Calendar.getInstance();
	public DatePickerDialog.OnDateSetListener startDateSetListener = new StartDateSetListener(this);
	public Calendar endCalendar = Calendar.getInstance();
	public DatePickerDialog.OnDateSetListener endDateSetListener = new EndDateSetListener(this);

	/**
	 * The static accessors return fields as they stand. Callers can get null before onAttach,
	 * onCreateView or populateAlertTypes has set the field.
	 */
	public static BaseActivity getHost(AlertHistoryFilterFragment fragment) {
		return fragment.hostActivity;
	}

	public static String getStartDate(AlertHistoryFilterFragment fragment) {
		return fragment.startDate;
	}

	public static String getEndDate(AlertHistoryFilterFragment fragment) {
		return fragment.endDate;
	}

	public static AlertFilterAdapter getAdapter(AlertHistoryFilterFragment fragment) {
		return fragment.adapter;
	}

	/**
	 * Returns the raw list exactly as setAlertTypeIds stored it, without copying it.
	 */
	public static List getAlertTypeIds(AlertHistoryFilterFragment fragment) {
		return fragment.alertTypeIds;
	}

	public static String getLogTag(AlertHistoryFilterFragment fragment) {
		return fragment.logTag;
	}

	/**
	 * Lets outside code run the inherited refreshHost on this fragment.
	 */
	public static void refreshFragmentHost(AlertHistoryFilterFragment fragment) {
		fragment.refreshHost();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.hostActivity = (BaseActivity) this.getActivity();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Set here as well as in onActivityCreated because onCreateView runs in between and
		// already reads hostActivity for the feature check and for the layout manager.
		this.hostActivity = (BaseActivity) this.getActivity();
	}

	@Override
	public void onClick(View v) {
		DebugLog.logDebug(logTag, "OnClick : " + v.isSelected()
				+ ", cb_all.isChecked() :" + selectAllCheckBox.isChecked());

		// The checkbox has already toggled itself when onClick runs, so its state is the new one.
		// The adapter's selectAll flag follows it, and the whole list is redrawn so every row
		// shows the change.
		if(selectAllCheckBox.isChecked()){
			selectAllCheckBox.setChecked(true);
			adapter.selectAll = true;
			adapter.notifyDataSetChanged();
		} else {
			selectAllCheckBox.setChecked(false);
			adapter.selectAll = false;
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Hides three items in the host's menu while this screen is shown. Each id must exist in
		// the menu the host has inflated, because the items are used without a null check.
		menu.findItem(R.id.action_consolidate_trip).setVisible(false);
		menu.findItem(R.id.action_gsm_signal).setVisible(false);
		MenuItem printMenu = menu.findItem(R.id.action_information);
		printMenu.setVisible(false);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_alert_history_filter, container, false);
		// Without this call the framework would not invoke onCreateOptionsMenu for this fragment.
		this.setHasOptionsMenu(true);
		// The alert types are requested only when the feature check passes. Otherwise nothing in
		// this method leads to populateAlertTypes, so no adapter is created from here.
		if(AppUtils.isFeatureEnabled(this.hostActivity)){
			this.setHostTitle("Loading Alert Types...");
			// observe(this, ...) ties the subscription to this fragment's lifecycle, so LiveData
			// stops delivering once the fragment is destroyed.
			MConnectApplication.instance.getAppSession().getAlertTypes().observe(this,new AlertTypeObserver(this));
		}
		ImageView calendae_start = (ImageView)view.findViewById(R.id.calendae_start);
		ImageView calender_end = (ImageView)view.findViewById(R.id.calender_end);
		selectAllCheckBox = (CheckBox) view.findViewById(R.id.cb_all);
		alertTypeList = (RecyclerView) view.findViewById(R.id.alert_type_list);
		scrollView = (ScrollView) view.findViewById(R.id.alert_scrollview);
		Button btn_filter_submit = (Button)view.findViewById(R.id.btn_filter_submit);
		startDateView = (TextView)view.findViewById(R.id.txt_start_date);
		endDateView = (TextView)view.findViewById(R.id.txt_end_date);

		// Clicks on the select-all box are handled by this fragment's own onClick.
		selectAllCheckBox.setOnClickListener(this);

		// Each date icon and each date text gets its own listener object that holds this fragment.
		calendae_start.setOnClickListener(new StartDateClickListener(this));
		startDateView.setOnClickListener(new EndDateClickListener(this));
		endDateView.setOnClickListener(new ReportEndDateClickListener(this));
		calender_end.setOnClickListener(new ReportStartDateClickListener(this));
		btn_filter_submit.setOnClickListener(new AlertHistorySubmitListener(this));

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Calls refreshHost after the superclass has torn down the view, the same call
		// populateAlertTypes makes after a load.
		refreshHost();
	}

	/**
	 * Returns its argument so that the call can be used inside an expression.
	 */
	public static List setAlertTypeIds(AlertHistoryFilterFragment fragment, List ids) {
		fragment.alertTypeIds = ids;
		return ids;
	}

	/**
	 * Writes the TextView and the field together, so it needs onCreateView to have run. Before
	 * that, endDateView is null.
	 */
	public static void setEndDate(AlertHistoryFilterFragment fragment, String date) {
		fragment.endDateView.setText(date);
		fragment.endDate = date;
	}

	public static void onAlertTypesLoaded(AlertHistoryFilterFragment fragment, GetAlertTypeResponse.AlertTypeData[] data) {
		fragment.populateAlertTypes(data);
	}

	/**
	 * Mirrors setEndDate for the start date. It has the same need for onCreateView to have run
	 * first.
	 */
	public static void setStartDate(AlertHistoryFilterFragment fragment, String date) {
		fragment.startDateView.setText(date);
		fragment.startDate = date;
	}

	/**
	 * Every load builds a fresh layout manager and a fresh adapter from the array and replaces the
	 * earlier ones. Any state held by a previous adapter, such as its selectAll flag, does not
	 * carry over.
	 */
	public final void populateAlertTypes(final GetAlertTypeResponse.AlertTypeData[] obj){

		LinearLayoutManager manager = new LinearLayoutManager(this.hostActivity);
		alertTypeList.setLayoutManager(manager);


		adapter = new AlertFilterAdapter (obj);
		alertTypeList.setAdapter(adapter);
		// The list area is made visible only once an adapter is in place.
		scrollView.setVisibility(View.VISIBLE);
		refreshHost();
	}
}
