/*
 * Feeds push payloads into the messaging service the way Firebase does after sign-in, then checks
 * each visible effect: notifications, alert-database rows, local broadcasts, preference values and
 * started activities. push builds a flat JSON object of string pairs. notifications reads
 * Robolectric's notification-manager shadow. localBroadcasts records action names into a list that
 * the test inspects later. Order matters: startMain must run first so VEHICLE_USER_MAP_ID holds
 * the signed-in car, and listeners must be registered before the pushes they should catch.
 */
package com.dalrafen.suzukiconnect.fcm;

import static host.TestHost.idle;
import static host.TestHost.nextStartedActivity;
import static host.TestHost.startMain;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import app.alert.history.AlertJobsTest;
import app.alert.history.CurrentAlertsFragment;
import app.alerts.storage.AlertDatabase;
import app.dialog.AppPrefs;

import com.dalrafen.suzukiconnect.model.AlertInfo;
import com.dalrafen.suzukiconnect.ui.activity.EventSpecificDashboard;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import host.TestHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes delivered as the host does it (Firebase calls onMessageReceived), after the user has signed in. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /** Hands the service a push whose "message" entry is the JSON of the given key/value pairs. */
    static void push(String... keyValues) {
        // Arguments are read two at a time, so push("a","1","b","2") yields {"a":"1","b":"2"}. An
        // odd count throws ArrayIndexOutOfBoundsException on the last key. Every value is quoted,
        // so numeric fields such as alertID arrive as strings like "7". Values are copied
        // unescaped, which is why a Java "\\n" reaches the JSON as the escape \n.
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keyValues.length; i += 2) {
            // The comma separator is skipped only for the first pair (i == 0).
            json.append(i == 0 ? "" : ",").append('"').append(keyValues[i]).append("\":\"").append(keyValues[i + 1]).append('"');
        }
        TestHost.push(json + "}");
    }

    static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow keeps every notification posted in this test, so callers can search them
        // afterwards.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Must be called before the pushes it should observe. It returns a live list that fills as
     * broadcasts arrive, keeping duplicates so that counts can be asserted.
     */
    static List<String> localBroadcasts(String... actions) {
        List<String> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, filter);
        return got;
    }

    @Test
    public void pushForTheCarIsStoredNotifiedAndListedNewestFirst_anotherCarsPushIsIgnored() {
        MainActivity main = startMain();
        // Pushes carrying this id belong to the signed-in car; the third push below uses "102" and
        // must be dropped.
        String vum = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        push("alertType", "Overspeeding Alert", "alertMessage", "Speed 92 km/h", "alertDate", "05-Jun-24 08:10 AM",
                "alertTime", "08:10 AM", "alertMute", "N", "alertID", "7", "vumid", vum, "reason", "NA");
        // The escaped newline makes a two-line message; the notification check below expects only
        // "Fuel low". Status "1" is expected to end up in LOW_FUEL_STATUS.
        push("alertType", "Low Fuel ALert Staus", "alertMessage", "Fuel low\\nat 9%", "alertDate", "05-Jun-24 09:30 AM",
                "alertTime", "09:30 AM", "alertMute", "N", "alertID", "8", "vumid", vum, "status", "1");
        // The user's other car (their own mistake of not swapping): not the car signed in, so dropped.
        push("alertType", "Low Fuel ALert Staus", "alertMessage", "Other car", "alertDate", "05-Jun-24 10:00 AM",
                "alertTime", "10:00 AM", "alertMute", "N", "alertID", "8", "vumid", "102");
        // The newest alert's notification (first line only) under the group summary.
        assertTrue(notifications().stream().anyMatch(n -> "Fuel low".equals(n.extras.getString(Notification.EXTRA_TEXT))));

        CurrentAlertsFragment alerts = AlertJobsTest.openBell(main);
        // Two, not three: the alert for car "102" was not stored even though its alertID 8 matches
        // a stored one.
        assertEquals(2, alerts.adapter.getItemCount());
        // The 09:30 alert was pushed second but sits at index 0, so the list is newest first.
        AlertInfo newest = alerts.adapter.alerts.get(0);
        assertEquals("Low Fuel ALert Staus", newest.getAlertType());
        assertEquals("05-Jun-24 09:30 AM", newest.getAlertDate());
        assertEquals("09:30 AM", newest.getAlertTime());
        assertEquals("08:10 AM", alerts.adapter.alerts.get(1).getAlertTime());
        assertEquals(1, AppPrefs.getInt("LOW_FUEL_STATUS", 0));
    }

    @Test
    public void muteEventScreenBroadcastsAndPreferencesFollowTheAlertType() {
        startMain();
        String vum = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        // Drains activities started during start-up so later nextStartedActivity calls see only
        // what the pushes open.
        while (nextStartedActivity() != null) {
            // drop what the start opened
        }
        List<String> broadcasts = localBroadcasts("newAlertReceived", "refresh_trip_start", "user_service_details_updated",
                "com_dalrafen_vehicle_towed_away");

        // Muted (anything but "N"): stored, no notification. An event type opens the event screen while the app is in front.
        push("alertType", "Tow Away Alert", "alertMessage", "Moved", "alertMute", "Y", "alertID", "9", "vumid", vum,
                "alertTime", "07:00 AM", "coordinates", "28.61,77.22");
        // Mute "Y" suppresses the notification, yet the next line expects one unread row, so the
        // alert is still stored.
        assertTrue(notifications().isEmpty());
        assertEquals(1, AlertDatabase.getInstance(RuntimeEnvironment.getApplication()).getUnreadAlerts(vum).size());
        Intent event = nextStartedActivity();
        assertEquals(EventSpecificDashboard.class.getName(), event.getComponent().getClassName());
        assertEquals("Tow Away Alert", event.getStringExtra("alert type"));
        assertEquals("28.61,77.22", event.getStringExtra("coordinates"));
        // Only the exact type names open it.
        push("alertType", "Overspeed Alert", "alertMute", "Y", "alertID", "7", "vumid", vum);
        // Unlike the type in the first test, "Overspeed Alert" is a different name and opens
        // nothing.
        assertNull(nextStartedActivity());

        // Checked only through the towed-away broadcast asserted at the end.
        push("alertType", "TOWED_AWAY", "alertID", "9", "vumid", vum);
        push("alertType", "Trip", "status", "1", "alertID", "4", "vumid", vum, "lat", "28.6", "long", "77.2");
        // The Trip push with status "1" sets ignition to 1, raises the start-park flag and stores
        // the latitude as the string "28.6".
        assertEquals(1, AppPrefs.getInt("VEHICLE_STATUS_IGNITION", -1));
        assertTrue(AppPrefs.getBoolean("PARKING_ASSIST_SERVER_START_PARK", false));
        assertEquals("28.6", AppPrefs.getString("PARKING_ASSIST_SERVER_MAP_LAT", ""));
        push("alertType", "Door Lock/Unlock Command Status", "status", "1", "alertID", "3", "vumid", vum);
        // One door status sets both the front-door and other-door values.
        assertEquals(1, AppPrefs.getInt("VEHICLE_STATUS_FRONT_DOOR", -1));
        assertEquals(1, AppPrefs.getInt("VEHICLE_STATUS_OTHER_DOOR", -1));
        push("alertType", "Geo Fencing Alert", "trip_number", "1013", "alertID", "11", "vumid", vum);
        // trip_number is parsed to the int 1013. The decision flag is read with default true, so a
        // missing key would fail the check rather than pass it.
        assertEquals(1013, AppPrefs.getInt("LATEST_TRIP_NUMBER", -1));
        assertFalse(AppPrefs.getBoolean("GEO_FENCE_ALERT_DECISION_TAKEN", true));
        // Public Alarm on: set now, reset to 0 five seconds later on the main looper (the worker thread is not blocked).
        push("alertType", "Public Alarm", "status", "1", "alertID", "3", "vumid", vum);
        assertEquals(1, AppPrefs.getInt("VEHICLE_STATUS_ALARM", -1));
        // idleFor advances the main looper clock by five seconds, which runs the delayed reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, AppPrefs.getInt("VEHICLE_STATUS_ALARM", -1));
        // A service-details update (alertID 0) is not stored, only announced; the app then signs out and drops pushes.
        int stored = AlertDatabase.getInstance(RuntimeEnvironment.getApplication()).getUnreadAlerts(vum).size();
        push("alertType", "Service details", "alertID", "0", "vumid", vum);
        // idle lets the sign-out started by the broadcast finish before USER_LOGGED_OUT is read.
        idle();
        assertTrue(AppPrefs.getBoolean("USER_LOGGED_OUT", false));
        push("alertType", "Lamp Alert Status", "status", "1", "alertID", "3", "vumid", vum);
        // Still the default -1, so the lamp push after sign-out wrote nothing.
        assertEquals(-1, AppPrefs.getInt("VEHICLE_STATUS_LIGHTS", -1));
        assertEquals(stored, AlertDatabase.getInstance(RuntimeEnvironment.getApplication()).getUnreadAlerts(vum).size());

        assertTrue(broadcasts.contains("com_dalrafen_vehicle_towed_away"));
        assertTrue(broadcasts.contains("refresh_trip_start"));
        assertTrue(broadcasts.contains("user_service_details_updated"));
        // Nine pushes in this test, less the service-details push and the lamp push after
        // sign-out, leave seven.
        assertEquals(7, Collections.frequency(broadcasts, "newAlertReceived"));
    }

    @Test
    public void newTokenIsStoredAndHandedToTheServerThroughRegisterUser() {
        startMain();
        // The token must not count as sent before onNewToken runs, or the final check proves
        // nothing.
        assertFalse(AppPrefs.getBoolean("sentTokenToServer", false));
        // Builds the service directly and calls onNewToken as Firebase would after a reinstall.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-after-reinstall");
        assertEquals("token-after-reinstall", AppPrefs.getString("device_fcm_token", ""));
        // Sending to the server runs asynchronously, so the flag is polled.
        assertTrue(waitFor(() -> AppPrefs.getBoolean("sentTokenToServer", false)));
    }

    @Test
    public void aNewDatabaseVersionRebuildsTheAlertStoreAndKeepsStoring() {
        Context app = RuntimeEnvironment.getApplication();
        AlertDatabase old = AlertDatabase.getInstance(app);
        // Stores a row for vumid 101 so the rebuild can be seen to drop it.
        old.insertAlert("Fuel low", "", "Low Fuel ALert Staus", "05-Jun-24 09:30 AM", "09:30 AM", "", "N", 101, "", "", "NA", 8);
        // Sets the stored schema version to 8 so that reopening runs the helper's version-change
        // path.
        old.getWritableDatabase().setVersion(8);
        old.close();

        // Clears the singleton; otherwise getInstance would hand back the closed helper instead of
        // opening a new one.
        AlertDatabase.instance = null;
        AlertDatabase upgraded = AlertDatabase.getInstance(app);
        assertTrue(upgraded.getUnreadAlerts("101").isEmpty());
        // insertAlert returns a positive row id on success, showing the rebuilt table accepts
        // inserts.
        assertTrue(upgraded.insertAlert("Speed 92", "", "Overspeed Alert", "06-Jun-24 08:10 AM", "08:10 AM", "", "N", 101, "", "", "NA", 7) > 0);
        assertEquals("08:10 AM", upgraded.getUnreadAlerts("101").get(0).getAlertTime());
    }
}
