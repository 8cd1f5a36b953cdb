/*
 * Runs the main drawer screen after login. On create it sends the user to login when no vehicle
 * registration number is stored. Otherwise it fills the navigation header from intent extras,
 * falling back to stored preferences, and opens the dashboard or a screen picked by an intent
 * code. Drawer items open screens through the base class's callScreenByName, and the back key is
 * handled per current screen. Name update, vehicle list, vehicle swap and logout each start an
 * app-session request observed by a callback object, and the matching handle method here stores
 * results or posts a numbered message to one of two main-looper handlers. clearAllCache wipes
 * preferences while carrying selected keys across the wipe, and local broadcast receivers are
 * registered on create and resume and unregistered on pause, guarded by two flags.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_request.GetVehiclesRequest;
import com.dalrafen.suzukiconnect.model.gson_request.SwapVehicleRequest;
import com.dalrafen.suzukiconnect.model.gson_response.GetVehicleListResponse;
import com.dalrafen.suzukiconnect.model.gson_response.LogoutResponse;
import com.dalrafen.suzukiconnect.model.gson_response.NameUpdateResponse;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserResponse;
import com.dalrafen.suzukiconnect.model.gson_response.SwapVehicleResponse;

import app.api.NetworkManager;
import app.registry.ClassNames;
import app.listeners.ActivityRefreshReceiver;
import app.listeners.BaseActivity;
import app.listeners.BellClickListener;
import app.listeners.EditNameClickListener;
import app.listeners.LogoutClickListener;
import app.listeners.LogoutResultObserver;
import app.listeners.MainActionListener;
import app.listeners.MainDrawerToggle;
import app.listeners.MainHandler;
import app.listeners.MainMessageHandler;
import app.listeners.MainTouchListener;
import app.listeners.NameUpdateCallback;
import app.listeners.ScreenMarker;
import app.listeners.ShowDialogTask;
import app.listeners.SnackbarActionListener;
import app.listeners.SwapVehicleCallback;
import app.listeners.TokenStatusReceiver;
import app.listeners.ToolbarBackListener;
import app.listeners.UnreadAlertsLoader;
import app.listeners.UpdateClickListener;
import app.listeners.UserNameEditorListener;
import app.listeners.VehicleInfoClickListener;
import app.listeners.VehicleListCallback;
import app.trip.detail.TripSummaryFragment;
import app.signup.resetpassword.VehicleListDialog;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import app.dialog.GpsManager;

import java.util.ArrayList;

/**
 * Serves as the drawer's item listener, as NetworkManager's auth listener once onResume assigns
 * it, and as the base activity's dismiss listener once onCreateOptionsMenu registers it.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        ScreenMarker, NetworkManager.AuthListener, BaseActivity.DismissListener {
    public static final String TAG = MainActivity.class.getName();
    public DrawerLayout mainDrawerLayout;
    public Menu menu;
    public EditText userNameEditText;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Time in milliseconds of the last back press taken on an empty back stack, used for the
     * two-second exit window in onBackPressed.
     */
    public long lastBackPressTime;
    /**
     * Read from the mobile_number extra, else the stored preference; 0 means neither was found.
     * Sent in the swap request.
     */
    public long mobileNumber;
    public InputMethodManager inputMethodManager;
    /**
     * Reset to false by hideSoftKeyboard.
     */
    public boolean softKeyboardShown = false;
    /**
     * A non-null value blocks showInfoDialog from building a second dialog.
     */
    public Dialog infoDialog;
    public Dialog pendingDialog;
    public Dialog noInternetDialog;
    /**
     * Set only when the trip summary drawer item leaves a TripSummaryFragment as currentFragment;
     * showTripSummaryPage reads it.
     */
    public TripSummaryFragment tripSummaryFragment;
    public String userName;
    public GetVehicleListResponse.VehicleDetails selectedVehicle;
    /**
     * Both handlers are bound to the main looper, so messages posted from request callbacks run on
     * the UI thread. Codes sent to this one are 1 with a server message string and 2 with a
     * vehicle list.
     */
    public Handler mainMessageHandler = new MainMessageHandler(this, Looper.getMainLooper());
    /**
     * Receives code 4 with an auth error text from onAuthError and an empty code 3 from
     * onSessionChanged.
     */
    public Handler mainHandler = new MainHandler(this, Looper.getMainLooper());
    public BroadcastReceiver registrationReceiver;

    public BroadcastReceiver alertReceiver;
    /**
     * These flags keep registerReceivers from registering a receiver twice. onPause resets them so
     * the next onResume registers again.
     */
    public boolean registrationReceiverRegistered;
    public boolean alertReceiverRegistered;


    @Override
    public void hideSoftKeyboard() {
        DebugLog.logDebug(TAG, "hideSoftKeyboard : getCurrentFocus :" + getCurrentFocus());

        // Stays null when onCreate redirected to login before assigning it, in which case the hide
        // call is skipped.
        if (inputMethodManager != null) {
            // Uses the header name field's window token, with flags 0 meaning no extra hide
            // conditions.
            inputMethodManager.hideSoftInputFromWindow(userNameEditText.getWindowToken(), 0);
        }
        softKeyboardShown = false;
    }

    public final void loadUnreadAlerts() {
        // Starts a new background thread on each call. Both onCreateOptionsMenu and onResume call
        // it, so two loads can overlap.
        new Thread(new UnreadAlertsLoader(this)).start();
    }

    public void showTripSummaryPage() {
        // Moves the trip summary pager to page index 1 only when both the fragment and its pager
        // exist; otherwise nothing happens.
        if (tripSummaryFragment != null && tripSummaryFragment.pager != null)
            tripSummaryFragment.pager.setCurrentItem(1);
    }

    public final void registerReceivers() {
        if (!this.registrationReceiverRegistered) {

            // The registrationComplete action goes to the TokenStatusReceiver and newAlertReceived
            // goes to the ActivityRefreshReceiver. Both receivers must already be built, which
            // onCreate does before its first call.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.registrationReceiver,
                    new IntentFilter("registrationComplete"));
            this.registrationReceiverRegistered = true;
        }
        if (!this.alertReceiverRegistered) {

            LocalBroadcastManager.getInstance(this).registerReceiver(this.alertReceiver,
                    new IntentFilter("newAlertReceived"));
            this.alertReceiverRegistered = true;
        }
    }


    public Dialog createVersionComparisonDialog() {
        // Returns the version-mismatch dialog unshown, with an upper-cased update label whose
        // click goes to UpdateClickListener.
        return DialogFactory.createOneButtonDialog(this,
                getResources().getString(
                        R.string.login_version_comparison_failed_msg),
                getResources().getString(R.string.btn_update).toUpperCase(),
                new UpdateClickListener(this));
    }

    public final void showTaskDialog(String message) {
        // Posts the dialog task to the UI thread, so callers on any thread may use it.
        runOnUiThread(new ShowDialogTask(this, message));
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent intent) {
        super.onActivityResult(reqCode, resCode, intent);
        // 102 is the request code of the GPS enable prompt
        if ((resCode == RESULT_OK) && (reqCode == 102)) {
            DebugLog.logDebug(TAG, "GPS : MainActivity : iSGPSEnable :");
            // Runs only when the prompt came back with RESULT_OK; a cancelled prompt triggers no
            // notification.
            GpsManager.getInstance(this).notifyGpsStatus();

        }
    }

    @Override
    public void onBackPressed() {
        DebugLog.logDebug(TAG, "onBackPressed");
        DebugLog.logDebug(TAG, "closeNavigationDrawer");

        // An open drawer takes priority: closing it consumes the press and no screen logic runs.
        boolean drawn = false;
        if (this.mainDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.mainDrawerLayout.closeDrawer(GravityCompat.START);
            drawn = true;
        }

        if (drawn)
            return;

        // The back stack size and then the current screen pick the branch. The branches are tested
        // in order and the first match wins.
        int totalCount = getSupportFragmentManager().getBackStackEntryCount();

        if (totalCount == 0) {
            // This is a double press to exit. For example, a press at t=10000 shows the toast and
            // records 10000; a press at t=11500 exits because 12000 > 11500; a press at t=12500
            // would only show the toast again. The time is recorded on both paths.
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                AppPrefs.putBoolean(this, "ON_BACK_PRESSED", true);
                super.onBackPressed();
            } else {
                Toast.makeText(getBaseContext(), getString(R.string.msg_double_back_press), Toast.LENGTH_SHORT).show();
            }
            lastBackPressTime = System.currentTimeMillis();
        } else if (isSpecialScreen()) {
            // Pops every back stack entry, returning to the root screen.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (isSettingsScreen()) {
            super.popOneStep();
        } else if (isTripScreen()) {
            // When online, a discard-changes confirmation is shown instead of leaving. Offline,
            // one step is popped directly. The offers, vehicle and help branches follow the same
            // pattern.
            if (isConnected()) {
                showTaskDialog(getString(R.string.discard_changes_txt));
            } else {
                super.popOneStep();
            }

        }else if (isOffersScreen()) {
            if (isConnected()) {
                showTaskDialog(getString(R.string.discard_changes_txt));
            } else {
                super.popOneStep();
            }

        }
        else if (isNotificationScreen()) {
            if (isConnected()) {
                showTaskDialog(getString(R.string.discard_changes_txt));
            } else {
                // Unlike the similar branches, offline here pops the whole stack rather than one
                // step.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

        }
        else if (isVehicleScreen()) {
            if (isConnected()) {
                showTaskDialog(getString(R.string.discard_changes_txt));
            } else {
                super.popOneStep();
            }

        }
        else if (isDealerScreen()){
            // Resets the recorded screen name and toolbar title, then swaps the up arrow back to
            // the drawer indicator before the default back runs.
            currentScreenName = ClassNames.orderFragmentName;
            setToolbarTitle(getResources().getString(R.string.trip_summary_menu));
            drawerToggle.setDrawerIndicatorEnabled(true);

            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            // Needed after changing the indicator so the toggle redraws its icon.
            drawerToggle.syncState();
            super.onBackPressed();
        }
        else if (isServiceScreen()){
            currentScreenName = ClassNames.warrantyFragmentName;
            setToolbarTitle(getResources().getString(R.string.trip_summary_menu));
            drawerToggle.setDrawerIndicatorEnabled(true);

            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            drawerToggle.syncState();
            super.onBackPressed();
        }
        else if (isRegistrationScreen()){
            currentScreenName = ClassNames.bookingFragmentName;
            setToolbarTitle(getResources().getString(R.string.trip_summary_menu));
            drawerToggle.setDrawerIndicatorEnabled(true);

            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            drawerToggle.syncState();
            super.onBackPressed();
        }
        else if (isPrimaryScreen()){
            // Same reset steps as the branches above, but with the alert history title.
            currentScreenName = ClassNames.serviceFragmentName;
            setToolbarTitle(getResources().getString(R.string.alert_history_menu));
            drawerToggle.setDrawerIndicatorEnabled(true);

            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            drawerToggle.syncState();
            super.onBackPressed();
        }
        else if (isHelpScreen()) {
            if (isConnected()) {
                showTaskDialog(getString(R.string.discard_changes_txt));
            } else {
                super.popOneStep();
            }

        } else if (totalCount > 1) {
            DebugLog.logDebug(TAG, "totalCount > 1");
            // With more than one entry on an unmatched screen, finishAffinity closes this activity
            // and those below it in the task.
            finishAffinity();
        } else {
            DebugLog.logDebug(TAG, "in else");
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A blank (whitespace only) stored registration number means no vehicle session. In that
        // case login opens and the rest of setup, including receivers and views, is skipped.
        String vehicleNum = AppPrefs.getString("STORED_VEHICLE_REG_NO", "");

        if (vehicleNum.trim().length() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);

        // Reports this screen to Firebase Analytics through the application instance.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MConnectApplication.instance);
        firebaseAnalytics.setCurrentScreen(this, "MainActivity", null);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The receivers are built before registerReceivers, which registers whatever these fields
        // hold.
        registrationReceiver = new TokenStatusReceiver(this);
        alertReceiver = new ActivityRefreshReceiver(this);
        registerReceivers();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new SnackbarActionListener(this));
        // The click listener is attached, but the button starts hidden.
        fab.hide();

        mainDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The base class keeps the drawer too, and the toggle is synced right after being attached
        // so its icon matches the drawer state.
        setDrawerLayout(mainDrawerLayout);
        drawerToggle = new MainDrawerToggle(this, this, mainDrawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mainDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();


        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The profile fields all live in the first header view of the navigation drawer.
        View headerView = navigationView.getHeaderView(0);
        userNameEditText = (EditText) headerView.findViewById(R.id.tv_user_name);
        TextView vehicleNumberEditText = (TextView) headerView.findViewById(R.id.tv_user_mobile_number);
        RelativeLayout swapVehicleLayout = (RelativeLayout) headerView.findViewById(R.id.swapvehicleLyt);

        TextView userCarModelEditText = (TextView) headerView.findViewById(R.id.tv_user_car_model);
        ImageView editImageView = (ImageView) headerView.findViewById(R.id.edit_name_image_view);

        // Intent extras are preferred here; each value falls back to stored preferences below when
        // missing or blank.
        userName = getIntent().getStringExtra("userName");
        String vehicleNumber = getIntent().getStringExtra("vehicleNumber");
        String vehicleModelName = getIntent().getStringExtra("vehicle_model");
        mobileNumber = getIntent().getLongExtra("mobile_number", 0);

        if (userName != null && userName.trim().length() != 0) {

            // The trimmed length is tested but the untrimmed string is cut, so a 50-character name
            // keeps its first 45 characters. A blank extra falls back to the stored name, then to
            // "User".
            if (userName.trim().length() > 45)
                userName = userName.substring(0, 45);

        } else {
            userName = AppPrefs.getString("STORED_USER_NAME", "");
            if (userName.trim().length() == 0)
                userName = "User";

        }
        userNameEditText.setText(userName);

        // The empty branch keeps a non-blank extra as is. Otherwise the stored model is used, or a
        // single space so the format string still gets a value.
        if (vehicleModelName != null && vehicleModelName.trim().length() != 0) {

        } else {
            vehicleModelName = AppPrefs.getString("VEHICLE_MODEL_NAME", "");
            if (vehicleModelName.trim().length() == 0)
                vehicleModelName = " ";

        }

        if (vehicleNumber != null && vehicleNumber.trim().length() != 0) {

        } else {
            vehicleNumber = AppPrefs.getString("STORED_VEHICLE_REG_NO", "");
            if (vehicleNumber.trim().length() == 0)
                vehicleNumber = " ";

        }

        // Fills the vehicle_details_text format with the model first and the registration number
        // second.
        userCarModelEditText.setText(String.format(getResources().getString(R.string.vehicle_details_text),
                vehicleModelName, vehicleNumber));

        // 0 marks a missing extra. If the stored value is also absent, 0 is what the header shows.
        if (mobileNumber == 0)
            mobileNumber = AppPrefs.getLong("VEHICLE_CUSTOMER_MOBILE_NUMBER", 0);

        vehicleNumberEditText.setText(String.valueOf(mobileNumber));

        swapVehicleLayout.setOnClickListener(new VehicleInfoClickListener(this));
        editImageView.setOnClickListener(new EditNameClickListener(this));
        // The Done key on the name field is handled by UserNameEditorListener.
        userNameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        userNameEditText.setOnEditorActionListener(new UserNameEditorListener(this));
        headerView.setOnTouchListener(new MainTouchListener(this));
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colors.
        navigationView.setItemIconTintList(null);
        // Clicks on the toolbar's up arrow, shown while the drawer indicator is disabled, go to
        // ToolbarBackListener.
        drawerToggle.setToolbarNavigationClickListener(new ToolbarBackListener(this));

        // Both values default to -1 when absent, in which case only the dashboard opens.
        int dataToSynch = getIntent().getIntExtra("_WHAT_FRAGMENT_TO_SHOW", -1);
        int sortId = getIntent().getIntExtra("_ALERT_SORT_ID", -1);
        DebugLog.logDebug("CurrentAlertFragment", "MainActivity : sortId :" + sortId);

        if (savedInstanceState == null) {
            // On a fresh start, the dashboard opens through the menu action, which routes through
            // onNavigationItemSelected. On recreation this is skipped so restored fragments stay.
            navigationView.getMenu().performIdentifierAction(R.id.nav_dashboard, 0);
            navigationView.getMenu().getItem(0).setChecked(true);
        }
        // Codes 1 to 4 open another screen after the dashboard, and code 1 also stores the alert
        // sort id first. Any other value adds nothing.
        if (2 == dataToSynch) {
            super.callScreenByName(ClassNames.surveyFragmentName);
        } else if (1 == dataToSynch) {
            AppPrefs.putInt(this, "SORT_ID", sortId);
            super.callScreenByName(ClassNames.settingsFragmentName);
        } else if (3 == dataToSynch) {
            super.callScreenByName(ClassNames.claimFragmentName);
        } else if (4 == dataToSynch) {
            super.callScreenByName(ClassNames.galleryFragmentName);
        }
        // Resets the swap flag on every creation, including the restart that follows a successful
        // swap.
        AppPrefs.putBoolean(this, "SWAP_VEHICLE_SUCCESS", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept so other code can reach the action bar items.
        this.menu = menu;

        MenuItem item = this.menu.findItem(R.id.action_alert);

        // The bell item uses a custom action view, so its click is wired on that view and not
        // through onOptionsItemSelected.
        item.getActionView().setOnClickListener(new BellClickListener(this));
        menu.setGroupVisible(R.id.restaurant_preferences_group, false);
        // The unread alert count is loaded once the menu exists.
        loadUnreadAlerts();
        // From here on, the base activity's dismiss event reaches onDismiss.
        setDismissListener(this);
        return true;
    }

    @Override
    public void onDestroy() {
        DebugLog.logDebug(TAG, "onDestroy");

        // The info dialog is dismissed only if showing, the pending one always, and both fields
        // are cleared so no dialog outlives the window.
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
            infoDialog = null;
        }

        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }

        // Undoes the registration made in onCreateOptionsMenu.
        clearDismissListener();
        // The drawer layout is null when onCreate redirected to login early.
        if (mainDrawerLayout != null)
            mainDrawerLayout.removeDrawerListener(drawerToggle);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        hideSoftKeyboard();
        userNameEditText.clearFocus();

        // Both receivers are unregistered and their flags cleared, so onResume's registerReceivers
        // adds them again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.registrationReceiver);
        this.registrationReceiverRegistered = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.alertReceiver);
        this.alertReceiverRegistered = false;
        if(noInternetDialog != null)
            noInternetDialog.dismiss();
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceivers();
        loadUnreadAlerts();
        // Points NetworkManager at this instance so onAuthError and onSessionChanged reach the
        // visible activity.
        NetworkManager.getInstance().listener = this;
    }

    public final void enableUserName(boolean enable) {
        DebugLog.logDebug(TAG, "enableUserName : enable :" + enable + ", mUsername length :" + userName.length());

        // Focus is requested whether editing is being enabled or disabled.
        userNameEditText.requestFocus();
        userNameEditText.setClickable(enable);
        userNameEditText.setEnabled(enable);
        // Uses the same 45-character cut as onCreate, applied before the text is reset.
        if (userName.trim().length() > 45)
            userName = userName.substring(0, 45);
        userNameEditText.setText(userName);

        // When enabled, the cursor moves to the end of the name.
        if (enable)
            userNameEditText.setSelection(userName.length());
        userNameEditText.setCursorVisible(enable);
    }

    public void highlightNavigationItem(int posToHighlight) {
        DebugLog.logDebug(TAG, "highlightNavigationDrawerByPosition : posToHighlight :" + posToHighlight);
        // posToHighlight is a zero-based index into the drawer menu items.
        navigationView.getMenu().getItem(posToHighlight).setChecked(true);
    }

    public final void changeName(String name) {
        DebugLog.logDebug(TAG, "changeName : name :" + name);
        // The progress dialog stays up until the request result is handled; NameUpdateCallback
        // observes that result tied to this activity's lifecycle.
        showProgressDialog(getString(R.string.please_wait_msg));
        MConnectApplication.instance.getAppSession().updateName(name).observe(this, new NameUpdateCallback(this));
    }

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    public final void showVehicleList(ArrayList<GetVehicleListResponse.VehicleDetails> vehicleDetails) {

        // The current stored registration number is passed to the dialog as the ARG_VEHICLE_NUM
        // argument.
        String vehicleNumber = AppPrefs.getString("STORED_VEHICLE_REG_NO", "");

        VehicleListDialog vehicleListDialog = new VehicleListDialog();
        // The dialog cannot be cancelled, so it closes only through its own actions, which report
        // to MainActionListener.
        vehicleListDialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putString("ARG_VEHICLE_NUM", vehicleNumber);
        vehicleListDialog.setArguments(bundle);
        vehicleListDialog.setVehicles(vehicleDetails);
        vehicleListDialog.setListener(new MainActionListener(this));
        vehicleListDialog.show(getSupportFragmentManager(), "vehiclelist");
    }

    @Override
    public void onAuthError(String message) {
        DebugLog.logDebug(TAG, "sessionExpired : message : " + message);
        // Posts code 4 with the message so the reaction runs on the main looper whatever thread
        // reported the error.
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = message;
        mainHandler.sendMessage(msg);
    }

    public final void handleNameUpdate(NameUpdateResponse nameUpdateResponse) {
        // Only code 200 commits the edited field text to preferences and to userName and ends
        // editing. Any other code leaves the field editable.
        if (nameUpdateResponse.getResponseCode() == 200) {
            AppPrefs.putString(this, "STORED_USER_NAME", userNameEditText.getText().toString());
            userName = userNameEditText.getText().toString();
            enableUserName(false);
        }
        // Code 1 with the server message is posted on success and failure alike.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = nameUpdateResponse.getMsg();
        mainMessageHandler.sendMessage(msg);
    }

    @Override
    public void onSessionChanged(boolean isLoggedIn) {

        // Only a true value posts code 3; false does nothing.
        if (isLoggedIn) {
            mainHandler.sendEmptyMessage(3);
        }


    }

    // Shows a single, non-cancelable info dialog unless one is already set
    public static void showInfoDialog(MainActivity activity, String message) {
        // Skipped when the activity is finishing, since a dialog cannot be shown on a closing
        // window. The OK button is handled by LogoutClickListener.
        if (activity.infoDialog == null && !activity.isFinishing()) {
            activity.infoDialog = DialogFactory.createOneButtonDialog(activity, message,
                    activity.getResources().getString(R.string.button_ok_caps),
                    new LogoutClickListener(activity));
            activity.infoDialog.setCancelable(false);
            activity.infoDialog.show();
        }
    }

    @Override
    public void onDismiss() {
        DebugLog.logDebug(TAG, "userDetailsUpdated");
        // Wipes preferences and redirects to login as a non-swap call, then marks the user as
        // logged out.
        clearAllCache(true, false);
        AppPrefs.putBoolean(this, "USER_LOGGED_OUT", true);
    }

    public final void fetchVehicles(String vehicleNumber, String customerMobileNumber) {

        // When the feature check fails, the base class's internet dialog is dismissed first so
        // only the new dialog shows, and no request is sent.
        if (!AppUtils.isFeatureEnabled(this)) {
            noInternetDialog = AppUtils.createNoInternetDialog(this);

           if(getInternetDialog() != null)
               getInternetDialog().dismiss();

            noInternetDialog.show();

            return;
        }
        showProgressDialog(getString(R.string.please_wait_msg));
        // The constructor receives the mobile number before the vehicle number, the reverse of
        // this method's parameter order.
        GetVehiclesRequest getVehiclesRequest = new GetVehiclesRequest(AppUtils.getDeviceImei(MainActivity.this),
                customerMobileNumber, vehicleNumber);
        MConnectApplication.instance.getAppSession().getVehicles(getVehiclesRequest).observe(this, new VehicleListCallback(this));
    }

    public final void handleVehicleListResponse(GetVehicleListResponse vehicleListResponse) {
        // Code 200 posts code 2 with the vehicle list; any other code posts code 1 with the server
        // message.
        if (vehicleListResponse.getResponseCode() == 200) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = vehicleListResponse.getVehicleList();
            mainMessageHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = vehicleListResponse.getMsg();
            mainMessageHandler.sendMessage(msg);
        }
    }

    public final void swapVehicle(GetVehicleListResponse.VehicleDetails selectedVehicleDetails) {
        // The analytics event is logged even when no vehicle was picked.
        AppUtils.logAnalyticsEvent(this, "User taps on swap vehicle", "SConnect_Android_Side_Menu_Swap_Vehicle","Burger Menu");

        // A null selection sends no request and shows no progress.
        if (selectedVehicleDetails != null) {
            String imei = AppUtils.getDeviceImei(this);
            showProgressDialog(getString(R.string.please_wait_msg));
            String deviceName = Build.MODEL;
            String deviceId = String.valueOf(Build.VERSION.RELEASE);
            // The device model and OS release are each capped at 70 characters: an 80-character
            // model keeps its first 70, a shorter one is unchanged through Math.min. Empty values
            // become "".
            if (deviceName == null || TextUtils.isEmpty(deviceName)) {
                deviceName = "";
            } else {
                deviceName = deviceName.substring(0,
                        Math.min(deviceName.length(), 70));
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            } else {
                deviceId = deviceId.substring(0,
                        Math.min(deviceId.length(), 70));
            }
            // Sends the device IMEI and token, the fixed platform string "ANDROID", the mobile
            // number, the picked vehicle's VIN and mapping id, the fixed string "1.0.11", and the
            // two device strings.
            SwapVehicleRequest swapVehicleRequest = new SwapVehicleRequest(imei, AppUtils.getDeviceToken(this), "ANDROID", mobileNumber,
                    selectedVehicleDetails.getVinNo(), selectedVehicleDetails.getVehicle_user_map_id(),
                    "1.0.11", deviceName, deviceId);
            MConnectApplication.instance.getAppSession().swapVehicle(swapVehicleRequest).observe(this, new SwapVehicleCallback(this));
        }

    }

    public final void handleSwapVehicleResponse(SwapVehicleResponse swapVehicleResponse) {
        if (swapVehicleResponse.getResponseCode() == 200) {
            // The flag is set before clearAllCache, whose swap mode carries it and the device IMEI
            // across the wipe.
            AppPrefs.putBoolean(this, "SWAP_VEHICLE_SUCCESS", true);
            // clearAllCache with redirect starts login and calls finishAffinity. This method still
            // goes on to write the new vehicle's data and start a fresh MainActivity.
            clearAllCache(true, true);
            DebugLog.logDebug(TAG, "writeDataToPreference : newUserResponse :" + swapVehicleResponse.getUserdata());

            NewUserResponse.LoginDetails userdata = swapVehicleResponse.getUserdata();
            AppPrefs.putBoolean(this, "USER_REMEMBERED", true);
            AppPrefs.putLong(this, "VEHICLE_CUSTOMER_MOBILE_NUMBER", userdata.getUserMobileNumber());
            AppPrefs.putString(this, "STORED_VEHICLE_REG_NO", userdata.getVehicleRegNumber());
            AppPrefs.putString(this, "STORED_USER_NAME", userdata.getUserName());
            AppPrefs.putString(this, "VEHICLE_USER_MAP_ID", String.valueOf(userdata.getVum_id()));
            AppPrefs.putString(this, "VEHICLE_FUEL_TYPE", userdata.getVehicleFuelType());
            // Stores true only for "Y" in any letter case.
            AppPrefs.putBoolean(this, "VEHICLE_CNG_SUPPORTED", userdata.getCngSupported().equalsIgnoreCase("Y") ? true : false);
            AppPrefs.putString(this, "VEHICLE_MODEL_NAME", userdata.getVehicleModel());
            AppPrefs.putString(this, "TCU_DEVICE_IMEI", userdata.getImei());
            AppPrefs.putString(this, "key_jwt_token", swapVehicleResponse.getTkn());

            // Both thresholds are narrowed to float for storage.
            AppPrefs.putFloat(this, "CNG_THR1", (float) userdata.getCngThreshold());
            AppPrefs.putFloat(this, "NCNG_TH1", (float) userdata.getNonCngThreshold());

            AppPrefs.putString(this, "VEHICLE_VIN", userdata.getVin());
            AppPrefs.putInt(this, "VEHICLE_COUNT",userdata.getVehicleCount());

            // Index 0 is stored as latitude and index 1 as longitude. A null or empty list stores
            // the fixed default pair below.
            if (userdata.getGpsCoordinates() != null && userdata.getGpsCoordinates().size() > 0) {

                AppPrefs.putString(this, "LAST_GEOCOORDINATE_LATITUDE", String.valueOf(userdata.getGpsCoordinates().get(0)));
                AppPrefs.putString(this, "LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(userdata.getGpsCoordinates().get(1)));
            } else {

                AppPrefs.putString(this, "LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138));
                AppPrefs.putString(this, "LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467));
            }
            AppPrefs.putString(this, "HELPDESK_NUMBER",userdata.getCustomerCare());
            // These extras use the keys onCreate reads, so the new instance's header shows the
            // swapped vehicle directly.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("userName", swapVehicleResponse.getUserdata().getUserName());
            intent.putExtra("vehicleNumber", swapVehicleResponse.getUserdata().getVehicleRegNumber());
            intent.putExtra("vehicle_model", swapVehicleResponse.getUserdata().getVehicleModel());
            intent.putExtra("mobile_number", swapVehicleResponse.getUserdata().getUserMobileNumber());
            // NEW_TASK with CLEAR_TASK removes the task's existing activities, leaving only the
            // new MainActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
            finish();

        } else {
            // On failure, code 1 with the server message is posted and nothing is stored.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = swapVehicleResponse.getMsg();
            mainMessageHandler.sendMessage(msg);
        }


    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        DebugLog.logDebug(TAG, "onNavigationItemSelected : callScreenByName");
        int id = menuItem.getItemId();

        // Each drawer id maps to a fixed screen name. The item ids and screen names differ in
        // wording, so change this mapping by the pairs shown.
        if (id == R.id.nav_dashboard) {
            super.callScreenByName(ClassNames.homeFragmentName);
        } else if (id == R.id.nav_share_location) {
            super.callScreenByName(ClassNames.faqFragmentName);
        } else if (id == R.id.nav_geofence) {
            super.callScreenByName(ClassNames.profileFragmentName);
        } else if (id == R.id.nav_trip_summary) {
            DebugLog.logDebug(TAG, "gotoTripSummary ");
            super.callScreenByName(ClassNames.alertFragmentName);
            // The fragment is captured only if the trip summary item really left a
            // TripSummaryFragment as the current fragment.
            if (currentFragment instanceof TripSummaryFragment)
                tripSummaryFragment = (TripSummaryFragment) currentFragment;
        } else if (id == R.id.nav_driving_behavior) {
            super.callScreenByName(ClassNames.roadsideFragmentName);
        } else if (id == R.id.nav_notification_history) {
            super.callScreenByName(ClassNames.ownerFragmentName);
        } else if (id == R.id.nav_manage_alert) {
            super.callScreenByName(ClassNames.vehicleFragmentName);
        } else if (id == R.id.nav_manage_user) {
            super.callScreenByName(ClassNames.addressFragmentName);
        } else if (id == R.id.nav_about) {
            super.callScreenByName(ClassNames.feedbackFragmentName);
        }
        else if (id == R.id.nav_connected_care) {
            // The logout request sends the device IMEI and stored VIN, and its result is observed
            // by LogoutResultObserver.
            AppUtils.logAnalyticsEvent(this, "User taps on logout button", "Sconnect_Android_Logout","Burger Menu");

            showProgressDialog(getString(R.string.please_wait_msg));
            String vinNumber = AppPrefs.getString("VEHICLE_VIN", "");
            MConnectApplication.instance.getAppSession().logout(AppUtils.getDeviceImei(this), vinNumber).observe(this, new LogoutResultObserver(this));
        }

        // The drawer closes for every item, and returning true marks the item as selected.
        this.mainDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public final void handleLogoutResponse(LogoutResponse logoutResponse) {

        // Only code 200 wipes preferences and redirects to login.
        if (logoutResponse.getResponseCode() == 200) {
            clearAllCache(true, false);
        }

        // Code 1 with the server message is posted for every response.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = logoutResponse.getMsg();
        mainMessageHandler.sendMessage(msg);
    }

    public final void clearAllCache(boolean shouldRedirect, boolean isSwapCall) {
        DebugLog.logDebug(TAG, "clearAllCache");
        // Values to keep are read before clearAll wipes them. If the remember flag is absent, it
        // counts as true.
        boolean isRemembered = AppPrefs.getBoolean("USER_REMEMBERED", true);
        String imeiNumber = AppPrefs.getString("DEVICE_IMEI_NUMBER",
                "");
        String mDeviceToken = AppUtils.getDeviceToken(this);
        String mobileNumber = AppPrefs.getString("STORED_USER_MOBILE_NUMBER", "");
        String password = AppPrefs.getString("STORED_PASSWORD", "");
        boolean geofencetutorialShown = AppPrefs.getBoolean("IS_GEOFENCE_TUTORIAL_SHOWN", false);
        boolean tncAccepted = AppPrefs.getBoolean("T_N_C_ACCEPTED", false);

       boolean swapVehicleSuccess = AppPrefs.getBoolean("SWAP_VEHICLE_SUCCESS", false);

        AppPrefs.clearAll(this);

        // Login credentials and terms acceptance are restored only for remembered users.
        if (isRemembered) {
            AppPrefs.putString(this, "STORED_USER_MOBILE_NUMBER", mobileNumber);
            AppPrefs.putString(this, "STORED_PASSWORD", password);
            AppPrefs.putBoolean(this, "T_N_C_ACCEPTED", tncAccepted);
        }
        // The token read through AppUtils is written back under device_fcm_token on every call.
        AppPrefs.putString(this, "device_fcm_token", mDeviceToken);

        // Only a swap keeps the swap flag and the stored device IMEI.
        if (isSwapCall) {
            AppPrefs.putBoolean(this, "SWAP_VEHICLE_SUCCESS", swapVehicleSuccess);
            AppPrefs.putString(this, "DEVICE_IMEI_NUMBER", imeiNumber);
        }

        if (shouldRedirect) {
            // USER_LOGGED_OUT is set on a redirect only when this is not a swap.
            if (!isSwapCall) {
                AppPrefs.putBoolean(this, "USER_LOGGED_OUT", true);
            }
            startActivity(new Intent(this, LoginActivity.class));
            finishAffinity();
        }
        // Still runs after a redirect, since starting an activity and finishAffinity do not stop
        // this method, so the tutorial flag survives every wipe.
        AppPrefs.putBoolean(this, "IS_GEOFENCE_TUTORIAL_SHOWN", geofencetutorialShown);
    }

    public static void showSoftKeyboard(MainActivity activity, View view) {
        InputMethodManager inputMethodManager = activity.inputMethodManager;
        if (inputMethodManager != null) {
            // This toggles the keyboard, so calling it while the keyboard is already up may hide
            // it. Nothing happens if the manager is null.
            inputMethodManager.toggleSoftInputFromWindow(view.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }
}
