/*
 * Robolectric tests that drive the alert screens through taps on a MainActivity started by
 * TestHost. They cover the current-alerts list behind the toolbar bell, the alert history with its
 * date filter, and the alert settings. Alerts arrive as JSON pushes built by push. The tests check
 * both the screen and what was stored, counting rows in the Alerts table and unread alerts for the
 * vehicle-user id read from AppPrefs. The helpers idle the main looper after each tap so that
 * dialogs, fragment changes and list layouts are done before the next assertion. The waitFor
 * checks cover work that finishes later, such as database writes and server replies.
 */
package app.alert.history;

import static host.TestHost.idle;
import static host.TestHost.serverData;
import static host.TestHost.shown;
import static host.TestHost.startMain;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.alerts.storage.AlertDatabase;
import app.dialog.AppPrefs;
import app.nearby.fuelstation.NearbyFuelStationFragment;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import host.TestHost;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The alert screens, opened as the user opens them after signing in (a tall phone, so every row is on screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class AlertJobsTest {

    /**
     * alertTime is the date from index 10 on: "06-Jun-24 10:00 AM" has "06-Jun-24 " as its first
     * ten characters, so the time is "10:00 AM". sortId goes in as alertID and url as
     * alertLocation, where the tests use "Not Available" for a row without a location.
     */
    static void push(String vum, String type, int sortId, String date, String url) {
        String json = "{\"alertType\":\"" + type + "\",\"alertMessage\":\"" + type + " now\",\"alertLocation\":\"" + url
                + "\",\"location\":\"Connaught Place\",\"alertDate\":\"" + date + "\",\"alertTime\":\"" + date.substring(10)
                + "\",\"alertMute\":\"Y\",\"reason\":\"NA\",\"status\":1,\"alertID\":" + sortId + ",\"vumid\":\"" + vum + "\"}";
        TestHost.push(json);
    }

    /** Taps the bell and returns the list of current alerts it shows. */
    public static CurrentAlertsFragment openBell(MainActivity main) {
        // Idling after the click lets the fragment transaction run; before that the container
        // holds no CurrentAlertsFragment and the lookup gives null.
        main.findViewById(R.id.action_alert).performClick();
        idle();
        return (CurrentAlertsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_alerts);
    }

    static int unread(String vum) {
        return AlertDatabase.getInstance(RuntimeEnvironment.getApplication()).getUnreadAlerts(vum).size();
    }

    static long stored() {
        // Counts every row of the Alerts table, whatever vehicle the row belongs to.
        return DatabaseUtils.queryNumEntries(AlertDatabase.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(), "Alerts");
    }

    static AlertAdapter.AlertViewHolder row(CurrentAlertsFragment alerts, int position) {
        // Idling first lets the RecyclerView lay out, because findViewHolderForAdapterPosition
        // returns null for a position that has no bound view yet.
        idle();
        return (AlertAdapter.AlertViewHolder) alerts.alertsList.findViewHolderForAdapterPosition(position);
    }

    static void tap(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
    }

    /** Drags a finger from the left of the row to the right edge of the list, as a swipe does. */
    static void swipeRight(RecyclerView list, View row) {
        // All events share one down time t and use x as their time offset, so the gesture reads as
        // one continuous drag to the right.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 40; x <= list.getWidth(); x += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Drawing the list into an off-screen bitmap runs its draw pass, item decorations
        // included, while the finger is still down, so any offset applied to the dragged row
        // during drawing is in place before the lift.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        // One second of looper time lets the release animation and any posted callbacks finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void currentAlertsExpandAndOpenTheirActions() throws Exception {
        MainActivity main = startMain();
        String vum = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        String place = "http://maps.google.com/maps/place/28.6315,77.2167?q=28.6315,77.2167";
        push(vum, "Low Fuel ALert Staus", 8, "06-Jun-24 10:00 AM", place);
        push(vum, "Overspeed Alert", 7, "06-Jun-24 09:00 AM", place);
        push(vum, "Seat Belt Alert", 13, "06-Jun-24 08:00 AM", "Not Available");
        CurrentAlertsFragment alerts = openBell(main);
        // All three pushes show as rows. Below, position 0 is the low-fuel alert, 1 is over-speed
        // and 2 is seat belt.
        assertEquals(3, alerts.adapter.getItemCount());

        // A row without a location only says so.
        idle();
        // Position 2 is the seat-belt alert, pushed with "Not Available" as its location.
        row(alerts, 2).urlText.performClick();
        assertEquals("Sorry, Location not available.", ShadowToast.getTextOfLatestToast());
        // Expand: details show and the alert is marked read in the database.
        AlertAdapter.AlertViewHolder overspeed = row(alerts, 1);
        overspeed.expandArrow.performClick();
        assertEquals(View.VISIBLE, overspeed.addressText.getVisibility());
        // Three unread alerts minus the expanded one leaves two. The read flag is written later,
        // hence waitFor.
        assertTrue(waitFor(() -> unread(vum) == 2));
        // Its row reused for another alert shows that one collapsed, and it stays expanded itself.
        alerts.adapter.onBindViewHolder(overspeed, 2);
        assertEquals(View.GONE, overspeed.addressText.getVisibility());
        alerts.adapter.onBindViewHolder(overspeed, 1);
        assertEquals(View.VISIBLE, overspeed.addressText.getVisibility());
        // Its location opens in a map.
        overspeed.urlText.performClick();
        // The started activity carries the alert's location URL unchanged as its data.
        assertEquals(place, shadowOf(main).getNextStartedActivity().getDataString());

        // Low fuel: the button offers nearby fuel stations in a maps app (one installed on this phone).
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        // Registering an activity with a geo VIEW filter gives the package manager a map app to
        // resolve, so the chooser started from the OK button has an app to offer.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(maps, geo);
        row(alerts, 0).nearbyFuelButton.performClick();
        tap(alerts.fuelDialog, R.id.dialog_ok_btn);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The URL's 28.6315,77.2167 comes back with six decimals, as geo:28.631500,77.216700,
        // followed by a query.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString().startsWith("geo:28.631500,77.216700?q="));
        // Its text link asks first while the fuel is low, then opens the nearby fuel station list.
        AppPrefs.putInt(main, "LOW_FUEL_STATUS", 1);
        row(alerts, 0).urlText.performClick();
        tap(alerts.dialog3, R.id.dialog_ok_btn);
        assertTrue(main.currentFragment instanceof NearbyFuelStationFragment);
    }

    @Test
    public void currentAlertsSwipeAwayAndClearAll() {
        MainActivity main = startMain();
        String vum = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        push(vum, "Overspeed Alert", 7, "06-Jun-24 09:00 AM", "Not Available");
        push(vum, "Seat Belt Alert", 13, "06-Jun-24 08:00 AM", "Not Available");
        CurrentAlertsFragment alerts = openBell(main);

        // Swipe right: the row goes at once, the stored alert three seconds later.
        swipeRight(alerts.alertsList, row(alerts, 0).itemView);
        // Three more seconds of looper time let the delayed delete from the database run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, alerts.adapter.getItemCount());
        assertEquals("Seat Belt Alert", alerts.adapter.alerts.get(0).getAlertType());
        // Of the two stored alerts, one remains.
        assertEquals(1, stored());

        // Clear all tapped by mistake and cancelled: nothing changes; confirmed: everything goes.
        alerts.clearAllButton.performClick();
        // Cancel must leave the list layout and its one row as they were.
        tap(alerts.dialog3, R.id.dialog_cancel_btn);
        assertEquals(View.VISIBLE, alerts.alertsLayout.getVisibility());
        assertEquals(1, alerts.adapter.getItemCount());
        alerts.clearAllButton.performClick();
        tap(alerts.dialog3, R.id.dialog_ok_btn);
        assertEquals(0, alerts.adapter.getItemCount());
        // Confirming empties the adapter, shows the empty view and deletes the stored row.
        assertEquals(View.VISIBLE, alerts.emptyView.getVisibility());
        assertEquals(0, stored());
    }

    /** Picks a date in the picker the view opens, as the user does (days before today). */
    static void pickDate(View field, int daysAgo) {
        field.performClick();
        // The date is today minus daysAgo on the device clock, so the picked ranges move with the
        // day the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String submitFilter(AlertHistoryFilterFragment filter) {
        filter.getView().findViewById(R.id.btn_filter_submit).performClick();
        idle();
        // Returns the latest toast, which is how the filter reports a rejected range.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void historyAsksTheServerForTheChosenRangeAndShowsItsRows() {
        MainActivity main = startMain();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_notification_history));
        AlertHistoryFragment history = (AlertHistoryFragment) main.currentFragment;
        assertTrue(waitFor(() -> history.alertAdapter != null));
        // The unfiltered history starts with the four alerts held in the server data.
        assertEquals(4, history.alertAdapter.getItemCount());

        history.filterButton.performClick();
        AlertHistoryFilterFragment filter = (AlertHistoryFilterFragment) main.currentFragment;
        assertTrue(waitFor(() -> filter.adapter != null));
        // The checks run in order, each with its own message. No dates picked fails first. Then 40
        // days ago to today fails as longer than a month. Then a start one day ago after an end
        // three days ago fails as invalid. Three days ago to one day ago passes.
        assertEquals(main.getString(R.string.alert_history_enter_date_range), submitFilter(filter));
        pickDate(filter.startDateView, 40);
        pickDate(filter.endDateView, 0);
        assertEquals(main.getString(R.string.alert_history_duration_not_to_exceed_1_mnth), submitFilter(filter));
        pickDate(filter.startDateView, 1);
        pickDate(filter.endDateView, 3);
        assertEquals(main.getString(R.string.alert_history_enter_valid_date_range), submitFilter(filter));
        pickDate(filter.startDateView, 3);
        pickDate(filter.endDateView, 1);
        filter.selectAllCheckBox.performClick();
        idle();
        submitFilter(filter);

        // Back on the history: the server's alerts of those three days (seed: seat belt yesterday, geofence two days ago).
        AlertHistoryFragment filtered = (AlertHistoryFragment) shown(main);
        // Only the two seed alerts inside the range come back, in this order: yesterday's seat
        // belt, then the geofence from two days ago.
        assertTrue(waitFor(() -> filtered.alertAdapter != null && filtered.alertAdapter.getItemCount() == 2));
        assertEquals("Seat Belt Alert", filtered.alertAdapter.alerts.get(0).getAlertType());
        assertEquals("Geo Fencing Alert", filtered.alertAdapter.alerts.get(1).getAlertType());
        assertEquals(View.VISIBLE, filtered.bannerLayout.getVisibility());
        // The banner names the range; the check looks for the start date formatted the way the
        // fragment formats it.
        assertTrue(filtered.bannerText.getText().toString().contains(filtered.formatDate(filter.startDate)));
        // A row's details: the server marks a missing reason "NA", which stays hidden.
        idle();
        AlertAdapter.AlertViewHolder seatBelt = (AlertAdapter.AlertViewHolder) filtered.alertList.findViewHolderForAdapterPosition(0);
        seatBelt.expandArrow.performClick();
        assertEquals(View.VISIBLE, seatBelt.addressText.getVisibility());
        // A reason of "NA" counts as missing, so its line stays hidden while the address shows.
        assertEquals(View.GONE, seatBelt.reasonText.getVisibility());
        // A stored alert row changing (a push arriving) refreshes the list.
        AlertAdapter shown = filtered.alertAdapter;
        push(AppPrefs.getString("VEHICLE_USER_MAP_ID", ""), "Seat Belt Alert", 13, "06-Jun-24 08:00 AM", "Not Available");
        // A push writes a stored alert row, and the history answers by building a new adapter, so
        // the reference changing shows the list was refreshed.
        assertTrue(waitFor(() -> filtered.alertAdapter != shown));
    }

    @Test
    public void changedAlertSettingReachesTheServerAndIsReadBack_resetRestoresTheDefaults() {
        MainActivity main = startMain();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_manage_alert));
        AlertSettingsFragment settings = (AlertSettingsFragment) main.currentFragment;
        // The loaded settings have over-speed on and trip-on off, and submit stays disabled until
        // something changes.
        assertTrue(waitFor(() -> settings.overSpeedSwitch.isChecked()));
        assertFalse(settings.tripOnSwitch.isChecked());
        assertFalse(settings.submitButton.isEnabled());

        settings.tripOnSwitch.performClick();
        assertTrue(settings.submitButton.isEnabled());
        // Leaving with the change unsaved asks first; staying keeps it.
        main.onBackPressed();
        idle();
        assertEquals(main.getString(R.string.discard_changes_txt),
                text(main.pendingDialog, R.id.dialog_msg));
        tap(main.pendingDialog, R.id.dialog_cancel_btn);
        assertTrue(settings.tripOnSwitch.isChecked());
        settings.submitButton.performClick();
        assertTrue(waitFor(() -> "Alert settings updated successfully".equals(ShadowToast.getTextOfLatestToast())));

        // Going to the dashboard and back builds a new settings fragment, so a checked trip-on
        // switch there shows the change came back from the server.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_dashboard));
        idle();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_manage_alert));
        AlertSettingsFragment again = (AlertSettingsFragment) main.currentFragment;
        assertTrue(waitFor(() -> again.tripOnSwitch.isChecked()));

        again.getView().findViewById(R.id.btn_reset_alert).performClick();
        // Reset is confirmed through alertDialog, after which trip-on returns to its default of
        // off. The toast text begins with a space.
        tap(again.alertDialog, R.id.dialog_ok_btn);
        assertTrue(waitFor(() -> !again.tripOnSwitch.isChecked()));
        assertEquals(" All alerts set to default setting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overSpeedTurnedOffKeepsItsSpeedLimit() {
        MainActivity main = startMain();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_manage_alert));
        AlertSettingsFragment settings = (AlertSettingsFragment) main.currentFragment;
        assertTrue(waitFor(() -> settings.overSpeedSwitch.isChecked()));
        settings.overSpeedSwitch.performClick();
        settings.tripOnSwitch.performClick();
        settings.submitButton.performClick();
        assertTrue(waitFor(() -> "Alert settings updated successfully".equals(ShadowToast.getTextOfLatestToast())));
        // The limit sent is the loaded 60, not the over-speed setting's code.
        com.google.gson.JsonObject saved = null;
        // The last vehicle with an alertConfig in the server data is the one the submit wrote to.
        for (com.google.gson.JsonElement vehicle : serverData().getAsJsonArray("vehicles")) {
            if (vehicle.getAsJsonObject().has("alertConfig")) {
                saved = vehicle.getAsJsonObject().getAsJsonObject("alertConfig");
            }
        }
        assertEquals(0, saved.get("ALERT_OSPEED").getAsInt());
        // Over-speed goes out as 0 (off) while its limit stays at the loaded 60.
        assertEquals(60, saved.get("ALERT_OSPEEDVAL").getAsInt());
    }
}
