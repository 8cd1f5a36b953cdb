/*
 * Gives screen fragments shared handling for their host activity. It caches the host, its
 * resources and the application when attached and created. It shows or hides the host's progress
 * dialog and places a helpdesk call after a CALL_PHONE permission check. It also manages a dialog
 * across resume, pause and destroy. On each resume it records the subclass's canonical name on the
 * host. When the host is a MainActivity, it also highlights the matching navigation item and sets
 * the toolbar title, drawer indicator and up button for that screen.
 */
package d.f.a.j.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;

import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.registry.ClassNames;
import app.listeners.BaseActivity;
import common.util.CommonUtils;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

/**
 * Subclasses must be attached to a BaseActivity, because onAttach casts the host to that type and
 * onResume, onDestroy and callHelpdesk use the host directly.
 */
public class BaseFragment extends Fragment {
    /**
     * The toolbar title for the contact and history screens, which read it from this field instead
     * of a string resource; set it before onResume.
     */
    public String screenTitle;
    /**
     * Filled from getActivity() by the permission and call paths when it is still null, and used
     * there as the toast context.
     */
    public Activity activity;
    /**
     * This is always BaseFragment's own name, even in subclasses, so log tags are the same for
     * every screen; onResume uses getClass() when it needs the subclass name.
     */
    public final String className = BaseFragment.class.getCanonicalName();
    /**
     * Set in onCreate from the application's static instance.
     */
    public MConnectApplication application;
    /**
     * Set in onAttach by casting getActivity().
     */
    public BaseActivity host;
    /**
     * Cached from the host in onAttach; the toolbar titles are read from it.
     */
    public Resources resources;
    /**
     * The dialog this fragment currently shows, or null. A non-null value stops onResume from
     * creating a second one, and onPause dismisses and clears it.
     */
    public Dialog dialog;

    /**
     * Shows the host's progress dialog with the given text when the host is a BaseActivity;
     * otherwise it does nothing.
     */
    public void setHostTitle(final String message) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).showProgressDialog(message);
        }
    }

    /**
     * Dismisses the host's progress dialog, the counterpart of setHostTitle; it does nothing when
     * the host is not a BaseActivity.
     */
    public void refreshHost() {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).dismissProgressDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only request code 1057, the one callHelpdesk uses, is handled. An empty result array
        // counts as a denial, and so does a first result that is not granted.
        if (i == 1057 && (iArr.length == 0 || iArr[0] != PackageManager.PERMISSION_GRANTED)) {
            if (this.activity == null) {
                this.activity = getActivity();
            }
            Toast.makeText(this.activity, "Until you grant the permission, you can not contact helpdesk.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Places a direct call to the given number. On Android M and later, if CALL_PHONE is not
     * granted, it requests the permission with code 1057 and returns without calling.
     * onRequestPermissionsResult only shows a toast on denial and does not retry, so the user has
     * to start the call again after granting.
     */
    public void callHelpdesk(String str) {
        // Before M, permissions are granted at install time, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.host.checkSelfPermission("android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1057);
            return;
        }
        try {
            if (this.activity == null) {
                this.activity = getActivity();
            }
            // A null number throws inside the try and ends in the catch. A blank or
            // whitespace-only number shows a no-number toast instead.
            if (str.trim().length() == 0) {
                Toast.makeText(this.activity, "Helpdesk number not available", Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, "0123" becomes "tel:0123"; apart from the blank check, the number is
            // passed on as given.
            String telNumber = "tel:" + str;
            DebugLog.logDebug("hphone-no", telNumber);
            // ACTION_CALL dials directly, which is why CALL_PHONE is required above. A failure
            // such as no activity to handle the intent is logged and shown as a toast.
            startActivity(new Intent("android.intent.action.CALL", Uri.parse(telNumber)));
        } catch (Exception e) {
            // The toast needs a context, so without one the failure is only logged.
            DebugLog.logDebug("APP", "Call failed");
            if (this.activity != null) {
                Toast.makeText(this.activity, "Unable to place the call.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is created only when the host exists and is not finishing,
        // AppUtils.isFeatureEnabled returns false for it, and this fragment holds no dialog yet.
        if (!(this.host == null || this.host.isFinishing() || AppUtils.isFeatureEnabled(this.host) || this.dialog != null)) {
            this.dialog = AppUtils.createNoInternetDialog(this.host);
            // The host's own internet dialog is dismissed first, so this fragment's dialog is not
            // shown on top of it.
            if (this.host.getInternetDialog() != null) {
                this.host.getInternetDialog().dismiss();
            }
            this.dialog.show();
        }
        DebugLog.logDebug(this.className, "setCallerFragmentAndHighlightNavigationMenu");
        // getClass() gives the concrete subclass, so each screen is matched by its own name rather
        // than by className.
        String canonicalName = getClass().getCanonicalName();
        // The name is recorded on the host before the navigation update, so it is set even when
        // the lookup below matches nothing.
        this.host.currentScreenName = canonicalName;
        setCallerFragmentAndHighlightNavigationMenu(canonicalName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This dismisses the host's internet dialog; the fragment's own dialog is handled in
        // onPause.
        if (this.host.getInternetDialog() != null) {
            this.host.getInternetDialog().dismiss();
        }
    }

    @Override
    public void onPause() {
        CommonUtils.logWithTag(CommonUtils.generateStringBuilder("onPause : mDialog :"), this.dialog, this.className);
        // Dismissing the dialog and nulling the field lets the next onResume decide afresh whether
        // to show a new one.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        CommonUtils.logWithTag(CommonUtils.generateStringBuilder("onAttach : BaseFragment :"), this.className, this.className);
        super.onAttach(context);
        // The cast requires a BaseActivity host; resources are cached only when a host is present.
        this.host = (BaseActivity) getActivity();
        if (this.host != null) {
            this.resources = this.host.getResources();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.application = MConnectApplication.instance;
    }

    /**
     * Maps a screen's canonical class name to a navigation item index and, for a MainActivity
     * host, highlights that item and sets up the toolbar. Names are matched against ClassNames
     * ignoring case, and a null name does nothing.
     */
    private void setCallerFragmentAndHighlightNavigationMenu(String str) {
        int i;
        if (str != null) {
            // Index of the navigation menu entry to highlight for this screen
            if (str.equalsIgnoreCase(ClassNames.faqFragmentName)) {
                // For example, the trip screen's name first matches the sixth group and highlights
                // item 3.
                i = 1;
            } else if (str.equalsIgnoreCase(ClassNames.paymentFragmentName) || str.equalsIgnoreCase(ClassNames.contactFragmentName) || str.equalsIgnoreCase(ClassNames.historyFragmentName) || str.equalsIgnoreCase(ClassNames.profileFragmentName)) {
                i = 2;
            } else if (str.equalsIgnoreCase(ClassNames.ownerFragmentName) || str.equalsIgnoreCase(ClassNames.serviceFragmentName)) {
                i = 5;
            } else if (str.equalsIgnoreCase(ClassNames.addressFragmentName) || str.equalsIgnoreCase(ClassNames.dealerFragmentName) || str.equalsIgnoreCase(ClassNames.dealerListFragmentName)) {
                i = 7;
            } else if (str.equalsIgnoreCase(ClassNames.vehicleFragmentName)) {
                i = 6;
            } else if (str.equalsIgnoreCase(ClassNames.reminderFragmentName) || str.equalsIgnoreCase(ClassNames.tripFragmentName) || str.equalsIgnoreCase(ClassNames.orderFragmentName) || str.equalsIgnoreCase(ClassNames.warrantyFragmentName) || str.equalsIgnoreCase(ClassNames.bookingFragmentName) || str.equalsIgnoreCase(ClassNames.alertFragmentName)) {
                i = 3;
            } else if (str.equalsIgnoreCase(ClassNames.roadsideFragmentName)) {
                i = 4;
            } else if (str.equalsIgnoreCase(ClassNames.faqFragmentName)) {
                i = 1;
            } else if (str.equalsIgnoreCase(ClassNames.feedbackFragmentName) || str.equalsIgnoreCase(ClassNames.infoFragmentName) || str.equalsIgnoreCase(ClassNames.aboutUsFragmentName)) {
                i = 8;
            } else {
                // Names absent from the chain above fall here and highlight item 0. These include
                // the settings, home, doc, survey, map, claim and offer screens.
                i = 0;
            }
            // Highlighting and toolbar changes apply only to a MainActivity host; any other host
            // gets neither.
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    // The action bar may be null, so each setDisplayHomeAsUpEnabled call below is
                    // guarded.
                    ActionBar actionBar = mainActivity.getSupportActionBar();
                    // The highlight is applied before the branch below, so it happens even for
                    // names that branch does not match.
                    mainActivity.highlightNavigationItem(i);
                    // Each branch pairs setDrawerIndicatorEnabled and the action bar call with opposite
                    // booleans. Keep that pairing when adding a screen.
                    if (str.equalsIgnoreCase(ClassNames.settingsFragmentName)) {
                        // Top-level screens enable the drawer indicator, hide the up arrow and
                        // call syncState to redraw the toggle icon; most of them also log a
                        // side-menu analytics event.
                        CommonUtils.setTitleFromResource(this.host, R.string.notification_screen_title, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                        DebugLog.logDebug(this.className, "Burger_menu clicked");
                    } else if (str.equalsIgnoreCase(ClassNames.homeFragmentName)) {
                        mainActivity.setToolbarTitle(null);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                        AppUtils.logAnalyticsEvent(this.host, "User clicks on dashboard from sidemenu", "SConnect_Android_Dashboard_Burger_Menu", "Dashboard");
                    } else if (str.equalsIgnoreCase(ClassNames.faqFragmentName)) {
                        mainActivity.setToolbarTitle(this.resources.getString(R.string.mconnect_share_location));
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                        AppUtils.logAnalyticsEvent(this.host, "User clicks manage alerts from sidemenu", "SConnect_Android_Location_Sharing_Burger_Menu", "Location Sharing");
                    } else if (str.equalsIgnoreCase(ClassNames.vehicleFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.manage_alerts_menu, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                        AppUtils.logAnalyticsEvent(this.host, "User clicks manage alerts from sidemenu", "SConnect_Android_Manage_Alerts_mainpage", "Manage Alert");
                    } else if (str.equalsIgnoreCase(ClassNames.ownerFragmentName)) {
                        mainActivity.setToolbarTitle(this.resources.getString(R.string.alert_history_menu));
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                        AppUtils.logAnalyticsEvent(this.host, "User clicks on alert history button from sidemenu", "SConnect_Android_AlertHistory_Alerts", "Alert History");
                    } else if (str.equalsIgnoreCase(ClassNames.serviceFragmentName)) {
                        // Same title as the owner screen, but with setDrawerIndicatorEnabled(false) and no following
                        // drawerToggle.syncState() call.
                        mainActivity.setToolbarTitle(this.resources.getString(R.string.alert_history_menu));
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (str.equalsIgnoreCase(ClassNames.addressFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.emergency_contact_menu, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                        AppUtils.logAnalyticsEvent(this.host, "User clicks emergency contact from sidemenu", "SConnect_Android_Emergency_Contacts_Burger_Menu", "Emergency Contact");
                    } else if (str.equalsIgnoreCase(ClassNames.dealerFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.add_emergency_contact_screen_title, mainActivity);
                        // Child screens such as this one show the up arrow instead of the drawer
                        // indicator and make no syncState call.
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (str.equalsIgnoreCase(ClassNames.dealerListFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.edit_emergency_contact_screen_title, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (str.equalsIgnoreCase(ClassNames.profileFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.geofence_menu, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                        AppUtils.logAnalyticsEvent(this.host, "User clicks geofence from sidemenu", "SConnect_Android_Geofence_Burger_Menu", "Geofence");
                    } else if (str.equalsIgnoreCase(ClassNames.paymentFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.add_geofence_screen_title, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (str.equalsIgnoreCase(ClassNames.reminderFragmentName)) {
                        mainActivity.setToolbarTitle(this.resources.getString(R.string.report_details_title));
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (str.equalsIgnoreCase(ClassNames.tripFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.trip_details_title, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (str.equalsIgnoreCase(ClassNames.orderFragmentName)) {
                        // Enables the drawer indicator like a top-level screen, but unlike the
                        // warranty and alert screens, which share this title, it makes no
                        // syncState call.
                        CommonUtils.setTitleFromResource(this.host, R.string.trip_summary_menu, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                    } else if (str.equalsIgnoreCase(ClassNames.warrantyFragmentName)) {
                        // Same toolbar setup as the alert screen, including syncState, but no
                        // analytics event is logged.
                        CommonUtils.setTitleFromResource(this.host, R.string.trip_summary_menu, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                    } else if (str.equalsIgnoreCase(ClassNames.bookingFragmentName)) {
                        mainActivity.setToolbarTitle(this.resources.getString(R.string.trip_summary_menu_consolidate_trip));
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (str.equalsIgnoreCase(ClassNames.alertFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.trip_summary_menu, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                        AppUtils.logAnalyticsEvent(this.host, "User clicks trip summary from sidemenu", "SConnect_Android_TripSummary_Burger_Menu", "Trips");
                    } else if (str.equalsIgnoreCase(ClassNames.roadsideFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.driving_behaviour_menu, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                        AppUtils.logAnalyticsEvent(this.host, "User clicks driving behavior from sidemenu", "SConnect_Android_DrivingBehaviour_Burger_Menu", "Driving Behaviour");
                    } else if (str.equalsIgnoreCase(ClassNames.contactFragmentName)) {
                        // The contact and history titles come from screenTitle, so a subclass must
                        // set that field before onResume for the title to appear.
                        mainActivity.setToolbarTitle(this.screenTitle);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (str.equalsIgnoreCase(ClassNames.historyFragmentName)) {
                        mainActivity.setToolbarTitle(this.screenTitle);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                    } else if (str.equalsIgnoreCase(ClassNames.docFragmentName)) {
                        // These screens set only the title and leave the drawer toggle and action
                        // bar unchanged.
                        CommonUtils.setTitleFromResource(this.host, R.string.nearby_parking_screen_header, mainActivity);
                    } else if (str.equalsIgnoreCase(ClassNames.surveyFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.park_my_car, mainActivity);
                    } else if (str.equalsIgnoreCase(ClassNames.mapFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.find_my_car, mainActivity);
                    } else if (str.equalsIgnoreCase(ClassNames.claimFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.title_smartinfo_fuel, mainActivity);
                    } else if (str.equalsIgnoreCase(ClassNames.offerFragmentName)) {
                        CommonUtils.setTitleFromResource(this.host, R.string.title_smartinfo_fuel, mainActivity);
                    } else if (str.equalsIgnoreCase(ClassNames.feedbackFragmentName)) {
                        // Feedback is the only index-8 screen with a toolbar branch; the info and
                        // about-us screens only get the highlight.
                        CommonUtils.setTitleFromResource(this.host, R.string.about, mainActivity);
                        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        mainActivity.drawerToggle.syncState();
                        AppUtils.logAnalyticsEvent(this.host, "User clicks about from sidemenu", "SConnect_Android_About_Burger_Menu", "About");
                    }
                }
            }
        }
    }
}
