/*
 * Robolectric tests for the dashboard ParentFragment with its two child tabs, the helpdesk
 * call-back and the about screen, each started through TestHost against its server data. Every
 * dashboard test first waits, through dashboard, until the fragment has live trip details and
 * either a car or a location marker, because both the map and the tabs fill in from server
 * replies. Some tests change the server data before or during the run, by adding a trip or
 * blanking a reading. Others read back what the app wrote there, such as call-back requests.
 * Storage, location and call permissions are granted before each test, so no permission prompt
 * interrupts the flow.
 */
package app.alert.history;

import static host.TestHost.idle;
import static host.TestHost.nextIntent;
import static host.TestHost.shown;
import static host.TestHost.startMain;
import static host.TestHost.tap;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import app.dialog.AppPrefs;
import app.dialog.GpsManager;
import app.network.NetworkMonitor;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.connection.BcallService;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;

import host.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dashboard (ParentFragment with its two tabs), the helpdesk call-back and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    @Before
    public void userGrantsWhatTheDashboardAsks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    static ParentFragment dashboard(MainActivity main) {
        ParentFragment dashboard = (ParentFragment) shown(main);
        // A parked car sets carMarker and a running trip sets locationMarker, so either one being
        // set means the map has been drawn.
        assertTrue(waitFor(() -> dashboard.liveTripDetails != null && (dashboard.carMarker != null || dashboard.locationMarker != null)));
        return dashboard;
    }

    @Test
    public void dashboardShowsTheCarAndItsStatusFromTheServer() {
        MainActivity main = startMain();
        ParentFragment dashboard = dashboard(main);
        // The seeded car position, 28.61293 and 77.2295, is checked to within 1e-6 degrees.
        assertEquals(28.61293, dashboard.carMarker.getCoordinate().getLatitude(), 1e-6);
        assertEquals(77.2295, dashboard.carMarker.getCoordinate().getLongitude(), 1e-6);
        assertEquals(main.getString(R.string.dashboard_trip_off), dashboard.tripOnText.getText().toString());

        VehicleStatusFragment status = (VehicleStatusFragment) dashboard.getChildFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> text(status.getView(), R.id.odometer_status).contains("23456")));
        // The fuel reading 32.5 shows as a percentage on a second line under its label.
        assertEquals("Petrol\n32.5%", text(status.getView(), R.id.petrol_status));
        // The pattern needs two spaces after "Updated" and allows optional day and hour parts, so
        // "Updated  2 hrs 5 mins" and "Updated  1 day 3 hrs 12 mins" both match.
        assertTrue(dashboard.lastUpdatedText.getText().toString().matches("Updated  (\\d+ days? )?(\\d+ hrs? )?\\d+ mins?"));
        // Page 1 is the trip report tab; idling lets its view be created so that the second child
        // fragment has a view to read.
        dashboard.viewPager.setCurrentItem(1);
        idle();
        android.view.View report = dashboard.getChildFragmentManager().getFragments().get(1).getView();
        assertTrue(waitFor(() -> text(report, R.id.lastTripTextView).contains("5.3")));

        // A tap on the car shows its popup: how long it is parked, and where.
        android.graphics.PointF car = dashboard.map.projectToPixel(dashboard.carMarker.getCoordinate()).getResult();
        tap(dashboard.mapView, car.x, car.y);
        assertTrue(waitFor(() -> dashboard.dialogWrapper != null));
        // The popup rounds the coordinates to four decimals, so 28.61293 becomes 28.6129.
        assertEquals("(28.6129, 77.2295)", text(dashboard.dialogWrapper.view, R.id.gpsCoordinate));
        assertTrue(dashboard.dialogWrapper.popupWindow.isShowing());

        // Recenter brings the map back from wherever the user moved it to the car.
        dashboard.map.setCenter(new GeoCoordinate(19.0, 72.8), Map.Animation.NONE);
        dashboard.getView().findViewById(R.id.recenter_map).performClick();
        assertEquals(28.61293, dashboard.map.getCenter().getLatitude(), 1e-6);

        // Navigate: the mistake is Cancel, which opens nothing; Yes offers the map apps.
        dashboard.getView().findViewById(R.id.navigateToCar).performClick();
        dashboard.navigateDialog.findViewById(R.id.dialog_cancel_btn).performClick();
        assertFalse(dashboard.navigateDialog.isShowing());
        dashboard.getView().findViewById(R.id.navigateToCar).performClick();
        // The navigate intent carries six-decimal coordinates, 28.612930,77.229500, as both the
        // position and the query, with the car label in brackets.
        String geo = "geo:28.612930,77.229500?q=28.612930,77.229500(" + main.getString(R.string.dashboard_map_car_location) + ")";
        android.content.pm.ResolveInfo mapsApp = new android.content.pm.ResolveInfo();
        mapsApp.activityInfo = new android.content.pm.ActivityInfo();
        mapsApp.activityInfo.packageName = "maps.app";
        mapsApp.activityInfo.name = "maps.app.Map";
        // The map app is registered only after the Cancel check, and only for this exact intent,
        // so the OK path has one activity to resolve.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(geo)), mapsApp);
        dashboard.navigateDialog.findViewById(R.id.dialog_ok_btn).performClick();
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(geo, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());

        // The score arrow of the trip report tab opens the trip summary.
        report.findViewById(R.id.driving_score_arrow).performClick();
        idle();
        assertTrue(shown(main)
                instanceof app.trip.detail.TripSummaryFragment);
    }

    @Test
    public void liveTripIsDrawnAndATripPushRestartsPolling() {
        MainActivity main = TestHost.swapToSecondVehicle(startMain());
        ParentFragment dashboard = dashboard(main);
        idle();
        assertEquals(main.getString(R.string.dashboard_trip_on), dashboard.tripOnText.getText().toString());
        assertTrue(dashboard.geoCoordinates.size() >= 3);
        // The polyline holds exactly the coordinates list, so the drawn path and the kept points
        // match. With a trip running, there is no parked-car marker.
        assertEquals(dashboard.geoCoordinates, dashboard.tripPolyline.getGeoPolyline().getAllPoints());
        assertEquals(28.4422, dashboard.tripStartMarker.getCoordinate().getLatitude(), 1e-6);
        GeoCoordinate last = dashboard.geoCoordinates.get(dashboard.geoCoordinates.size() - 1);
        assertEquals(last.getLatitude(), dashboard.locationMarker.getCoordinate().getLatitude(), 1e-6);
        assertNull(dashboard.carMarker);

        // A trip push from the car (FragmentNameListener) makes the dashboard ask again at once.
        Object before = dashboard.liveTripDetails;
        // The local broadcast "refresh_trip_start" is what a trip push sends. Waiting for a
        // different liveTripDetails object shows the dashboard asked the server again rather than
        // reusing the old reply.
        android.support.v4.content.LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("refresh_trip_start"));
        assertTrue(waitFor(() -> dashboard.liveTripDetails != null && dashboard.liveTripDetails != before));
        assertEquals("started", dashboard.tripStatus);
    }

    @Test
    public void aTripThatStartsWhileTheParkedCarIsTrackedIsDrawnFromItsFirstPoint() {
        MainActivity main = startMain();
        ParentFragment dashboard = dashboard(main);
        assertEquals(1, dashboard.count);                               // the parked car's one point
        // The car drives off: the server now has a trip of three points.
        TestHost.serverData().getAsJsonArray("trips").add(new com.google.gson.Gson().fromJson("{\"id\":\"T1019\",\"vum\":101,\"day\":0,"
                + "\"points\":[[28.6131,77.2293,0],[28.6152,77.2261,30],[28.6172,77.2255,28]],\"events\":[],\"fuel\":0,\"live\":true,\"startMinAgo\":0}",
                com.google.gson.JsonObject.class));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(65));   // the dashboard's next poll
        assertTrue(waitFor(() -> "started".equals(dashboard.tripStatus)));
        java.util.List<GeoCoordinate> drawn = dashboard.geoCoordinates;
        // The new trip's three points are the last three drawn, so index size minus 3 is its first
        // point, 28.6131; the parked car's point can come before them.
        assertEquals(28.6131, drawn.get(drawn.size() - 3).getLatitude(), 1e-6);
    }

    @Test
    public void meCentresTheMapOnThePhoneWithGpsOn() {
        MainActivity main = startMain();
        ParentFragment dashboard = dashboard(main);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a fix before the tap; previousPosition turning
        // non-null shows the fix was taken.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(28.5355);
        phone.setLongitude(77.3910);
        shadowOf(lm).simulateLocation(phone);
        dashboard.getView().findViewById(R.id.current_user_location).performClick();
        assertTrue(waitFor(() -> dashboard.previousPosition != null));
        assertEquals(28.5355, dashboard.map.getCenter().getLatitude(), 1e-6);
        assertEquals(77.3910, dashboard.map.getCenter().getLongitude(), 1e-6);

        // A move along one axis only is still a move.
        assertTrue(GpsManager.coordinatesDiffer(new GeoCoordinate(28.5355, 77.3910), new GeoCoordinate(28.5355, 77.3990)));
        assertTrue(GpsManager.coordinatesDiffer(new GeoCoordinate(28.5355, 77.3910), new GeoCoordinate(28.5455, 77.3910)));
        assertFalse(GpsManager.coordinatesDiffer(new GeoCoordinate(28.53551, 77.3910), new GeoCoordinate(28.53552, 77.39101)));
    }

    @Test
    public void aFuelOrBatteryReadingThatIsNoNumberIsHidden() {
        JsonObject reading = TestHost.serverData().getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonObject("status");
        // An empty petrol value and "NA" for the battery voltage are not numbers, so both rows are
        // hidden. The odometer wait makes sure the status has been drawn before the check.
        reading.addProperty("petrol", "");
        reading.addProperty("vbt", "NA");
        ParentFragment dashboard = dashboard(startMain());
        VehicleStatusFragment status = (VehicleStatusFragment) dashboard.getChildFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> text(status.getView(), R.id.odometer_status).contains("23456")));
        assertEquals(android.view.View.GONE, status.getView().findViewById(R.id.petrol_status).getVisibility());
        assertEquals(android.view.View.GONE, status.getView().findViewById(R.id.battery_voltage_status).getVisibility());
    }

    @Test
    public void helpdeskCallBackReachesTheServer() {
        MainActivity main = startMain();
        ParentFragment dashboard = dashboard(main);
        dashboard.getView().findViewById(R.id.iv_ecall).performClick();
        Dialog dialog = dashboard.helpdeskDialog;
        assertEquals("01244849000", text(dialog, R.id.phone_number_2));
        // The mistake: Cancel sends nothing.
        dialog.findViewById(R.id.dialog_cancel_btn).performClick();
        // Cancel starts no service, so no call-back request reaches the server.
        assertNull(shadowOf(main).getNextStartedService());

        dashboard.getView().findViewById(R.id.iv_ecall).performClick();
        dashboard.helpdeskDialog.findViewById(R.id.phone_number_2).performClick();
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01244849000", call.getData().toString());
        // Tapping the number both starts the phone call and starts BcallService with the request.
        Intent request = shadowOf(main).getNextStartedService();
        assertEquals(BcallService.class.getName(), request.getComponent().getClassName());

        // Robolectric only records started services, so the service is built here and its start
        // command run to send the request.
        Robolectric.buildService(BcallService.class, request).create().startCommand(0, 1);
        JsonArray callbacks = TestHost.serverData().getAsJsonArray("callbacks");
        assertTrue(waitFor(() -> callbacks.size() == 1
                && "Your request has been submitted successfully".equals(ShadowToast.getTextOfLatestToast())));
        // The reason goes out as blank fields separated by commas, together with the user's mobile
        // number, 9876543210.
        assertEquals(" , , , , , ", callbacks.get(0).getAsJsonObject().get("reason").getAsString());
        assertEquals("9876543210", callbacks.get(0).getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void aboutShowsThePlanFromTheServerAndKeepsItForOffline() {
        MainActivity main = startMain();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_about));
        idle();
        AboutFragment about = (AboutFragment) shown(main);
        assertTrue(waitFor(() -> "Gold".equals(about.planTypeView.getText().toString())));
        assertEquals("860000000000101", about.deviceIdView.getText().toString());
        assertEquals("12-Jan-2025", about.activationDateView.getText().toString());
        assertEquals("11-Jan-2028", about.expiryDateView.getText().toString());
        assertEquals("Asha Verma", text(about.getView(), R.id.vehicle_owner_name));
        // The expiry date is also saved in AppPrefs, which the offline part below relies on.
        assertEquals("11-Jan-2028", AppPrefs.getString("TCU_PLAN_EXPIRY_DATE", ""));

        // Offline the screen shows what it stored.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_dashboard));
        idle();
        // With the network monitor marked offline, the about screen shows the plan it stored
        // earlier.
        NetworkMonitor.getInstance(main).internetAvailable = false;
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_about));
        idle();
        AboutFragment offline = (AboutFragment) shown(main);
        assertEquals("Gold", offline.planTypeView.getText().toString());
        assertEquals("11-Jan-2028", offline.expiryDateView.getText().toString());
    }
}
