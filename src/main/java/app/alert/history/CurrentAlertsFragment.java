/*
 * Lists the stored alerts for the current vehicle, filtered by a two-item grid: position 0 shows
 * all alerts except trip start and trip end, and position 1 shows only those. fetchAlerts
 * registers this fragment with AlertDatabase and requests the rows; onEvent type 4 stores them in
 * alerts and posts the filter position to the main-thread handler. filterAlerts derives a sorted
 * filteredAlerts from alerts and rebuilds the adapter and the empty state. markAllRead reports as
 * event type 15, which triggers a refetch and a local newAlertReceived broadcast. A receiver for
 * database row insert, delete and update actions stays registered from onCreateView or onResume
 * until onPause.
 */
package app.alert.history;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.AlertInfo;

import app.alerts.storage.AlertDatabase;
import app.alerts.storage.AlertListener;
import app.callback.IntListener;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import d.f.a.j.fragment.BaseFragment;
import common.util.CommonUtils;
import app.listeners.BaseActivity;
import app.nearby.fuelstation.NearbyFuelStationFragment;
import app.registry.ClassNames;
import app.trips.AlertSelectionAdapter;
import app.trips.AlertSelectionItem;
import app.vehicle.tracking.VehicleTrackingFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CurrentAlertsFragment extends BaseFragment implements View.OnClickListener, AlertListener,app.callback.AlertListener,IntListener{
    public static final String TAG = "d.f.a.j.d.a.aa";
    public RecyclerView alertsList;
    public AlertAdapter adapter;
    public ProgressDialog progressDialog;
    public BaseActivity host2;
    public TextView emptyView;
    public Handler handler;
    /**
     * Full list from the last successful type 4 database event; filterAlerts reads its size, so it
     * must not be null there.
     */
    public List<AlertInfo> alerts;
    /**
     * Subset of alerts for the selected filter position, sorted with AlertDateComparator; the
     * adapter and the empty state are built from it.
     */
    public List<AlertInfo> filteredAlerts;
    /**
     * Latest confirmation or message dialog; each new dialog overwrites this reference.
     */
    public Dialog dialog3;
    public TextView clearAllButton;
    public TextView readAllButton;
    public TextView manageButton;
    public BroadcastReceiver alertReceiver;
    /**
     * True between registerReceiver and onPause, so the receiver is not registered twice and is
     * only unregistered when registered.
     */
    public boolean receiverRegistered;
    public AlertSelectionAdapter gridAdapter;
    public ArrayList<AlertSelectionItem> filterItems;
    public GridView selectionGrid;
    /**
     * Filter position: 0 is all alerts except trip start and end, 1 is only those, and -1 keeps
     * every alert; onCreateView replaces the initial -1 with 0 or 1.
     */
    public int selectedPosition = -1;
    /**
     * Set in onDestroy; openLiveTracking skips its analytics event once this is true.
     */
    public boolean destroyed = false;
    public View alertsLayout;
    /**
     * Non-null while the nearby fuel station dialog exists; onAlertPriority opens a new one only
     * when this is null, and onPause dismisses and clears it.
     */
    public Dialog fuelDialog=null;

    // Accessors used by the listener and handler classes of this fragment.
    public static void dismissProgressOf(CurrentAlertsFragment fragment) {
        fragment.dismissProgress();
    }

    public static RecyclerView getAlertsList(CurrentAlertsFragment fragment) {
        return fragment.alertsList;
    }

    public static AlertAdapter getAdapter(CurrentAlertsFragment fragment) {
        return fragment.adapter;
    }

    public static void openLiveTrackingOf(CurrentAlertsFragment fragment) {
        fragment.openLiveTracking();
    }

    public static void showProgressOf(CurrentAlertsFragment fragment) {
        fragment.showProgress();
    }

    public static Dialog getFuelDialog(CurrentAlertsFragment fragment) {
        return fragment.fuelDialog;
    }

    public static void fetchAlertsOf(CurrentAlertsFragment fragment) {
        fragment.fetchAlerts();
    }

    public static Dialog getDialog(CurrentAlertsFragment fragment) {
        return fragment.dialog3;
    }

    public static List getAlerts(CurrentAlertsFragment fragment) {
        return fragment.alerts;
    }

    public static BaseActivity getHostActivity(CurrentAlertsFragment fragment) {
        return fragment.host2;
    }

    public static TextView getEmptyView(CurrentAlertsFragment fragment) {
        return fragment.emptyView;
    }

    public static void showMessageOf(CurrentAlertsFragment fragment, String message, boolean doResetInitialState) {
        fragment.showMessage(message, doResetInitialState);
    }

    public static void openNearbyFuelStationsOf(CurrentAlertsFragment fragment, AlertInfo alertInfo, int position) {
        fragment.openNearbyFuelStations(alertInfo, position);
    }

    /**
     * Returns the dialog it stores, so a caller can assign and use it in one expression.
     */
    public static Dialog setFuelDialog(CurrentAlertsFragment fragment, Dialog dialog) {
        fragment.fuelDialog = dialog;
        return dialog;
    }

    public static void filterAlertsOf(CurrentAlertsFragment fragment, int position) {
        fragment.filterAlerts(position);
    }

    public static void updateEmptyStateOf(CurrentAlertsFragment fragment, boolean isConnected) {
        fragment.updateEmptyState(isConnected);
    }

    public static List setAlerts(CurrentAlertsFragment fragment, List alerts) {
        fragment.alerts = alerts;
        return alerts;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Cached host activity; showProgress and registerReceiver fetch it again from getActivity
        // if it is still null.
        this.host2 = (BaseActivity) getActivity();

    }
    @Override
    public void onClick(View view) {
        // Clear all and read all each ask for confirmation first; both dialogs are skipped when
        // the host is null or finishing.
        if (view == clearAllButton) {
            if (host2 != null && !host2.isFinishing()) {
                dialog3 = DialogFactory.createTwoButtonDialogWithLabels(host2, "Do you want to clear all notifications?", "OK", new ClearAlertsClickListener(this), "CANCEL", new AlertDialogOkClickListener(this));
                dialog3.show();
            }

        } else if (view == readAllButton){
            if (host2 != null && !host2.isFinishing()) {
                dialog3 = DialogFactory.createTwoButtonDialogWithLabels(host2, "Do you want to mark all unread notifications as read?", "OK", new AlertsClearDialogClickListener(this), "CANCEL", new AlertDialogCloseClickListener(this));
                dialog3.show();
            }
        } else if (view == manageButton) {
            // Manage swaps the host's screen to AlertSettingsFragment through requestedScreenName,
            // currentFragment and replaceScreen.
            host2.requestedScreenName = ClassNames.vehicleFragmentName;
            host2.currentFragment = new AlertSettingsFragment();
            host2.replaceScreen();
        }
    }
    /**
     * Sets READ_FLAG to 1 on every row of the Alerts table and reports the outcome to the database
     * listeners as event type 15, with success 1 or -1. host is passed to registerListener before
     * the update, so its own onEvent receives the result.
     */
    public static void markAllRead(CurrentAlertsFragment host){
        AlertDatabase alertsDb = AlertDatabase.registerListener(host.host2, host);
        SQLiteDatabase sqLiteDatabase = alertsDb.getWritableDatabase();
        boolean isSqlException = false;
        try {
            sqLiteDatabase.execSQL("UPDATE Alerts SET READ_FLAG = 1");

        } catch (SQLiteException sqle) {
            sqle.printStackTrace();
            isSqlException = true;
        }
        // A SQLiteException is only printed; the -1 result makes onEvent show an error dialog
        // instead of refetching.
        if (isSqlException) {
            alertsDb.notifyListeners(15, -1, null);
        } else {
            alertsDb.notifyListeners(15, 1, null);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        // onAttach has already run at this point, so host2 is set when the screen name is
        // reported.
        FirebaseAnalytics firAnalytics=FirebaseAnalytics.getInstance(MConnectApplication.instance);
        firAnalytics.setCurrentScreen(host2,"CurrentAlerts",null);
        //Analytics
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        // Hides the consolidate trip, GSM signal and information menu items on this screen.
        CommonUtils.setMenuItemsVisible(menu, R.id.action_consolidate_trip, false, R.id.action_gsm_signal, false);
        MenuItem information = menu.findItem(R.id.action_information);
        information.setVisible(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_current_alerts, container, false);

        // The handler runs on the main looper; onEvent posts to it after a successful database
        // read.
        handler = new AlertsMessageHandler(this, Looper.getMainLooper());
        setHasOptionsMenu(true);

        Activity activity = host2;
        // A SORT_ID of -1 means no pending request; a trip started or trip ended value opens the
        // trip log filter (position 1), and any other value opens position 0.
        int sortId = AppPrefs.getInt("SORT_ID",-1);
        DebugLog.logDebug("CurrentAlertFragment","sortID :"+sortId);
        if(sortId == AlertInfo.AlertID.ALERT_TRIP_STARTED.getValue() || sortId == AlertInfo.AlertID.ALERT_TRIP_ENDED.getValue()){
            selectedPosition = 1;
        }else{
            selectedPosition = 0; //select all option as default
        }

        alertReceiver = new AlertBroadcastReceiver(this);
        // Registered here as well as in onResume; the receiverRegistered guard turns the second
        // call into a no-op.
        registerReceiver();

        final Context context = rootView.getContext();
        clearAllButton=(TextView)rootView.findViewById(R.id.alerttab_button_clearall);
        readAllButton=(TextView)rootView.findViewById(R.id.alerttab_button_readall);
        manageButton=(TextView) rootView.findViewById(R.id.alerttab_tv_managealert);
        alertsList = (RecyclerView) rootView.findViewById(R.id.alerttab_list);
        emptyView=(TextView) rootView.findViewById(R.id.no_alert_found_tv);
        selectionGrid =(GridView) rootView.findViewById(R.id.alert_selection_grid);
        alertsLayout = rootView.findViewById(R.id.ll_alert_tab);
        clearAllButton.setOnClickListener(this);
        readAllButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);

        alertsList.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        alertsList.setLayoutManager(layoutManager);

        // Starts the database read whose type 4 event stores the list in alerts.
        this.fetchAlerts();

        // Icons and colours follow the chosen tab, with the white variant on the selected item and
        // the black one on the other, and the empty text matches the tab; the selected flags
        // themselves are set by updateSelection below.
        if(selectedPosition == 0 || selectedPosition==-1) {
            filterItems = new ArrayList<>();
            AlertSelectionItem item = new AlertSelectionItem(host2.getResources().getDrawable(R.drawable.alert_history_icon),getString(R.string.alert_type_all),true,Color.WHITE);
            filterItems.add(item);
            item = new AlertSelectionItem(host2.getResources().getDrawable(R.drawable.trip_logs_black),getString(R.string.trip_logs),false,Color.BLACK);
            CommonUtils.setStringText(host2, R.string.notification_no_alerts_to_show, emptyView);
            filterItems.add(item);
        }else{
            filterItems = new ArrayList<>();
            AlertSelectionItem item = new AlertSelectionItem(host2.getResources().getDrawable(R.drawable.alert_history_black),getString(R.string.alert_type_all),true,Color.BLACK);
            filterItems.add(item);
            item = new AlertSelectionItem(host2.getResources().getDrawable(R.drawable.trip_logs),getString(R.string.trip_logs),false,Color.WHITE);
            CommonUtils.setStringText(host2, R.string.notification_no_trip_logs_to_show, emptyView);
            filterItems.add(item);
        }

        gridAdapter = new AlertSelectionAdapter(host2,filterItems,this);
        selectionGrid.setAdapter(gridAdapter);



        // Swipe handling for the alert list
        ItemTouchHelper.Callback callback = new AlertSwipeCallback(this, 0, ItemTouchHelper.RIGHT);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(alertsList);


        alertsList.addItemDecoration(new AlertItemDecoration(this));

        // A pending trip SORT_ID is consumed by resetting it to -1, so the next opening of this
        // screen starts on position 0; both branches then apply the same selection and filter.
        if(sortId == AlertInfo.AlertID.ALERT_TRIP_STARTED.getValue() || sortId == AlertInfo.AlertID.ALERT_TRIP_ENDED.getValue()){
            AppPrefs.putInt(host2,"SORT_ID",-1);
            updateSelection(selectedPosition);
            filterAlerts(selectedPosition);

        }else{
            updateSelection(selectedPosition);
            filterAlerts(selectedPosition);
        }

        return rootView;
    }
    public void onDestroyView() {

        // Detaches the adapter, stops database callbacks to this fragment and closes any progress
        // dialog before the view goes away.
        if (adapter != null) {
            adapter.unregister();
        }
        AlertDatabase.listeners.remove(this);
        dismissProgress();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        destroyed=true;
        super.onDestroy();
    }

    /**
     * Shows the list when filteredAlerts has items and the empty text otherwise, so filteredAlerts
     * must already have been built by filterAlerts. The clear all and read all buttons are touched
     * only when isConnected is true, and are then enabled in both cases; with false they keep
     * their current state.
     */
    public final void updateEmptyState(boolean isConnected) {
        if(filteredAlerts.size() > 0) {
            if (isConnected) {
                clearAllButton.setEnabled(true);
                readAllButton.setEnabled(true);
            }
            emptyView.setVisibility(View.GONE);
            alertsList.setVisibility(View.VISIBLE);
        }else{
            if (isConnected) {
                clearAllButton.setEnabled(true);
                readAllButton.setEnabled(true);
            }
            emptyView.setVisibility(View.VISIBLE);
            alertsList.setVisibility(View.GONE);

        }
    }
    /**
     * Marks the given grid item selected and the other unselected, refreshes the grid and sets the
     * matching empty text; positions other than 0 and 1 change nothing.
     */
    public final void updateSelection(int selectedPosition){
        if(selectedPosition==0){
            filterItems.get(selectedPosition).selected = true;
            filterItems.get(selectedPosition+1).selected = false;
            gridAdapter.notifyDataSetChanged();
            CommonUtils.setStringText(host2, R.string.notification_no_alerts_to_show, emptyView);
        }else if(selectedPosition==1){
            filterItems.get(selectedPosition).selected = true;
            filterItems.get(selectedPosition-1).selected = false;
            gridAdapter.notifyDataSetChanged();
            CommonUtils.setStringText(host2, R.string.notification_no_trip_logs_to_show, emptyView);
        }
    }
    /**
     * Rebuilds filteredAlerts from alerts for the given position while a progress dialog shows.
     * The old adapter is cleared first, and a new one is set only when the filtered list is
     * non-empty, so an empty result leaves the cleared adapter in place. Example: alerts holding
     * one trip started, one trip ended and one other alert give one item at position 0, two at
     * position 1 and three at -1.
     */
    public final void filterAlerts(int selectedPosition){
        //Code for data filtering logic

        showProgress();
        if(adapter!=null){
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        filteredAlerts = new ArrayList<AlertInfo>();
        // The whole alert section is hidden when there are no alerts at all, whatever the filter.
        if(alerts.size()<=0){
            alertsLayout.setVisibility(View.GONE);
        }else{
            alertsLayout.setVisibility(View.VISIBLE);
        }
        if(-1 == selectedPosition){
            filteredAlerts.addAll(alerts);
        } else if (0 == selectedPosition) {
            for(AlertInfo item:alerts){
                if(item.getSortId()==AlertInfo.AlertID.ALERT_TRIP_STARTED.getValue() || item.getSortId()==AlertInfo.AlertID.ALERT_TRIP_ENDED.getValue())
                    continue;
                filteredAlerts.add(item);
            }

        } else if(1 == selectedPosition) {
            for(AlertInfo item:alerts){
                //code has been added to recognise trip started and trip ended alert
                if(item.getSortId()==AlertInfo.AlertID.ALERT_TRIP_STARTED.getValue() || item.getSortId()==AlertInfo.AlertID.ALERT_TRIP_ENDED.getValue()){
                    filteredAlerts.add(item);
                }
            }
        }
        // Sorting happens after filtering, so only the shown items are ordered.
        Collections.sort(filteredAlerts, new AlertDateComparator(this));
        if(filteredAlerts.size()>0){
            adapter = new AlertAdapter(host2, filteredAlerts, false);
            adapter.listener = this;
            alertsList.setAdapter(adapter);
        }
        // Passing false leaves the buttons' enabled state untouched.
        updateEmptyState(false);

        dismissProgress();
    }


    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the fuel dialog and nulling it lets onAlertPriority open a fresh one after
        // resuming.
        if (fuelDialog != null) {
            fuelDialog.dismiss();
            fuelDialog = null;
        }
        if (receiverRegistered) {
            try {
                // An IllegalArgumentException, thrown when the receiver is not registered with the
                // activity, is only logged; finally clears the flag either way, so onResume
                // registers again.
                host2.unregisterReceiver(alertReceiver);
            } catch (IllegalArgumentException iae) {
                if (DebugLog.debugEnabled) {
                    Log.w(TAG, "IllegalArgumentException while unregisterReceiver: " + iae);
                }
            } finally {
                receiverRegistered = false;
            }
        }
    }
    public final void fetchAlerts() {
        String stored_vehicle_id = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        AlertDatabase alertDatabase = AlertDatabase.registerListener(host2, this);
        // getAllAlerts returns nothing here; the list reaches this fragment as a type 4 event in
        // onEvent.
        alertDatabase.getAllAlerts(stored_vehicle_id);
    }

    public final void showProgress() {
        if (host2 == null) {
            host2 = (BaseActivity) getActivity();
        }
        if (host2 != null && !host2.isFinishing()) {
            // A new non-cancelable dialog is made on every call, and dismissProgress only closes
            // the latest one.
            progressDialog = new ProgressDialog(host2);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public final void dismissProgress() {
        // Does nothing when no dialog was created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //this would be triggered from the DB for scheduled alerts
    @Override
    public void onEvent(int type, int success, Object payload) {
        // Type 4 with success 1 carries a List of AlertInfo as payload; it is stored, and message
        // 1 with the current filter position as a boxed Integer goes to the main-thread handler.
        // Any other result only refreshes the empty state with the buttons enabled.
        if(type == 4){
            if(success == 1){
                alerts = (List<AlertInfo>) payload;

                Message message = new Message();

                message.obj = selectedPosition;
                message.what = 1;
                handler.sendMessage(message);
            }else{
                updateEmptyState(true);
            }
        }else if(type == 15){
            // Type 15 is the outcome of markAllRead: on success the list is refetched and a local
            // newAlertReceived broadcast is sent; on failure an error dialog appears.
            if (success == 1) {
                fetchAlerts();
                Intent intent = new Intent("newAlertReceived");
                LocalBroadcastManager.getInstance(host2).sendBroadcast(intent);
            } else {
                showMessage("Error reading alerts, Please try again!", false);
            }
        }
    }

    @Override
    public void onAlertDismissed(final AlertInfo dismissedItem) {
        // The action depends on the alert type string, matched ignoring case.
        String type = dismissedItem.getAlertType();
        if(type.equalsIgnoreCase("Low Fuel ALert Staus")){
            // A LOW_FUEL_STATUS of 1 or 2 asks for confirmation first; 0 (the default) or any
            // other value goes straight to NearbyFuelStationFragment.
            int fillStatus = AppPrefs.getInt("LOW_FUEL_STATUS", 0);
            if(fillStatus == 1 || fillStatus == 2) {
                String message = getString(R.string.low_fuel_msg);
                if (host2 != null && !host2.isFinishing()) {
                    String yes = host2.getResources().getString(R.string.YES);
                    String no = host2.getResources().getString(R.string.NO);
                    dialog3 = DialogFactory.createTwoButtonDialogWithLabels(host2, message, yes, new TripDetailsReloadClickListener(this), no, new DismissDialogClickListener(this));
                    dialog3.setCancelable(false);
                    dialog3.show();
                }
            }else {
                host2.requestedScreenName = ClassNames.claimFragmentName;
                host2.currentFragment = new NearbyFuelStationFragment();
                host2.replaceScreen();
            }
        } else if(type.equalsIgnoreCase("Geo Fencing Alert")){

            // Once the decision flag is stored, tracking opens directly; otherwise the question is
            // asked only for an alert from the latest trip, and -1 counts as no trip. Example:
            // with LATEST_TRIP_NUMBER 7, an alert of trip 7 shows the dialog, while an alert of
            // trip 6 opens tracking.
            if (AppPrefs.getBoolean("GEO_FENCE_ALERT_DECISION_TAKEN", false)) {
                openLiveTracking();
            } else if (AppPrefs.getInt("LATEST_TRIP_NUMBER", 0) == dismissedItem.getTripNumber() && dismissedItem.getTripNumber() != -1) {
                if (host2 != null && !host2.isFinishing()) {
                    String yesLabel = host2.getResources().getString(R.string.YES);
                    String noLabel = host2.getResources().getString(R.string.NO);
                    String message = getString(R.string.msg_confirm_subsequent_geofence_alerts);
                    dialog3 = DialogFactory.createTwoButtonDialogWithLabels(host2, message, yesLabel, new GeoFenceAlertClickListener(this), noLabel, new AlertDialogDismissAndReloadListener(this));

                    dialog3.setCancelable(false);
                    dialog3.show();
                }

            } else {
                openLiveTracking();
            }

        } else {
            try{
                String dismissedItemURL = dismissedItem.getAlertURL();
                DebugLog.logDebug(TAG, "URL to open: " + dismissedItemURL);
                // Other types open the alert URL; a null, blank or Not Available URL, and any
                // exception such as no app handling the URI, show the same toast.
                if(dismissedItemURL==null || dismissedItemURL.trim().length()==0 || dismissedItemURL.equalsIgnoreCase("Not Available")){
                    Toast.makeText(host2, "Sorry, Location not available.", Toast.LENGTH_SHORT).show();
                }else {
                    Uri url = Uri.parse(dismissedItemURL.trim());
                    startActivity(new Intent(Intent.ACTION_VIEW, url));
                }
            }catch(Exception e){
                Toast.makeText(host2, "Sorry, Location not available.", Toast.LENGTH_SHORT).show();
                DebugLog.logDebug(TAG, "Can not open map because: "+e);
                e.printStackTrace();
            }

        }
    }
    /**
     * Switches the host screen first; the analytics event is sent only while the fragment is not
     * destroyed.
     */
    public final void openLiveTracking(){
        host2.requestedScreenName = ClassNames.galleryFragmentName;
        host2.currentFragment = new VehicleTrackingFragment();
        host2.replaceScreen();
        String SCREEN_NAME="Live_Tracking";
        if(!destroyed) {
            String stored_vehicle_reg_no = AppPrefs.getString("STORED_VEHICLE_REG_NO", "");
            AppUtils.logAnalyticsEvent(host2, "Initiate", SCREEN_NAME, stored_vehicle_reg_no);
        }
    }
    public final void showMessage(final String message, final boolean doResetInitialState) {
        if (host2 != null && !host2.isFinishing()) {
            // With doResetInitialState true the dialog cannot be cancelled, so it can only be left
            // through OK, and the flag is handed to the dismiss listener.
            dialog3 = DialogFactory.createOneButtonDialog(host2, message, "OK", new DismissClickListener(this, doResetInitialState));
            dialog3.setCancelable(!doResetInitialState);
            dialog3.show();
        }
    }

    public final void registerReceiver() {
        // Listens on the host activity for the three database row actions; the flag prevents a
        // double registration from onCreateView and onResume.
        if (!receiverRegistered) {
            if (host2 == null) {
                host2 = (BaseActivity) getActivity();
            }
            IntentFilter intentFilter = new IntentFilter("com.dalrafen.suzukiconnect.db.ACTION_DB_ALERT_ROW_INSERTED");
            intentFilter.addAction("com.dalrafen.suzukiconnect.db.ACTION_DB_ALERT_ROW_DELETED");
            intentFilter.addAction("com.dalrafen.suzukiconnect.db.ACTION_DB_ALERT_ROW_UPDATED");
            host2.registerReceiver(alertReceiver, intentFilter);

            receiverRegistered = true;
        }
    }
    @Override
    public void onAlertReceived(final AlertInfo alertFeed) {
        // The work for each alert runs on its own new thread, off the main thread.
        new Thread(new AlertDispatcher(this, alertFeed)).start();
    }

    @Override
    public void onProgress(int position) {
        // Records the chosen grid position, then updates the highlight and refilters the list.
        this.selectedPosition=position;
        DebugLog.logDebug("AlertGridAdapter","Position ::"+position);
        updateSelection(position);
        filterAlerts(position);
    }

    @Override
    public void onAlertPriority(AlertInfo alertInfo, final int position) {
            if (host2 != null && !host2.isFinishing()) {
                // Nothing happens while fuelDialog is non-null, so only one fuel dialog exists at
                // a time.
                if (fuelDialog == null) {
                    String title=host2.getResources().getString(R.string.navigate_to_nearby_fuel_station_title);
                    String yes=host2.getResources().getString(R.string.YES);
                    String no=host2.getResources().getString(R.string.button_cancel_caps);
                    fuelDialog = DialogFactory.createTitledTwoButtonDialog(host2,title, "", yes,no, new AlertDeleteClickListener(this,alertInfo,position), new AlertDialogCancelClickListener(this));
                    fuelDialog.show();
                }
            }
    }


    public final void openNearbyFuelStations(AlertInfo alertInfo, int position) {
        // Marks the alert read, passes it to onAlertReceived, then redraws its row at position.
        alertInfo.setReadFlag(1);
        onAlertReceived(alertInfo);
        adapter.notifyItemChanged(position);
        // parseLatLng gives the latitude at index 0 and the longitude at index 1; it is called
        // once for each coordinate on the same URL.
        double latitude = AppUtils.parseLatLng(alertInfo.getAlertURL())[0];
        double longitude = AppUtils.parseLatLng(alertInfo.getAlertURL())[1];
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale; %f
        // prints six decimals, so 12.5 and 77.25 become geo:12.500000,77.250000?q= followed by the
        // search text.
        Uri geoLocation = Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f?q=%s", latitude, longitude, host2.getResources().getString(R.string.nearby_fuel_stations)));
        DebugLog.logDebug("AlertAdapter","geoLocation uri :"+geoLocation);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(geoLocation);

        Intent chooser = Intent.createChooser(intent, host2.getResources().getString(R.string.dashboard_navigate_to_car));

        // The chooser starts only if some activity resolves the geo intent; if none does, nothing
        // opens, but the analytics event is still logged.
        if (intent.resolveActivity(host2.getPackageManager()) != null) {
            host2.startActivity(chooser);
        }
        AppUtils.logAnalyticsEvent(host2,"User taps on nearby fuel stations link in low fuel alert received in notifications tab","SConnect_Android_Notifications_NearbyFuel","Notification");
    }
}
