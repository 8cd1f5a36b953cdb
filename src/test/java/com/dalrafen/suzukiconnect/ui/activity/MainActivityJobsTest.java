/*
 * Exercises MainActivity as startMain opens it after a sign-in: drawer navigation and back
 * handling, editing the name, swapping vehicles, logout and an expired session, the alert badge,
 * losing the network, and the event screen an alert push opens. Each test builds its own activity
 * and drives it through views and the activity's public fields and methods. Where an answer from
 * the backend or a broadcast arrives later, it waits with waitFor; where fragment transactions are
 * queued, it calls idle() before shown() is read. Results are read from the shown fragment, the
 * checked drawer item, toasts, started intents, AppPrefs and the server data TestHost exposes.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import static host.TestHost.idle;
import static host.TestHost.nextStartedActivity;
import static host.TestHost.push;
import static host.TestHost.shown;
import static host.TestHost.startMain;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.alert.history.AboutFragment;
import app.alert.history.AlertHistoryFragment;
import app.alert.history.AlertHistoryFilterFragment;
import app.alert.history.AlertSettingsFragment;
import app.alert.history.AlertsFragment;
import app.alert.history.LocationShareFragment;
import app.alert.history.ParentFragment;
import app.dialog.AppPrefs;
import app.geofence.ui.GeofenceListFragment;
import app.secondaryuser.ViewAllUsersFragment;
import app.signup.resetpassword.VehicleListDialog;
import app.trip.detail.DrivingBehaviourFragment;
import app.trip.detail.TripSummaryFragment;

import com.dalrafen.suzukiconnect.R;

import host.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, from MainActivity as the login opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {

    /**
     * Returns the index of the first checked drawer menu item, or -1 when none is checked; index 0
     * is the dashboard item, which the back-press checks below expect.
     */
    static int checkedItem(MainActivity main) {
        Menu menu = main.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void everyDrawerItemAndTheBellOpenTheirScreen() {
        MainActivity main = startMain();
        assertTrue(shown(main) instanceof ParentFragment);
        // items and screens are parallel: items[i] must open screens[i] and check menu item i + 1,
        // so both arrays must follow the menu order, with the dashboard at position 0.
        int[] items = {R.id.nav_share_location, R.id.nav_geofence, R.id.nav_trip_summary, R.id.nav_driving_behavior,
                R.id.nav_notification_history, R.id.nav_manage_alert, R.id.nav_manage_user, R.id.nav_about};
        Class<?>[] screens = {LocationShareFragment.class, GeofenceListFragment.class, TripSummaryFragment.class,
                DrivingBehaviourFragment.class, AlertHistoryFragment.class, AlertSettingsFragment.class,
                ViewAllUsersFragment.class, AboutFragment.class};
        for (int i = 0; i < items.length; i++) {
            // The drawer is opened before each selection so that the check that it closed
            // afterwards has meaning.
            main.mainDrawerLayout.openDrawer(GravityCompat.START);
            main.onNavigationItemSelected(main.navigationView.getMenu().findItem(items[i]));
            // Fragment changes are queued, so idle() runs them before the shown fragment is read.
            idle();
            assertEquals(screens[i], shown(main).getClass());
            assertEquals(i + 1, checkedItem(main));
            // The action bar takes the selected item's title; for i = 0 the share-location entry
            // is menu item 1, and its title must match.
            assertEquals(main.navigationView.getMenu().getItem(i + 1).getTitle(), main.getSupportActionBar().getTitle());
            assertFalse(main.mainDrawerLayout.isDrawerOpen(GravityCompat.START));
        }
        // The toolbar bell opens the alerts list, titled from its own string rather than from a
        // drawer item.
        main.findViewById(R.id.action_alert).performClick();
        idle();
        assertTrue(shown(main) instanceof AlertsFragment);
        assertEquals(main.getString(R.string.notification_screen_title), main.getSupportActionBar().getTitle());

        // Back: an open drawer closes first; then a list screen goes straight home.
        main.mainDrawerLayout.openDrawer(GravityCompat.START);
        // With the drawer open, the first back press only closes it and leaves the fragment in
        // place.
        main.onBackPressed();
        assertFalse(main.mainDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(main) instanceof AlertsFragment);
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof ParentFragment);
        // From a list screen, back returns straight to the dashboard, and menu item 0 is checked
        // again.
        assertEquals(0, checkedItem(main));

        // A sub-screen goes back to its list with the list's title and the drawer icon again.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_notification_history));
        idle();
        // The filter control inside the alert history opens a sub-screen, which turns off the
        // drawer indicator until back returns to the list.
        main.findViewById(R.id.rl_filter).performClick();
        idle();
        assertTrue(shown(main) instanceof AlertHistoryFilterFragment);
        assertFalse(main.drawerToggle.isDrawerIndicatorEnabled());
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof AlertHistoryFragment);
        assertTrue(main.drawerToggle.isDrawerIndicatorEnabled());
        assertEquals(main.getString(R.string.alert_history_menu), main.getSupportActionBar().getTitle());
        // Back from the history list returns to the dashboard, so the next part starts from there.
        main.onBackPressed();
        idle();

        // An edit screen with unsaved changes asks before leaving; OK leaves.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_manage_alert));
        idle();
        main.setConnected(true);
        main.onBackPressed();
        idle();
        // The confirmation is read as the latest dialog shown, and the settings fragment stays
        // until OK is tapped.
        Dialog discard = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.discard_changes_txt), text(discard, R.id.dialog_msg));
        assertTrue(shown(main) instanceof AlertSettingsFragment);
        discard.findViewById(R.id.dialog_ok_btn).performClick();
        idle();
        assertTrue(shown(main) instanceof ParentFragment);

        // The mistake: one back press on the dashboard only warns; the second within 2 s exits.
        main.onBackPressed();
        assertEquals(main.getString(R.string.msg_double_back_press), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(AppPrefs.getBoolean("ON_BACK_PRESSED", false));
    }

    @Test
    public void editedNameIsStoredAfterTheServerAccepts() {
        MainActivity main = startMain();
        View header = main.navigationView.getHeaderView(0);
        header.findViewById(R.id.edit_name_image_view).performClick();
        // The pencil in the drawer header makes the name field editable.
        assertTrue(main.userNameEditText.isEnabled());

        // The mistake: an empty name is refused and the old one comes back.
        main.userNameEditText.setText("");
        // onEditorAction with IME_ACTION_DONE acts like pressing Done on the keyboard, which
        // submits the name.
        main.userNameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(main.getString(R.string.name_update_error), ShadowToast.getTextOfLatestToast());
        // The empty name is refused at once, with no server call, and the stored name is put back
        // into the field.
        assertEquals("Asha Verma", main.userNameEditText.getText().toString());

        main.userNameEditText.setText("Asha V");
        main.userNameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The stored name changes only after the server answers, hence the wait; the toast and the
        // disabled field come from the same answer.
        assertTrue(waitFor(() -> "Asha V".equals(AppPrefs.getString("STORED_USER_NAME", ""))));
        assertEquals("Name updated", ShadowToast.getTextOfLatestToast());
        assertFalse(main.userNameEditText.isEnabled());
        // The server-side data holds the new name too, showing the change was sent and not only
        // kept on the device.
        assertEquals("Asha V", TestHost.serverData().getAsJsonArray("users").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void swapVehicleRestartsWithTheOtherVehicle() {
        MainActivity main = startMain();
        // The token before the swap is kept to prove below that the swap fetches a new one.
        String oldToken = AppPrefs.getString("key_jwt_token", "");
        main.navigationView.getHeaderView(0).findViewById(R.id.swapvehicleLyt).performClick();
        // The vehicle list is a fragment added under the tag vehiclelist, which appears only
        // later, so the test waits for it.
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("vehiclelist") != null));
        VehicleListDialog list = (VehicleListDialog) main.getSupportFragmentManager().findFragmentByTag("vehiclelist");
        idle();
        RecyclerView rows = list.getView().findViewById(R.id.vehicle_list);
        // The RecyclerView is measured and laid out at 600 by 600 by hand so that its row children
        // exist for getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 600);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The mistake: picking the vehicle already in use leaves submit off.
        rows.getChildAt(0).findViewById(R.id.vehicle_list_item).performClick();
        assertFalse(list.submitButton.isEnabled());
        rows.getChildAt(1).findViewById(R.id.vehicle_list_item).performClick();
        assertTrue(list.submitButton.isEnabled());
        list.submitButton.performClick();
        Intent[] next = new Intent[1];
        // Each run of the condition takes the next started intent, so intents for other activities
        // are skipped until one for MainActivity turns up.
        assertTrue(waitFor(() -> (next[0] = nextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(MainActivity.class.getName())));
        Intent restart = next[0];
        assertEquals("HR26DK4321", restart.getStringExtra("vehicleNumber"));
        // FLAG_ACTIVITY_CLEAR_TASK makes the restart drop the old MainActivity and the task under
        // it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("HR26DK4321", AppPrefs.getString("STORED_VEHICLE_REG_NO", ""));
        // The new map id is 102, the vumid the badge test below treats as the user's other
        // vehicle.
        assertEquals("102", AppPrefs.getString("VEHICLE_USER_MAP_ID", ""));
        assertFalse(oldToken.equals(AppPrefs.getString("key_jwt_token", "")));
        // A new MainActivity built from the restart intent must show the swapped-in vehicle's
        // model and number in the header.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Ertiga (HR26DK4321)", text(again.navigationView.getHeaderView(0), R.id.tv_user_car_model));
    }

    @Test
    public void logoutOpensLogin() {
        MainActivity main = startMain();
        // Selecting nav_connected_care is what logs the user out here.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_connected_care));
        Intent[] login = new Intent[1];
        assertTrue(waitFor(() -> (login[0] = nextStartedActivity()) != null));
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertTrue(AppPrefs.getBoolean("USER_LOGGED_OUT", false));
        // Logout empties the stored vehicle number, which makes a later MainActivity open the
        // login instead.
        assertEquals("", AppPrefs.getString("STORED_VEHICLE_REG_NO", ""));
        assertTrue(main.isFinishing());

        // Opened again with no vehicle stored, it sends the user to login and closes cleanly.
        org.robolectric.android.controller.ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(again.get().isFinishing());
        again.destroy();
    }

    @Test
    public void expiredSessionShowsTheLoggedOutDialog() {
        MainActivity main = startMain();
        // A request sent with this token comes back as an expired session; opening the about
        // screen below makes one.
        AppPrefs.putString(main, "key_jwt_token", "expired");
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_about));
        assertTrue(waitFor(() -> main.infoDialog != null));
        assertEquals("Your session has expired. Please log in again.",
                text(main.infoDialog, R.id.dialog_one_msg));
        assertTrue(AppPrefs.getBoolean("USER_LOGGED_OUT", false));
        // The mistake: back does not close it; only its button does, which opens the login.
        main.infoDialog.onBackPressed();
        assertTrue(main.infoDialog.isShowing());
        // Intents started earlier are drained so that the next one read is the one the button
        // starts.
        while (nextStartedActivity() != null) {
        }
        main.infoDialog.findViewById(R.id.dialog_one_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void serviceDetailsUpdateLogsOut() {
        MainActivity main = startMain();
        // A local broadcast with this action alone logs the user out; idle() lets its receiver run
        // before the started intent is read.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("user_service_details_updated"));
        idle();
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(AppPrefs.getBoolean("USER_LOGGED_OUT", false));
    }

    @Test
    public void bellBadgeCountsTheVehiclesUnreadAlerts() {
        MainActivity main = startMain();
        TextView badge = main.findViewById(R.id.no_of_alerts_TV);
        // The badge circle is gone while nothing is unread; waiting for that first makes the later
        // VISIBLE check show a change.
        assertTrue(waitFor(() -> main.findViewById(R.id.alert_circle).getVisibility() == View.GONE));
        // Three pushes: two for vumid 101, the vehicle in use, and one for 102.
        push("{\"alertType\":\"Low Fuel ALert Staus\",\"alertMessage\":\"Fuel low\",\"alertDate\":\"12-Dec-26\","
                + "\"alertTime\":\"10:15 AM\",\"alertMute\":\"Y\",\"alertID\":8,\"vumid\":\"101\"}");
        // The mistake: an alert of the user's other vehicle does not count.
        push("{\"alertType\":\"Low Fuel ALert Staus\",\"alertMessage\":\"Fuel low\",\"alertDate\":\"12-Dec-26\","
                + "\"alertTime\":\"10:20 AM\",\"alertMute\":\"Y\",\"alertID\":8,\"vumid\":\"102\"}");
        push("{\"alertType\":\"Seat Belt Alert\",\"alertMessage\":\"Unbuckled\",\"alertDate\":\"12-Dec-26\","
                + "\"alertTime\":\"10:25 AM\",\"alertMute\":\"Y\",\"alertID\":13,\"vumid\":\"101\"}");
        // The count is 2 from the two pushes for 101; the push for 102 is not counted.
        assertTrue(waitFor(() -> "2".equals(badge.getText().toString())));
        assertEquals(View.VISIBLE, main.findViewById(R.id.alert_circle).getVisibility());
    }

    @Test
    public void losingTheNetworkShowsTheNoInternetDialogUntilTheBackendAnswersAgain() {
        MainActivity main = startMain();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A DISCONNECTED network is set on the shadow and the connectivity broadcast is sent
        // explicitly, since the app reacts to that broadcast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(() -> main.internetDialog != null && main.internetDialog.isShowing()));
        assertEquals(main.getString(R.string.no_internet_connection_message),
                text(main.internetDialog, R.id.dialog_one_msg));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A network that does not reach the backend keeps the dialog.
        String baseUrl = System.getProperty("base_url");
        // The base URL is pointed at port 1 on the loopback address, so the backend stays
        // unreachable while the network reports connected; the old value was saved just above to
        // restore.
        System.setProperty("base_url", "http://127.0.0.1:1/");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(main.internetDialog != null && main.internetDialog.isShowing());

        // base_url is restored because other tests build expected URLs from it.
        System.setProperty("base_url", baseUrl);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Once the backend answers, the dialog field is cleared to null, not only hidden.
        assertTrue(waitFor(() -> main.internetDialog == null));
    }

    @Test
    public void overspeedPushOpensTheEventScreenWithItsHelpdesk() {
        MainActivity main = startMain();
        // The alert time holds date and time together, and the location holds an address followed
        // by coordinates in parentheses; the checks below show the screen splitting them into
        // 10:15 AM and Rajpath, New Delhi with its trailing space.
        push("{\"alertType\":\"Overspeeding Alert\",\"alertMessage\":\"Your vehicle crossed 80 km/h\",\"alertDate\":\"12-Dec-26\","
                + "\"alertTime\":\"12-Dec-26 10:15 AM\",\"location\":\"Rajpath, New Delhi (28.6129,77.2295)\",\"reason\":\"84\","
                + "\"coordinates\":\"28.6129,77.2295\",\"alertMute\":\"Y\",\"alertID\":7,\"vumid\":\"101\"}");
        Intent event = nextStartedActivity();
        assertEquals(EventSpecificDashboard.class.getName(), event.getComponent().getClassName());
        // visible() attaches the window so the popup can be shown; the popup comes later, hence
        // the wait.
        EventSpecificDashboard screen = Robolectric.buildActivity(EventSpecificDashboard.class, event).setup().visible().get();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        // The map is centred on the coordinates field, within 1e-6.
        assertEquals(28.6129, EventSpecificDashboard.getMap(screen).getCenter().getLatitude(), 1e-6);
        assertEquals(77.2295, EventSpecificDashboard.getMap(screen).getCenter().getLongitude(), 1e-6);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(screen.getString(R.string.event_overspeeding_detected), text(popup, R.id.event_title));
        assertEquals("12-Dec-26", text(popup, R.id.when));
        assertEquals("10:15 AM", text(popup, R.id.at));
        assertEquals(screen.getString(R.string.speed_label), text(popup, R.id.trigger_label));
        // The trigger line is the reason 84 formatted into the km/h string.
        assertEquals(String.format(screen.getString(R.string.km_hr_with_value), "84"), text(popup, R.id.trigger));
        assertEquals("Rajpath, New Delhi ", text(screen.getWindow().getDecorView(), R.id.locationText));

        // Helpdesk: the mistake is to refuse the phone permission, which only explains; granting dials.
        screen.findViewById(R.id.iv_ecall).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.phone_number_1).performClick();
        // The helpdesk number asks for CALL_PHONE under request code 1057, and the refusal is
        // delivered straight back under the same code.
        assertEquals(1057, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(1057, new String[]{android.Manifest.permission.CALL_PHONE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(R.string.grant_permission_text), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.iv_ecall).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.phone_number_1).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001021800", call.getData().toString());
        // Dialing also starts a service with action BCALL.
        assertEquals("BCALL", shadowOf(screen).getNextStartedService().getAction());
    }

    @Test
    public void eventScreenTextsFollowTheAlertType() {
        // Each row: the alert type extra, then resource names for the alert text, popup title and
        // trigger label, then the expected trigger. The first two types show the reason, Airbag;
        // the last two show the location up to its parenthesis, Sector 29 with a trailing space.
        String[][] types = {
                {"Emergency Alert", "alert_message_collision_detected", "event_ecall_detected", "trigger_label", "Airbag"},
                {"Preventive Functional Alert", "alert_message_malfunction_detected", "event_car_malfunction_detected", "trigger_label", "Airbag"},
                {"Geofence Breach", "alert_message_geofence_breach_detected", "event_geofence_breach_detected", "location_label", "Sector 29 "},
                {"Tow Away Alert", "alert_message_tow_away_detected", "event_tow_away_detected", "location_label", "Sector 29 "}};
        // Strings are looked up by name with getIdentifier, so the table can hold resource names
        // as text.
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (String[] type : types) {
            Intent event = new Intent(RuntimeEnvironment.getApplication(), EventSpecificDashboard.class)
                    .putExtra("alert type", type[0]).putExtra("alert time", "12-Dec-26 10:15 AM")
                    .putExtra("location", "Sector 29 (28.469,77.065)").putExtra("reason", "Airbag")
                    .putExtra("coordinates", "28.469,77.065");
            // The application keeps its latest popup across screens, so the old one is remembered
            // and the wait is for a different one, this screen's own.
            android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            EventSpecificDashboard screen = Robolectric.buildActivity(EventSpecificDashboard.class, event).setup().visible().get();
            assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before));
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals(res.getString(res.getIdentifier(type[1], "string", pkg)), text(screen.getWindow().getDecorView(), R.id.alert_text));
            assertEquals(res.getString(res.getIdentifier(type[2], "string", pkg)), text(popup, R.id.event_title));
            assertEquals(res.getString(res.getIdentifier(type[3], "string", pkg)), text(popup, R.id.trigger_label));
            assertEquals(type[4], text(popup, R.id.trigger));
            screen.finish();
        }
    }
}
