/*
 * Shows a vehicle's alert history in a list with a two-tab grid above it: tab 0 lists every alert
 * except trip-started and trip-ended ones, and tab 1 lists only those two trip types. onCreateView
 * sends one history request, which is date-filtered when the activity holds vehicle IDs.
 * onAlertHistoryLoaded forwards the result as messages to a main-looper handler.
 * filterAndShowAlerts builds displayedAlerts from the full alerts list for a tab. The selected tab
 * survives a trip to the filter screen through the activity's pop count, and onAlertDismissed
 * reacts differently for low-fuel, geofence and other alerts.
 */
package app.alert.history;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.customview.MovableImageView;
import com.dalrafen.suzukiconnect.model.AlertInfo;
import com.dalrafen.suzukiconnect.model.AlertInfo.AlertID;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_request.GetAlertHistoryRequest;
import com.dalrafen.suzukiconnect.model.gson_response.AlertHistoryResponse;

import d.f.a.j.fragment.BaseFragment;
import app.nearby.fuelstation.NearbyFuelStationFragment;
import app.alerts.storage.AlertDatabase;
import app.alerts.storage.AlertListener;
import app.callback.IntListener;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import app.listeners.BaseActivity;
import app.registry.ClassNames;
import app.trips.AlertSelectionAdapter;
import app.trips.AlertSelectionItem;
import common.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment to show Alert Notifications
 */
public class AlertHistoryFragment extends BaseFragment implements View.OnClickListener, AlertListener, app.callback.AlertListener,
		IntListener {

	public static final String TAG = "d.f.a.j.d.a.G";

	/**
	 * Set in onAttach, which runs before onCreate, so onCreate and onCreateView can use it.
	 */
	public BaseActivity activity5;
	public TextView readAllButton, clearAllButton, emptyText, bannerText;
	public LinearLayout bannerLayout;
	public RecyclerView alertList;
	public MovableImageView filterButton;
	/**
	 * True when the request was built in date-filtered mode; it picks which empty-state text
	 * filterAndShowAlerts loads.
	 */
	public boolean filterSelected = false;
	/**
	 * Null until filterAndShowAlerts first runs, and decideAlertListEmptyness reads its size, so
	 * that method needs an earlier filterAndShowAlerts call.
	 */
	public List<AlertInfo> displayedAlerts;
	public AlertAdapter alertAdapter;
	public ProgressDialog progressDialog;
	/**
	 * Lets onResume register alertReceiver only once and onPause unregister only a receiver that
	 * was registered.
	 */
	public boolean receiverRegistered;
	public BroadcastReceiver alertReceiver;
	public Dialog messageDialog = null;
	public Handler handler;
	public Dialog confirmDialog;
	public Dialog fuelStationDialog;
	/**
	 * Tab index: 0 is non-trip alerts and 1 is trip logs. filterAndShowAlerts treats -1 like 0,
	 * and any other value leaves the list empty.
	 */
	public int selectedPosition = -1;
	public GridView gridView;
	/**
	 * Holds exactly two entries, index 0 for alerts and index 1 for trip logs, and
	 * updateGridSelection addresses them by these fixed indexes.
	 */
	public ArrayList<AlertSelectionItem> gridItems;
	public AlertSelectionAdapter gridAdapter;
	/**
	 * Full list from the last load. While it is null, filterAndShowAlerts returns early with an
	 * empty display.
	 */
	public ArrayList<AlertInfo> alerts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_alert_history,
				container, false);
		setHasOptionsMenu(true);
		// Restores the tab that onClick saved before opening the filter screen. onDestroy resets
		// the count to 0, so a new screen opens on the alerts tab.
		selectedPosition = activity5.getPopCount();
		final Context context = rootView.getContext();

		// initialize views
		bannerLayout = rootView.findViewById(R.id.ll_banner_filter);
		bannerText = rootView.findViewById(R.id.tv_alert_history_banner);
		clearAllButton = (TextView) rootView
				.findViewById(R.id.alerttab_button_clearall);
		readAllButton = (TextView) rootView
				.findViewById(R.id.alerttab_button_readall);
		final TextView manageAlert = (TextView) rootView
				.findViewById(R.id.alerttab_tv_managealert);
		alertList = (RecyclerView) rootView.findViewById(R.id.alerttab_list);
		emptyText = (TextView) rootView.findViewById(R.id.no_alert_found_tv);
		gridView = rootView.findViewById(R.id.alert_selection_grid);
		filterButton = rootView.findViewById(R.id.rl_filter);

		filterButton.setOnClickListener(this);
		clearAllButton.setOnClickListener(this);
		readAllButton.setOnClickListener(this);
		manageAlert.setOnClickListener(this);

		alertList.setHasFixedSize(true);
		final LinearLayoutManager llm = new LinearLayoutManager(context);
		alertList.setLayoutManager(llm);

		// fetch the alert history for the vehicle
		showProgress();

		String userMapID = AppPrefs.getString(
				"VEHICLE_USER_MAP_ID", "");
		String vehicle = AppPrefs.getPrefs().getString(
				"STORED_VEHICLE_REG_NO", "");
		String fuelType = AppPrefs.getPrefs().getString(
				"VEHICLE_FUEL_TYPE", "");
		String modelName = AppPrefs.getPrefs().getString(
				"VEHICLE_MODEL_NAME", "");
		GetAlertHistoryRequest request;
		// Non-null vehicle IDs switch the request to filtered mode (argument 1). The start value
		// gets 00:00:00 and the end value gets 23:59:59, so both end days are included in full,
		// and the banner shows the same two values through formatDate.
		if (activity5.getVehicleIds() != null) {
			filterSelected = true;
			bannerLayout.setVisibility(View.VISIBLE);
			String text = String
					.format(activity5.getResources().getString(R.string.alert_history_alerts_to_from_text),
							formatDate(activity5.getVehicleNumber()),
							formatDate(activity5.getPendingArgument()));
			bannerText.setText(text);
			request = new GetAlertHistoryRequest(userMapID, 1, activity5.getVehicleIds(),
					activity5.getVehicleNumber() + " 00:00:00",
					activity5.getPendingArgument() + " 23:59:59", vehicle, fuelType, modelName);

			// Runs only after the request object has taken the filter values it needs.
			activity5.setVehicleInfo(null, "", "");

			activity5.setVehicleInfo(null, "", "");
		}
		else {
			filterSelected = false;
			// Unfiltered mode sends 0, an empty ID list and empty date bounds.
			request = new GetAlertHistoryRequest(userMapID, 0, new ArrayList<>(), "", "", vehicle, fuelType, modelName);
		}
		DebugLog.logDebug("AlertHistory", "loadAlertHistory : isFilterSelected :"
				+ filterSelected);

		application = MConnectApplication.instance;

		// Observed with this fragment as lifecycle owner, so the listener follows the fragment's
		// lifecycle.
		application.getAppSession().getAlertHistory(request)
				.observe(this, new AlertHistoryResponseListener(this));

		// Highlights the saved tab: the selected item gets white text and the coloured icon, and
		// the other gets black text and the black icon, matching what updateGridSelection sets
		// later.
		if (selectedPosition == 0) {
			gridItems = new ArrayList<AlertSelectionItem>();
			AlertSelectionItem firstItem = new AlertSelectionItem(activity5
					.getResources().getDrawable(R.drawable.alert_history_icon),
					getString(R.string.alert_type_all), true, Color.WHITE);
			gridItems.add(firstItem);
			AlertSelectionItem secondItem = new AlertSelectionItem(activity5
					.getResources().getDrawable(R.drawable.trip_logs_black),
					getString(R.string.trip_logs), false, Color.BLACK);
			gridItems.add(secondItem);
		} else {
			gridItems = new ArrayList<AlertSelectionItem>();
			AlertSelectionItem firstItem = new AlertSelectionItem(activity5
					.getResources().getDrawable(R.drawable.alert_history_black),
					getString(R.string.alert_type_all), false, Color.BLACK);
			gridItems.add(firstItem);
			AlertSelectionItem secondItem = new AlertSelectionItem(activity5
					.getResources().getDrawable(R.drawable.trip_logs),
					getString(R.string.trip_logs), true, Color.WHITE);
			gridItems.add(secondItem);
			AppUtils.logAnalyticsEvent(activity5, "User clicks on trip log button from alert history", "SConnect_Android_AlertHistory_tripLogs", "Alert History");
		}

		gridAdapter = new AlertSelectionAdapter(activity5, gridItems, this);
		gridView.setAdapter(gridAdapter);

		alertList.addItemDecoration(new TranslationDividerDecoration(this));

		// Bound to the main looper, so messages from onAlertHistoryLoaded are handled on the UI
		// thread whichever thread sends them.
		handler = new AlertHistoryHandler(this, Looper.getMainLooper());
		alertReceiver = new AlertHistoryReceiver(this);

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The exception is only logged, and the finally block clears the flag so that
		// onResume registers again.
		if (receiverRegistered) {
			try {
				activity5.unregisterReceiver(alertReceiver);
			} catch (IllegalArgumentException e) {
				String logString = "IllegalArgumentException while unregisterReceiver: "
						+ e;
				if (DebugLog.debugEnabled)
					Log.w(TAG, logString);
			} finally {
				receiverRegistered = false;
			}
		}
		// Nulled so that showMessage, which builds a dialog only when this field is null, can show
		// one again after resume.
		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		activity5 = (BaseActivity) getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		activity5 = (BaseActivity) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registers for the inserted, deleted and updated alert-row actions, and the flag stops a
		// second registration before onPause runs.
		if (!receiverRegistered) {
			if (activity5 == null)
				activity5 = (BaseActivity) getActivity();
			IntentFilter alertFilter = new IntentFilter(
					"com.dalrafen.suzukiconnect.db.ACTION_DB_ALERT_ROW_INSERTED");
			alertFilter.addAction("com.dalrafen.suzukiconnect.db.ACTION_DB_ALERT_ROW_DELETED");
			alertFilter.addAction("com.dalrafen.suzukiconnect.db.ACTION_DB_ALERT_ROW_UPDATED");
			activity5.registerReceiver(alertReceiver, alertFilter);
			receiverRegistered = true;
		}
	}

	@Override
	public void onDestroyView() {
		DebugLog.logDebug("AlertHistory", "onDestroyView");
		if (alertAdapter != null) {
			alertAdapter.unregister();
		}
		// Removes this fragment from AlertDatabase's static listeners so it gets no database
		// callbacks after its views are gone.
		AlertDatabase.listeners.remove(this);
		super.onDestroyView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		CommonUtils.setMenuItemsVisible(menu,
				R.id.action_consolidate_trip, false,
				R.id.action_gsm_signal, false);
		// findItem returns null when the ID is absent, so the menu must contain this item.
		menu.findItem(R.id.action_information).setVisible(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MConnectApplication.instance);
		mFirebaseAnalytics.setCurrentScreen(activity5, "Alert History", null /* class override */);

	}

	@Override
	public void onDestroy() {
		DebugLog.logDebug("AlertHistory", "onDestroyView");
		// Resets the saved tab so the next new instance starts on tab 0.
		activity5.setPopCount(0);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// Saves the current tab with setPopCount, which onCreateView reads back, then asks the
		// activity to show a new filter fragment.
		if(v == filterButton){

			activity5.setPopCount(selectedPosition);
			activity5.requestedScreenName = ClassNames.serviceFragmentName;
			activity5.currentFragment = new AlertHistoryFilterFragment();
			activity5.replaceScreen();

		}

	}

	/**
	 * Moves the highlight by rewriting selected, text colour and icon on both items, then
	 * refreshes the grid. Positions other than 0 and 1 change nothing.
	 */
	public final void updateGridSelection(int position) {
		if (position == 0) {
			gridItems.get(position).selected = true;
			gridItems.get(position).textColor = Color.WHITE;
			gridItems.get(position).icon =
							activity5.getResources().getDrawable(
									R.drawable.alert_history_icon);

			gridItems.get(1).selected = false;
			gridItems.get(1).textColor = Color.BLACK;
			gridItems.get(1).icon =
					activity5.getResources().getDrawable(
							R.drawable.trip_logs_black);

			gridAdapter.notifyDataSetChanged();

		} else if (position == 1) {
			gridItems.get(position).selected = true;
			gridItems.get(position).textColor = Color.WHITE;

			gridItems.get(position).icon =
					activity5.getResources().getDrawable(
							R.drawable.trip_logs);

			gridItems.get(0).selected = false;
			gridItems.get(0).textColor = Color.BLACK;
			gridItems.get(0).icon =
					activity5.getResources().getDrawable(
							R.drawable.alert_history_black);

			gridAdapter.notifyDataSetChanged();
			AppUtils.logAnalyticsEvent(activity5, "User clicks on trip log button from alert history", "SConnect_Android_AlertHistory_tripLogs", "Alert History");
		}
	}

	public final void clearSelection() {
		// Intentionally left empty.
	}

	/**
	 * Example: from three alerts (one trip-started, one trip-ended, one other), position 0 or -1
	 * shows one row and position 1 shows two. The adapter is replaced only when the new list has
	 * entries; otherwise the old one was cleared above and decideAlertListEmptyness hides the
	 * list.
	 */
	public final void filterAndShowAlerts(int position) {

		showProgress();

		if (alertAdapter != null) {
			alertAdapter.clear();
			alertAdapter.notifyDataSetChanged();
		}

		// Assigned before the null check, so decideAlertListEmptyness never gets a null list after
		// this method runs.
		displayedAlerts = new ArrayList<AlertInfo>();

		if (alerts == null) {
			hideProgress();
			return;
		}

		if (-1 == position || 0 == position) {
			if (filterSelected) {
				emptyText.setVisibility(View.GONE);
				CommonUtils.setStringText(activity5, R.string.no_alert_found, emptyText);
			} else
				emptyText.setVisibility(View.GONE);

			for (AlertInfo info : alerts) {
				if (info.getSortId() != AlertID.ALERT_TRIP_STARTED.getValue()
						&& info.getSortId() != AlertID.ALERT_TRIP_ENDED
						.getValue())
					displayedAlerts.add(info);
			}
		} else if (1 == position) {
			if (filterSelected) {
				emptyText.setVisibility(View.GONE);
				CommonUtils.setStringText(activity5, R.string.no_trips_found, emptyText);
			} else
				emptyText.setVisibility(View.GONE);

			// Keeps trip-started and trip-ended alerts in their original order.
			for (AlertInfo info : alerts) {
				if (info.getSortId() == AlertID.ALERT_TRIP_STARTED.getValue()
						|| info.getSortId() == AlertID.ALERT_TRIP_ENDED
						.getValue())
					displayedAlerts.add(info);
			}
		}

		if (displayedAlerts.size() > 0) {
			alertAdapter = new AlertAdapter(activity5, displayedAlerts, true);
			alertAdapter.listener = this;
			alertList.setAdapter(alertAdapter);
		}

		decideAlertListEmptyness(false);

		hideProgress();
	}

	/**
	 * Converts yyyy-MM-dd to dd-MMM-yy with English month names whatever the device locale is. If
	 * parsing fails, it prints the stack trace and returns the string 0.
	 */
	public final String formatDate(String columnInput) {
		Date date = null;
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yy",
				Locale.ENGLISH);
		try {
			date = originalFormat.parse(columnInput);
			return targetFormat.format(date);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return "0";
	}

	public final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * Shows a modal, non-cancelable dialog only when the activity exists, is not finishing and
	 * AppUtils.isFeatureEnabled passes. Each call stores a new dialog, and hideProgress dismisses
	 * the one currently stored.
	 */
	public final void showProgress() {
		if (activity5 == null)
			activity5 = (BaseActivity) getActivity();

		if (activity5 != null && !activity5.isFinishing()
				&& AppUtils.isFeatureEnabled(activity5)) {
			progressDialog = new ProgressDialog(activity5);
			progressDialog
					.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Shows the list only when displayedAlerts has entries. The clear-all and read-all buttons are
	 * switched to match only when the argument is true.
	 */
	public final void decideAlertListEmptyness(boolean disableButtons) {
		DebugLog.logDebug("AlertHistoryFragment",
				"decideAlertListEmptyness : disableButtons :" + disableButtons);
		if (displayedAlerts.size() > 0) {
			if (disableButtons) {
				clearAllButton.setEnabled(true);
				readAllButton.setEnabled(true);
			}
			emptyText.setVisibility(View.GONE);
			alertList.setVisibility(View.VISIBLE);
		} else {
			if (disableButtons) {
				clearAllButton.setEnabled(false);
				readAllButton.setEnabled(false);
			}
			if (filterSelected)
				emptyText.setVisibility(View.GONE);
			else
				emptyText.setVisibility(View.GONE);
			alertList.setVisibility(View.GONE);
		}
	}

	/**
	 * Always sends a what 1 message with the received list, even a null or empty one, and follows
	 * an empty list with a what 0 message carrying the response text. A load without data sends
	 * only what 0 with the resource's message.
	 */
	public static void onAlertHistoryLoaded(AlertHistoryFragment mContext, Resource<AlertHistoryResponse> alertLoad) {

		mContext.hideProgress();
		if (alertLoad.data != null) {

			if (mContext.alerts != null && mContext.alerts.size() > 0)
				mContext.alerts.clear();

			ArrayList<AlertInfo> data = alertLoad.data.getData();

			Message msg = new Message();
			msg.what = 1;
			msg.obj = data;
			mContext.handler.sendMessage(msg);

			if (data == null || data.size() <= 0) {
				Message message = Message.obtain();
				message.what = 0;
				message.obj = alertLoad.data.getMessage();
				mContext.handler.sendMessage(message);
			}
		} else {
			Message message = Message.obtain();
			message.what = 0;
			message.obj = alertLoad.message;
			mContext.handler.sendMessage(message);
		}
	}

	/**
	 * Returns true at the first trip-started or trip-ended alert, and false for null or empty
	 * input. A list holding only a trip-ended alert gives true here and false from
	 * hasNonTripAlerts.
	 */
	public final boolean hasTripAlerts(ArrayList<AlertInfo> alerts) {
		if (alerts != null && !alerts.isEmpty()) {
			for (int i = 0; i < alerts.size(); i++) {
				if (alerts.get(i).getSortId() == AlertID.ALERT_TRIP_STARTED
						.getValue()
						|| alerts.get(i).getSortId() == AlertID.ALERT_TRIP_ENDED
						.getValue())
					return true;
			}
		}

		return false;
	}

	/**
	 * True at the first alert that is neither trip type, and false for null or empty input.
	 */
	public final boolean hasNonTripAlerts(ArrayList<AlertInfo> alerts) {
		if (alerts != null && !alerts.isEmpty()) {
			for (int i = 0; i < alerts.size(); i++) {
				if (alerts.get(i).getSortId() != AlertID.ALERT_TRIP_STARTED
						.getValue()
						&& alerts.get(i).getSortId() != AlertID.ALERT_TRIP_ENDED
						.getValue())
					return true;
			}
		}

		return false;
	}

	@Override
	public void onAlertDismissed(AlertInfo alert) {
		// getAlertType must not return null, because equalsIgnoreCase is called on it.
		String alertType = alert.getAlertType();

		if (alertType.equalsIgnoreCase("Low Fuel ALert Staus")) {
			final BaseActivity mContext = activity5;
			// The default 0 counts as neither 1 nor 2, so with no stored status the screen goes
			// straight to the nearby fuel station fragment. Statuses 1 and 2 ask for confirmation
			// first.
			int fuelStatus = AppPrefs.getInt(
					"LOW_FUEL_STATUS", 0);

			if (!(fuelStatus == 1 || fuelStatus == 2)) {
				mContext.requestedScreenName = ClassNames.claimFragmentName;
				mContext.currentFragment = new NearbyFuelStationFragment();
				mContext.replaceScreen();
			} else {
				final String message = getString(R.string.low_fuel_msg);

				if (!activity5.isFinishing()) {
					confirmDialog = DialogFactory.createTwoButtonDialogWithLabels(
							activity5, message, activity5.getResources().getString(
									R.string.YES),
							new DismissAndReloadListener(this), activity5
									.getResources().getString(R.string.NO),
							new DismissDialogListener(this));
					confirmDialog.setCancelable(false);
					confirmDialog.show();
				}
			}

		} else if (alertType.equalsIgnoreCase("Geo Fencing Alert")) {
			// Prompts only while no decision is stored and the alert's trip number is not -1 and
			// equals the latest stored trip number; otherwise nothing happens.
			boolean decisionTaken = AppPrefs.getBoolean(
					"GEO_FENCE_ALERT_DECISION_TAKEN", false);
			if (!decisionTaken) {
				int currtripNo = AppPrefs.getInt(
						"LATEST_TRIP_NUMBER", 0);
				int alertTripNo = alert.getTripNumber();
				if (alertTripNo != -1) {
					if (currtripNo == alertTripNo && !activity5.isFinishing()) {
						confirmDialog = DialogFactory.createTwoButtonDialogWithLabels(
								activity5,
								getString(R.string.msg_confirm_subsequent_geofence_alerts),
								activity5.getResources().getString(
										R.string.YES),
								new DecisionTakenListener(this), activity5
										.getResources().getString(R.string.NO),
								new DismissAndReturnListener(this));

						confirmDialog.setCancelable(false);
						confirmDialog.show();
					}
				}
			}

		} else {

			try {
				String url = alert.getAlertURL();
				DebugLog.logDebug(TAG, "URL to open: " + url);
				// A blank URL or Not Available in any case counts as no location. Any exception,
				// such as no activity handling the URI, ends in the same toast.
				if (url != null && url.trim().length() != 0
						&& !url.equalsIgnoreCase("Not Available")) {
					final Uri uri = Uri.parse(url.trim());
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} else {
					Toast.makeText(activity5, "Sorry, Location not available.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(activity5, "Sorry, Location not available.",
						Toast.LENGTH_SHORT).show();
				DebugLog.logDebug(TAG, "Can not open map because: " + e);
				e.printStackTrace();
			}

		}

	}

	/**
	 * Code 4 refilters the current tab when where is 1 and then syncs buttons and list visibility.
	 * Code 15 with where 1 reloads the stored user's alerts from AlertDatabase and sends a local
	 * newAlertReceived broadcast; otherwise it shows an error dialog. Other codes are ignored.
	 */
	@Override
	public void onEvent(int which, int where, Object object) {
		if (which == 4) {
			if (where == 1) {
				filterAndShowAlerts(selectedPosition);
				decideAlertListEmptyness(true);
			} else {
				// Needs displayedAlerts already set by an earlier filterAndShowAlerts call.
				decideAlertListEmptyness(true);
			}
		} else if (which == 15) {
			if (where == 1) {
				BaseActivity mContext = activity5;
				String userMapID = AppPrefs.getString(
						"VEHICLE_USER_MAP_ID", "");
				AlertDatabase alertDatabase = AlertDatabase
						.registerListener(activity5, this);
				alertDatabase.getAllAlerts(userMapID);
				Intent intent = new Intent("newAlertReceived");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			} else {
				showMessage("Error reading alerts, Please try again!", false);
				return;
			}
		}
	}

	@Override
	public void onAlertReceived(AlertInfo alert) {
		// Each alert gets its own new thread, so this callback returns at once.
		new Thread(new AlertDisplayTask(this, alert)).start();
	}

	/**
	 * At most one dialog shows at a time, and the text is dropped while one is up or the activity
	 * is gone. With finishOnDismiss true, the dialog closes only through OK, whose listener
	 * receives that flag.
	 */
	public final void showMessage(String text, final boolean finishOnDismiss) {
		DebugLog.logDebug("AlertHistory", "showMessage: mMessageDialog :"
				+ messageDialog + ", msg :" + text);
		if (messageDialog == null && activity5 != null
				&& !activity5.isFinishing()) {
			messageDialog = DialogFactory.createOneButtonDialog(activity5, text, "OK",
					new DismissAlertListener(this, finishOnDismiss));

			messageDialog.setCancelable(!finishOnDismiss);
			messageDialog.show();
		}
	}

	/**
	 * Marks the alert read, passes it to onAlertReceived and redraws its row before opening a map
	 * chooser.
	 */
	public final void openFuelStationMap(AlertInfo alert, int position) {
		alert.setReadFlag(1);
		onAlertReceived(alert);
		alertAdapter.notifyItemChanged(position);

		double latitude = AppUtils.parseLatLng(alert.getAlertURL())[0];
		double longitude = AppUtils.parseLatLng(alert.getAlertURL())[1];

		// Locale.ENGLISH keeps a dot as the decimal separator, and %f writes six decimals, so 12.5
		// and 77.25 give geo:12.500000,77.250000 plus the label as the query.
		Uri gmmIntentUri = Uri.parse(String.format(Locale.ENGLISH,
				"geo:%f,%f?q=%s", latitude, longitude,
				activity5.getResources().getString(R.string.nearby_fuel_stations)));

		DebugLog.logDebug("AlertAdapter", "geoLocation uri :" + gmmIntentUri);

		Intent mapIntent = new Intent(Intent.ACTION_VIEW);
		mapIntent.setData(gmmIntentUri);
		Intent app = null;
		app = Intent.createChooser(mapIntent, activity5.getResources().getString(
				R.string.dashboard_navigate_to_car));

		// The chooser starts only if some activity handles the geo intent, but the analytics event
		// is logged either way.
		if (mapIntent.resolveActivity(activity5.getPackageManager()) != null) {
			activity5.startActivity(app);
		}

		AppUtils.logAnalyticsEvent(activity5, "User taps on nearby fuel stations link in low fuel alert received in notifications tab", "SConnect_Android_Notifications_NearbyFuel", "Notification");
	}

	/**
	 * Grid tap callback from AlertSelectionAdapter: it stores the tab, moves the highlight and
	 * refilters.
	 */
	@Override
	public void onProgress(int position) {
		selectedPosition = position;
		DebugLog.logDebug("AlertGridAdapter", "Position ::" + position);
		updateGridSelection(selectedPosition);
		filterAndShowAlerts(position);

	}

	@Override
	public void onAlertPriority(AlertInfo alert, int pos) {

		if (activity5 != null) {
			// The dialog is built only while fuelStationDialog is null, so a second request is
			// ignored while one exists. YES goes to AlertUpdateClickListener with the alert and
			// its position.
			if (!activity5.isFinishing() && fuelStationDialog == null) {

				final String dialogText = activity5.getResources()
						.getString(R.string.navigate_to_nearby_fuel_station_title);
				final String yes = activity5.getResources().getString(R.string.YES);
				final String no = activity5.getResources().getString(
						R.string.button_cancel_caps);

				fuelStationDialog = DialogFactory.createTitledTwoButtonDialog(
						activity5, "", dialogText, yes, no,
						new AlertUpdateClickListener(this, alert, pos),
						new DialogDismissListener(this));
				fuelStationDialog.show();

			}
		}

	}
}
