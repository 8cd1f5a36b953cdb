/*
 * Drives the live-tracking screen end to end under Robolectric and reads the screen's fields
 * directly. One test reaches the screen through a geofence push opened from the alert bell. The
 * other reaches it through a launch intent, then follows the parking shortcut to the find-my-car
 * screen. Expected trail points and map centres come from the same ApiRepository calls the app
 * makes, so the checks compare against what the server returns rather than fixed numbers.
 */
package app.vehicle.tracking;

import static host.TestHost.push;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.alert.history.AlertAdapter;
import app.alert.history.AlertJobsTest;
import app.alert.history.CurrentAlertsFragment;
import app.api.ApiRepository;
import app.dialog.AppPrefs;
import app.parking.photo.FindMyCarFragment;
import app.parking.photo.ParkingJobsTest;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.LiveTripDetails;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;
import com.here.android.mpa.common.GeoCoordinate;

import host.TestHost;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 11: live tracking from a geofence alert and find my car from it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTrackingJobsTest {

    /**
     * Reads the IMEI kept in preferences, so the direct server calls below ask about the same
     * device the screen shows.
     */
    static String imei() {
        return AppPrefs.getString("TCU_DEVICE_IMEI", "");
    }

    /**
     * Compares a {latitude, longitude} pair with a map coordinate to within 1e-6 degrees. This
     * absorbs rounding from number conversions without letting a different point pass.
     */
    static void assertAt(double[] expected, GeoCoordinate actual) {
        assertEquals(expected[0], actual.getLatitude(), 1e-6);
        assertEquals(expected[1], actual.getLongitude(), 1e-6);
    }

    @Test
    public void geofenceAlertOpensLiveTrackingWithTheServersTrail() {
        // The signed-in user swaps to the second car, which is on a trip.
        MainActivity main = TestHost.swapToSecondVehicle(TestHost.startMain());

        // The vumid "102" must belong to the car just swapped to, or the alert is not kept;
        // PushMessageTest shows a push for another car being dropped.
        push("{\"alertType\":\"Geo Fencing Alert\",\"vumid\":\"102\",\"alertID\":11,\"trip_number\":7,\"alertMute\":\"Y\",\"alertMessage\":\"Left Office\","
                + "\"alertDate\":\"2025-06-01\",\"alertTime\":\"09:30 AM\",\"alertLocation\":\"Track your car\",\"location\":\"Sector 29\"}");
        CurrentAlertsFragment alerts = AlertJobsTest.openBell(main);
        // waitFor polls until the adapter exists and holds exactly this one alert, so position 0
        // below is this geofence alert.
        assertTrue(waitFor(() -> alerts.adapter != null && alerts.adapter.getItemCount() == 1));
        AlertAdapter.AlertViewHolder alert = (AlertAdapter.AlertViewHolder) alerts.alertsList.findViewHolderForAdapterPosition(0);
        // Expands the row before tapping its link text, the same order a user follows.
        alert.expandArrow.performClick();
        alert.urlText.performClick();
        // Mistake: No to "confirm subsequent geofence alerts"; live tracking opens all the same.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn).performClick();

        // The cast fails with ClassCastException if the dialog answer led anywhere but the
        // tracking screen.
        VehicleTrackingFragment tracking = (VehicleTrackingFragment) main.currentFragment;
        // The address arrives asynchronously, so the test waits for non-empty text before
        // comparing it.
        assertTrue(waitFor(() -> tracking.addressView != null && tracking.addressView.getText().length() > 0));
        assertEquals("Gurugram, 122001, India", tracking.addressView.getText().toString());
        // Only the first three server GPS points are checked against the drawn route, each unboxed
        // from Double[] to double[] for assertAt.
        LiveTripDetails trip = TestHost.await(ApiRepository.getInstance().fetchLiveTrip(imei(), 0, "")).data;
        for (int i = 0; i < 3; i++) {
            Double[] point = trip.getGpsCoordinates().get(i);
            assertAt(new double[]{point[0], point[1]}, tracking.routePoints.get(i));
        }
        // The map is expected to centre on the vehicle's current location from getVehicleLocation,
        // not on a point of the trail.
        assertAt(TestHost.await(ApiRepository.getInstance().getVehicleLocation(imei())).data.getData(), tracking.map.getCenter());
    }

    @Test
    public void findMyCarShowsTheParkedPositionAndWalkingDirections() {
        // startMain signs in; the activity it returns is not used, and a fresh one is built from
        // an intent instead.
        TestHost.startMain();
        // Called before the activity is built; the coordinates it returns are what the map centre
        // and the directions URL are checked against.
        double[] parked = ParkingJobsTest.pushParked();
        // The extra value 4 is expected to open the tracking screen directly, as the cast below
        // asserts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("_WHAT_FRAGMENT_TO_SHOW", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        VehicleTrackingFragment tracking = (VehicleTrackingFragment) main.currentFragment;
        assertTrue(waitFor(() -> tracking.addressView.getText().length() > 0));
        // No trip runs: no trail, the map on the car.
        assertNull(tracking.routePoints);
        assertAt(parked, tracking.map.getCenter());

        // Mistake: taps Share location, which does nothing here.
        tracking.shareLocationLayout.performClick();
        // Share location must leave the current fragment unchanged.
        assertEquals(tracking, main.currentFragment);
        tracking.parkAssistLayout.performClick();
        FindMyCarFragment findMyCar = (FindMyCarFragment) main.currentFragment;
        assertTrue(waitFor(() -> findMyCar.timeText != null && findMyCar.timeText.getText().length() > 0));
        // Accepts 01:05 or 01:06 hours with any seconds.
        assertTrue(findMyCar.timeText.getText().toString().matches("01:0[56]:\\d\\d hours"));
        findMyCar.doneButton.performClick();
        // Done must start an intent whose data is a maps URL with the parked latitude,longitude as
        // destination and dirflg=w for walking.
        assertEquals("http://maps.google.com/maps?daddr=" + parked[0] + "," + parked[1] + "&dirflg=w",
                TestHost.nextIntent().getDataString());
    }
}
