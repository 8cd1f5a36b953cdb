/*
 * Base activity that shows one fragment at a time in a single container and routes between screens
 * by name. callScreenByName turns a requested name into a new fragment and hands it to
 * changeFragment, which adds, replaces or pops it, using currentFragment and requestedScreenName
 * as shared state. onCreate registers a local broadcast receiver, checks Play services, builds a
 * location API client and subscribes to a network monitor; onDestroy undoes the receiver and
 * monitor registrations. When a messaging token is reported, onTokenReady sends a login request,
 * and processUserResponse stores the helpdesk number that dialHelpdesk later reads. The class also
 * holds data that fragments share (vehicle, geofences, secondary user), listener lists, a progress
 * dialog and a no-internet dialog driven by connectivity changes.
 */
package app.listeners;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.fcm.MyFirebaseMessagingService;
import com.dalrafen.suzukiconnect.model.SecondryUser;
import com.dalrafen.suzukiconnect.model.gson_request.NewUserRequest;
import com.dalrafen.suzukiconnect.model.gson_response.GetGeoFenceResponse;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserResponse;

import app.alert.history.AboutFragment;
import app.alert.history.AlertHistoryFragment;
import app.alert.history.AlertHistoryFilterFragment;
import app.alert.history.AlertSettingsFragment;
import app.alert.history.AlertsFragment;
import app.alert.history.LocationShareFragment;
import app.alert.history.ParentFragment;
import app.trip.detail.TripReportFragment;
import app.api.ApiRepository;
import app.callback.StringListener;
import app.nearby.fuelstation.NearbyFuelStationFragment;
import app.parking.photo.ParkingPhotoFragment;
import app.vehicle.tracking.VehicleTrackingFragment;
import app.geofence.ui.GeofenceListFragment;
import app.network.NetworkMonitor;
import app.network.NetworkStatusListener;
import app.trip.detail.ConsolidateTripFragment;
import app.trip.detail.DrivingBehaviourFragment;
import app.trip.detail.TripReportDetailFragment;
import app.trip.detail.TripMapFragment;
import app.trip.detail.TripDetailFragment;
import app.trip.detail.TripSummaryFragment;
import app.registry.ClassNames;
import app.secondaryuser.CreateSecondaryUserFragment;
import app.secondaryuser.EditSecondryUserFragment;
import app.secondaryuser.ViewAllUsersFragment;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.CloseDialogListener;
import app.dialog.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent activity of all activities
 */
public class BaseActivity extends AppCompatActivity implements
        StringListener,
        MyFirebaseMessagingService.TokenListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, NetworkStatusListener {

    /**
     * Tag passed to each debug log call in this class.
     */
    public static final String LOG_TAG = "d.f.a.j.a.c";

    /**
     * Callback kept in dismissListener; outside code fetches it through the static
     * getDismissListener, and clearDismissListener drops it.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Notified by callScreenByName when the requested screen is already the current one, so a
     * listener can refresh itself instead of a duplicate fragment being pushed.
     */
    public interface StackChangeListener {
        void onStackChanged();
    }

    // Inner interface class for communication with the fragments.
    public interface FragmentNameListener {
        void onTripStatusChanged(String nameOfFragment);
    }

    public DrawerLayout mainDrawerLayout;
    /**
     * Fragment that the next ADD or REPLACE in changeFragment puts into the container;
     * callScreenByName sets it before calling changeFragment, and callers of addScreen or
     * replaceScreen must set it first.
     */
    public Fragment currentFragment;
    public String vehicleNumber;
    public List<Integer> vehicleIds;
    /**
     * Set together with vehicleIds and vehicleNumber by setVehicleInfo.
     */
    public String pendingArgument;
    /**
     * Name last passed to callScreenByName; changeFragment also uses it as the name of any back
     * stack entry it adds, and isPrimaryScreen reads it.
     */
    public String requestedScreenName;
    /**
     * The is...Screen checks and isSpecialScreen dereference this without a null check, so it must
     * be set before they are called; callScreenByName treats null as meaning no screen has been
     * shown yet.
     */
    public String currentScreenName;
    public boolean connectionFlag;
    public ArrayList<GetGeoFenceResponse> geoFences;
    public GetGeoFenceResponse geoFence;
    public SecondryUser secondaryUser;
    /**
     * Fragments that want trip status changes; addNameListener skips entries that are already
     * present.
     */
    public List<FragmentNameListener> listeners = new ArrayList<>();;
    public DismissListener dismissListener;
    /**
     * At most one progress dialog is held: showProgressDialog creates one only while this is null,
     * and dismissProgressDialog sets it back to null.
     */
    public ProgressDialog progressDialog;
    /**
     * Non-null means a no-internet dialog was created and not yet dropped; onPause, onDestroy and
     * a reconnection clear it so that a later disconnection can create a fresh one.
     */
    public Dialog internetDialog = null;
    /**
     * Value stored by setPopCount and returned by getPopCount; popScreens takes its own count
     * argument and does not read this.
     */
    public int popCount = 0;
    public List<StackChangeListener> stackListeners = new ArrayList<>();
    /**
     * Location API client built in onCreate; onConnectionSuspended calls connect on it again.
     */
    public GoogleApiClient apiClient;
    /**
     * Network monitor singleton; this activity is its listener from onCreate until onDestroy and
     * receives onInternetStatusChanged calls through it.
     */
    public NetworkMonitor geoFenceManager;
    /**
     * Receives the local broadcasts registered in onCreate until onDestroy unregisters it; it is
     * given this activity when constructed.
     */
    public BroadcastReceiver broadcastReceiver = new BaseActivityReceiver(this);

    /**
     * Static route to processUserResponse for code that holds only a reference to the activity.
     */
    public static void handleUserResponse(BaseActivity activity, NewUserResponse response) {
        activity.processUserResponse(response);
    }

    /**
     * Returns the activity's own list rather than a copy, typed as a raw List, so changes made
     * through it affect the registered listeners.
     */
    public static List getNameListeners(BaseActivity activity) {
        return activity.listeners;
    }

    public static DismissListener getDismissListener(BaseActivity activity) {
        return activity.dismissListener;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getPendingArgument() {
        return pendingArgument;
    }

    /**
     * HIDE_IMPLICIT_ONLY means a keyboard the user opened explicitly stays open. Nothing
     * happens when no view has focus.
     */
    public void hideSoftKeyboard() {
        DebugLog.logDebug(LOG_TAG, "hideSoftKeyboard : getCurrentFocus :" + this.getCurrentFocus());
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    /**
     * Request code that links onRequestPermissionsResult back to requestCallPermissionAndDial.
     */
    private static final int REQUEST_CALL_PROVIDED = 101;

    /**
     * From API 23 on, CALL_PHONE is a runtime permission: if it is not granted, a request is made
     * and the dialing happens later in onRequestPermissionsResult; otherwise the call is dialed at
     * once. Below API 23 the permission is granted at install, so it dials directly.
     */
    public void requestCallPermissionAndDial() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PROVIDED);
            } else
                dialHelpdesk();
        } else {
            dialHelpdesk();
        }
    }

    /**
     * Checks the requested screen, not the current one, against serviceFragmentName, ignoring
     * case; returns false when no screen has been requested yet.
     */
    public boolean isPrimaryScreen() {

        if (requestedScreenName != null) {
            return requestedScreenName.equalsIgnoreCase(ClassNames.serviceFragmentName);
        } else {
            return false;
        }
    }

    /**
     * Each of these checks compares currentScreenName, ignoring case, with one ClassNames
     * constant. The pairing goes by constant, here bookingFragmentName, and a null
     * currentScreenName throws NullPointerException.
     */
    public boolean isRegistrationScreen() {
        return currentScreenName.equalsIgnoreCase(ClassNames.bookingFragmentName);
    }

    public boolean isTripScreen() {
        return currentScreenName.equalsIgnoreCase(ClassNames.paymentFragmentName);
    }

    public boolean isVehicleScreen() {
        return currentScreenName.equalsIgnoreCase(ClassNames.dealerFragmentName);
    }

    public boolean isProfileScreen() {
        return currentScreenName.equalsIgnoreCase(ClassNames.aboutUsFragmentName);
    }

    public boolean isNotificationScreen() {
        return currentScreenName.equalsIgnoreCase(ClassNames.vehicleFragmentName);
    }

    public boolean isServiceScreen() {
        return currentScreenName.equalsIgnoreCase(ClassNames.reminderFragmentName);
    }

    public boolean isDealerScreen() {
        return currentScreenName.equalsIgnoreCase(ClassNames.tripFragmentName);
    }

    public boolean isOffersScreen() {
        return currentScreenName.equalsIgnoreCase(ClassNames.historyFragmentName);
    }

    public boolean isHelpScreen() {
        return currentScreenName.equalsIgnoreCase(ClassNames.dealerListFragmentName);
    }

    public boolean isSettingsScreen() {
        return currentScreenName.equalsIgnoreCase(ClassNames.contactFragmentName);
    }

    /**
     * Pops the top back stack entry; changeFragment ignores both flags for POP_ONE_STEP.
     */
    public void popOneStep() {
        this.changeFragment(ClassNames.NavigationAction.POP_ONE_STEP, false, false);
    }

    public void clearDismissListener() {
        dismissListener = null;
    }

    /**
     * Calls changeFragment once per step, so a count of 3 queues three popBackStack calls, each
     * committing an empty transaction. A count of zero or less does nothing.
     */
    public void popScreens(final int count) {
        for (int i = 0; i < count; i++) {
            this.changeFragment(ClassNames.NavigationAction.POP_ONE_STEP, false, false);
        }
    }

    public void setPopCount(int count) {
        popCount = count;
    }

    /**
     * Names are matched ignoring case. The home name resets to the root instead of stacking a new
     * screen. Every other known name gets a fresh fragment that replaces the container content
     * with a forward animation and a back stack entry. An unknown name leaves the screen
     * unchanged.
     */
    public void callScreenByName(String calledFragmentName) {

        DebugLog.logDebug(LOG_TAG, "callScreenByName : calledFragmentName :" + calledFragmentName
                + ", mCallerFragmentName :" + currentScreenName);
        // Stored before any check, so a repeated or unknown name still updates
        // requestedScreenName.
        requestedScreenName = calledFragmentName;

        // The same screen requested again: stack listeners are told and no fragment is created, so
        // no duplicate back stack entry appears.
        if((currentScreenName !=null) && (currentScreenName.equalsIgnoreCase(requestedScreenName))){
            DebugLog.logDebug(LOG_TAG, "callScreenByName : Fragment already displayed: " + requestedScreenName);
            if (stackListeners != null) {
                for (final StackChangeListener listener : stackListeners) {
                    listener.onStackChanged();
                }
            }
            return;
        }
        // Home. On the first call, when no screen is current, the root fragment is added with no
        // back stack entry, so Back can never pop it. Later calls pop every back stack entry
        // inclusively, which leaves only what was added without an entry.
        if (requestedScreenName.equalsIgnoreCase(ClassNames.homeFragmentName)) {
            DebugLog.logDebug(LOG_TAG, "callScreenByName : equals Dashboard :");
            currentFragment = new ParentFragment();

            if (currentScreenName == null) {
                this.changeFragment(ClassNames.NavigationAction.ADD, false, false);
            } else
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {

            DebugLog.logDebug(LOG_TAG, "callScreenByName : not equals Dashboard :");

            // Reset so that an unknown name leaves currentFragment null; loadScreen then keeps
            // changeFragment from being called with it.
            currentFragment = null;
            boolean loadScreen = true;

            if (requestedScreenName.equalsIgnoreCase(ClassNames.profileFragmentName)) {
                currentFragment = new GeofenceListFragment();
            } else if (requestedScreenName.equalsIgnoreCase(ClassNames.addressFragmentName)) {
                currentFragment = new ViewAllUsersFragment();
            } else if (requestedScreenName.equalsIgnoreCase(ClassNames.dealerFragmentName)) {
                currentFragment = new CreateSecondaryUserFragment();
            } else if(requestedScreenName.equalsIgnoreCase(ClassNames.dealerListFragmentName)){
                currentFragment = new EditSecondryUserFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.reminderFragmentName)) {
                currentFragment = new TripReportDetailFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.tripFragmentName)) {
                currentFragment = new TripDetailFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.orderFragmentName)) {
                currentFragment = new TripMapFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.alertFragmentName)) {
                currentFragment = new TripSummaryFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.roadsideFragmentName)) {
                currentFragment = new DrivingBehaviourFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.warrantyFragmentName)) {
                currentFragment = new TripReportFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.bookingFragmentName)) {
                currentFragment = new ConsolidateTripFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.vehicleFragmentName)) {
                currentFragment = new AlertSettingsFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.ownerFragmentName)) {
                currentFragment = new AlertHistoryFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.serviceFragmentName)) {
                currentFragment = new AlertHistoryFilterFragment();
            }else if (requestedScreenName.equalsIgnoreCase(ClassNames.settingsFragmentName)) {
                currentFragment = new AlertsFragment();
            }else if(requestedScreenName.equalsIgnoreCase(ClassNames.claimFragmentName)){
                currentFragment = new NearbyFuelStationFragment();
            }
            else if(requestedScreenName.equalsIgnoreCase(ClassNames.faqFragmentName)){
                currentFragment = new LocationShareFragment();
            }
            else if(requestedScreenName.equalsIgnoreCase(ClassNames.feedbackFragmentName)){
                currentFragment = new AboutFragment();
            }
            else if(requestedScreenName.equalsIgnoreCase(ClassNames.surveyFragmentName)){
                currentFragment = new ParkingPhotoFragment();
            }
            else if(requestedScreenName.equalsIgnoreCase(ClassNames.galleryFragmentName)){
                currentFragment = new VehicleTrackingFragment();
            }
            else {
                loadScreen = false;
            }

            // REPLACE with isForward and transact both true: enter-from-right animation and a back
            // stack entry named requestedScreenName, so Back returns to the previous screen.
            if (loadScreen) {
                this.changeFragment(ClassNames.NavigationAction.REPLACE, true, true);
            }
        }
    }

    /**
     * Shows one dialog that cannot be cancelled. If one is already held, the new message is
     * ignored rather than replacing the old text. Nothing is shown while the activity is
     * finishing, since its window is going away.
     */
    public void showProgressDialog(final String message) {

        if ((progressDialog == null) && (!this.isFinishing())) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Reads the number that processUserResponse stored; a missing or blank number only shows a
     * toast. Any exception while building or starting the call intent, such as no app being able
     * to handle it, is caught and reported with a toast.
     */
    public final void dialHelpdesk() {
        try {
            String phone = AppPrefs.getString("HELPDESK_NUMBER", "");
            if (phone.trim().length() == 0) {
                Toast.makeText(this, getResources().getString(R.string.error_helpdesk_no_not_available), Toast.LENGTH_SHORT).show();
            } else {
                phone = "tel:" + phone;
                DebugLog.logDebug(LOG_TAG, "phone-no: " + phone);
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
                // ACTION_CALL requires CALL_PHONE; without it this returns silently.
                // requestCallPermissionAndDial is the path that asks for the permission first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }

                startActivity(callIntent);
            }
        } catch (final Exception exc) {
            DebugLog.logDebug(LOG_TAG, "Call failed");
            Toast.makeText(this, "Unable to place the call.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the container content with currentFragment using the backward animation and adds a
     * back stack entry; currentFragment must be set first.
     */
    public void replaceScreen() {
        this.changeFragment(ClassNames.NavigationAction.REPLACE, false, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WindowManager windowManager = this.getWindowManager();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // - Screen width and Height.
        int DeviceScreenWidth = displayMetrics.widthPixels;
        int DeviceScreenHeight = displayMetrics.heightPixels;

        // - Icon width and Height.
        int ReportsDrawableImageWidth = 0;
        int ReportsDrawableImageHeight = 0;

        int StatusBarHeight = 0;
        int NavigationBarHeight = 0;

        final Drawable reportsDrawable = ContextCompat.getDrawable(this, R.drawable.ecall);

        if (reportsDrawable != null) {

            ReportsDrawableImageWidth = reportsDrawable.getIntrinsicWidth();
            ReportsDrawableImageHeight = reportsDrawable.getIntrinsicHeight();

        }

        // - Get status bar height
        final int statusBarResourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");

        if (statusBarResourceId > 0) {
            StatusBarHeight = getResources().getDimensionPixelSize(statusBarResourceId);
        }

        // - Get navigation bar height
        final int navBarResourceId = getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");

        if (navBarResourceId > 0) {
            NavigationBarHeight = getResources().getDimensionPixelSize(navBarResourceId);
        }

        // Registers this activity as the token listener, so a reported token reaches onTokenReady.
        final MyFirebaseMessagingService service = new MyFirebaseMessagingService();
        service.setTokenListener(this);

        // - Register custom receiver
        final IntentFilter filter = new IntentFilter("com_dalrafen_auto_ecall");
        // Actions delivered through LocalBroadcastManager, which carries only broadcasts sent
        // inside this app's process, to broadcastReceiver.
        filter.addAction("com_dalrafen_auto_bcall");
        filter.addAction("com_dalrafen_vehicle_towed_away");

        // - Trip related notifications
        filter.addAction("refresh_trip_start");
        filter.addAction("refresh_trip_end");
        filter.addAction("user_service_details_updated");

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);

        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int errorCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // If Play services is missing or outdated but the user can fix it, the library's
        // resolution dialog is shown; otherwise the activity finishes. In both cases the code
        // below still runs.
        if (errorCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                googleApiAvailability.getErrorDialog(this, errorCode, 9000, null).show();
            } else {
                DebugLog.logDebug(LOG_TAG, "checkPlayServices : Play services unrecoverable");
                finish();
            }
        }

        // Initialize google api client
        DebugLog.logDebug(LOG_TAG, "buildGoogleApiClient");
        // The client reports connection events to this activity's callbacks; it is only built
        // here, and onConnectionSuspended is where connect is called.
        final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        apiClient = builder.build();
        // Adding this activity as a listener routes connectivity changes to
        // onInternetStatusChanged until onDestroy removes it.
        geoFenceManager = NetworkMonitor.getInstance(this);
        geoFenceManager.addListener(this);
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations from onCreate before super.onDestroy, so no broadcast or
        // connectivity callback reaches a destroyed activity. The no-internet dialog is dismissed
        // so its window does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        geoFenceManager.removeListener(this);
        hideSoftKeyboard();

        if (internetDialog != null) {
            internetDialog.dismiss();
            internetDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {

        DebugLog.logDebug(LOG_TAG, "onPause : mDialog :" + internetDialog);

        // Both dialogs are dropped whenever the activity leaves the foreground. Setting
        // internetDialog to null lets the next disconnection create a new dialog after resume.
        dismissProgressDialog();

        if (internetDialog != null) {
            internetDialog.dismiss();
            internetDialog = null;
        }

        // Set to false here and to true in onResume, so the flag shows whether an activity of this
        // type is in the foreground.
        MConnectApplication.isInitialized = false;

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The support library forwards a result whose request code a fragment started (nonzero
        // upper 16 bits) to that fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the helpdesk call request is handled here. An empty grantResults array, which
        // occurs when the request is interrupted, counts as a denial.
        if (requestCode==REQUEST_CALL_PROVIDED) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialHelpdesk();
            } else {
                Toast.makeText(getBaseContext(), "Until you grant the permission, you can not contact helpdesk.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        MConnectApplication.isInitialized = true;
        super.onResume();
    }

    /**
     * Adds currentFragment on top of the current one with the backward animation and a back stack
     * entry; the earlier fragment stays in the container underneath.
     */
    public void addScreen() {
        this.changeFragment(ClassNames.NavigationAction.ADD, false, true);
    }

    /**
     * True when currentScreenName matches any of eight ClassNames constants, ignoring case; a null
     * name throws NullPointerException.
     */
    public boolean isSpecialScreen() {

        if(currentScreenName.equalsIgnoreCase(ClassNames.profileFragmentName))
            return true;
        if(currentScreenName.equalsIgnoreCase(ClassNames.addressFragmentName))
            return true;
        if(currentScreenName.equalsIgnoreCase(ClassNames.ownerFragmentName))
            return true;
        if(currentScreenName.equalsIgnoreCase(ClassNames.faqFragmentName))
            return true;
        if(currentScreenName.equalsIgnoreCase(ClassNames.aboutFragmentName))
            return true;
        if(currentScreenName.equalsIgnoreCase(ClassNames.orderFragmentName))
            return true;
        if(currentScreenName.equalsIgnoreCase(ClassNames.warrantyFragmentName))
            return true;
        if(currentScreenName.equalsIgnoreCase(ClassNames.roadsideFragmentName))
            return true;
        return false;

    }

    public void dismissProgressDialog() {
        // The reference is cleared only when the dialog is showing. A dialog that is held but
        // hidden stays set, and showProgressDialog will not create another while it does.
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public List<Integer> getVehicleIds() {
        return vehicleIds;
    }

    public ArrayList<GetGeoFenceResponse> getGeoFences() {
        return geoFences;
    }

    public GetGeoFenceResponse getGeoFence() {
        return geoFence;
    }

    public Dialog getInternetDialog() {
        return internetDialog;
    }

    public boolean isConnected() {
        return connectionFlag;
    }

    public DrawerLayout getDrawerLayout() {
        return mainDrawerLayout;
    }

    public SecondryUser getSecondaryUser() {
        return secondaryUser;
    }

    public int getPopCount() {
        return popCount;
    }

    /**
     * Entries already in the list, judged by equals, are not added again.
     */
    public void addNameListener(FragmentNameListener listener) {
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeNameListener(FragmentNameListener listener){
        listeners.remove(listener);
    }

    /**
     * StringListener callbacks are empty here; subclasses can override them.
     */
    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onFailure(String error) {

    }

    public void setConnected(boolean connected) {
        this.connectionFlag = connected;
    }

    @Override
    public void onConnected(final Bundle bundle) {
        DebugLog.logDebug(LOG_TAG, "onConnected : bundle :" + bundle);
    }

    @Override
    public void onConnectionFailed(final ConnectionResult result) {
    }

    @Override
    public void onTokenReady(String token) {
        DebugLog.logDebug(LOG_TAG, "sendRegistrationToServer");
        final String mobile = AppPrefs.getString("STORED_USER_MOBILE_NUMBER", "");
        final String password = AppPrefs.getString("STORED_PASSWORD", "");

        // A null or blank token is sent as "na", so the request carries a token value in every
        // case.
        if(token == null || token.trim().length() == 0){
            token = "na";
        }

        final NewUserRequest request = new NewUserRequest(AppUtils.getDeviceImei(this),
                    token, "ANDROID", mobile, password, "1.0.11", Build.MODEL, String.valueOf(Build.VERSION.RELEASE));


        final MConnectApplication application = MConnectApplication.instance;
        final ApiRepository appSession = application.getAppSession();

        appSession.login(request).observe(this, new NewUserObserver(this));

        // This broadcast is sent as soon as the request has been started, not after the server
        // answers.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    public void setDismissListener(final DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        // Reconnect the api client.
        DebugLog.logDebug(LOG_TAG, "onConnectionSuspended");
        apiClient.connect();
    }

    public void removeStackListener(final StackChangeListener listener) {
        stackListeners.remove(listener);
    }

    /**
     * Entries already in the list are not added again, as with the name listeners.
     */
    public void addStackListener(final StackChangeListener listener) {
        if (!stackListeners.contains(listener)) {
            stackListeners.add(listener);
        }
    }

    /**
     * One transaction per call. ADD and REPLACE put currentFragment into fragment_container.
     * isForward chooses between enter-from-right and enter-from-left animations, while the pop
     * animations are the same for both. transact adds a back stack entry named
     * requestedScreenName. commitAllowingStateLoss lets the change go through even after state has
     * been saved, but the change may then be lost on restore.
     */
    public final void changeFragment(ClassNames.NavigationAction action, boolean isForward, boolean transact) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (action == ClassNames.NavigationAction.ADD) {
            if (isForward) {
                transaction.setCustomAnimations(R.anim.enter_right_in, R.anim.exit_right_out_fast, R.anim.enter_right_in, R.anim.exit_right_out);
            } else {
                transaction.setCustomAnimations(R.anim.enter_left_in, R.anim.exit_left_out, R.anim.enter_right_in, R.anim.exit_right_out);

            }
            transaction.add(R.id.fragment_container, currentFragment);
            if (transact) {
                transaction.addToBackStack(requestedScreenName);
            }
        } else if (action == ClassNames.NavigationAction.REPLACE) {
            if (isForward) {
                transaction.setCustomAnimations(R.anim.enter_right_in, R.anim.exit_right_out_fast, R.anim.enter_right_in, R.anim.exit_right_out);
            } else {
                transaction.setCustomAnimations(R.anim.enter_left_in, R.anim.exit_left_out, R.anim.enter_right_in, R.anim.exit_right_out);
            }
            transaction.replace(R.id.fragment_container, currentFragment, null);

            if (transact) {
                transaction.addToBackStack(requestedScreenName);
            }
        } else if (action.equals(ClassNames.NavigationAction.POP_ONE_STEP)) {
            // popBackStack is queued, not run at once; on this path the transaction begun above
            // stays empty and is committed as is.
            fragmentManager.popBackStack();
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows a dialog built from the call category layout that only its cancel button closes,
     * through CloseDialogListener; touching outside does not dismiss it. Nothing is shown while
     * the activity is finishing.
     */
    public static void showCallCategoryDialog(BaseActivity activity) {
        if (!activity.isFinishing()) {

                Dialog dialog = new Dialog(activity);
                Window window = dialog.getWindow();
                if (window != null) {
                    // FEATURE_NO_TITLE must be requested before setContentView, as done below.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                final View view = activity.getLayoutInflater().inflate(R.layout.dialog_m_call_category, null);

                TextView dialogCancelButton = (TextView) view.findViewById(R.id.dialog_cancel_btn);

                dialogCancelButton.setOnClickListener(new CloseDialogListener(dialog));

                dialog.setContentView(view);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

        }
    }

    public void setGeoFence(GetGeoFenceResponse geoFence) {
        this.geoFence = geoFence;
    }

    /**
     * Stores the three values together so fragments can read them back through the getters; the
     * list is kept by reference.
     */
    public void setVehicleInfo(List<Integer> ids, final String number, final String argument) {
        vehicleIds = ids;
        vehicleNumber = number;
        pendingArgument = argument;
    }

    public void setDrawerLayout(DrawerLayout drawer) {
        mainDrawerLayout = drawer;
    }

    public void setSecondaryUser(final SecondryUser user) {
        secondaryUser = user;
    }

    public void setGeoFences(final ArrayList<GetGeoFenceResponse> fences) {
        geoFences = fences;
    }

    /**
     * Handles the server response to the device registration.
     * @param newUserResponse response of new user registration
     */
    public final void processUserResponse(NewUserResponse newUserResponse) {
        int responseCode = newUserResponse.getResponseCode();
        // Only response code 200 counts as success. sentTokenToServer records the outcome either
        // way, so a failed attempt leaves it false.
        if (responseCode == 200) {
            DebugLog.logDebug(LOG_TAG, "FCM_ID_SENT_TO_SERVER");

            // A missing or blank customer care number leaves any helpdesk number stored earlier in
            // place.
            if (newUserResponse.getLoginDetails().getCustomerCare() != null && newUserResponse.getLoginDetails().getCustomerCare().trim().length() > 0) {
                AppPrefs.putString(this, "HELPDESK_NUMBER", newUserResponse.getLoginDetails().getCustomerCare());
            }

            AppPrefs.putBoolean(this, "sentTokenToServer", true);

        } else {
            DebugLog.logDebug(LOG_TAG, "ERROR_SENDING_FCM_ID_TO_SERVER");
            AppPrefs.putBoolean(this, "sentTokenToServer", false);
        }
    }

    /**
     * Shows or dismisses the no internet dialog when the internet connectivity has changed.
     */
    @Override
    public void onInternetStatusChanged(boolean connectedToInternet) {
        DebugLog.logDebug(LOG_TAG, "BaseActivity : onInternetConnectivityChanged : isConnected :" + connectedToInternet);
        if(!connectedToInternet) {
            // A dialog is created only when none is held and the activity is not finishing, so
            // repeated disconnect events while one is held do nothing.
            if ((internetDialog == null) && (!this.isFinishing())) {
                internetDialog = AppUtils.createNoInternetDialog(this);

                try {
                    internetDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    internetDialog.cancel();
                    internetDialog = null;
                }
            }
        } else if (internetDialog != null && internetDialog.isShowing()) {
            internetDialog.dismiss();
            internetDialog = null;
        }
    }
}
