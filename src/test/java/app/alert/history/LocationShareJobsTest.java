/*
 * End-to-end Robolectric tests of the location-share screen, reached from the navigation drawer in
 * one test and from the dashboard in the other, with the app talking to its configured server.
 * Helpers first seed or read shares on the server through the application's ApiRepository session,
 * keyed by the device IMEI and vehicle-user map id stored in AppPrefs. Each test then opens the
 * screen, waits on its fields (point count, adapter, list rows) for asynchronous loads to land,
 * and drives taps. The assertions check the map polyline, the map centre, the trip on/off label
 * and the share list against the server.
 */
package app.alert.history;

import static host.TestHost.await;
import static host.TestHost.shown;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import app.api.ApiRepository;
import app.dialog.AppPrefs;
import app.sharelocation.dialog.ShareLocationDialog;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.SharedTripDetails;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;
import com.here.android.mpa.common.GeoCoordinate;

import host.TestHost;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Location share (LocationShareFragment, from the drawer or the dashboard) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationShareJobsTest {

    /**
     * Assigned at the start of each test from TestHost, so it always refers to the activity the
     * current test started.
     */
    MainActivity main;

    /**
     * Runs before each test because the map's disk cache needs write access to external storage,
     * and Robolectric denies permissions unless they are granted.
     */
    @Before
    public void storageGranted() {
        // The phone's part: the user allowed the map's disk cache.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static ApiRepository api() {
        // Every server call in these tests goes through the application's own session object, so
        // it uses the same credentials and base settings as the screens.
        return MConnectApplication.instance.getAppSession();
    }

    /** A share made earlier (e.g. on another phone) for the selected car. */
    public static void shareOnServer(String type) {
        // Reads the selected car's IMEI and vehicle-user map id from AppPrefs, so it must run
        // after TestHost has signed in and picked a vehicle; a non-200 reply fails the test here,
        // before any screen is opened.
        assertEquals(200, await(api().shareLocationUrl(AppPrefs.getString("TCU_DEVICE_IMEI", ""),
                AppPrefs.getString("VEHICLE_USER_MAP_ID", ""), type, "60")).data.getResponseCode());
    }

    public static List<SharedTripDetails.UrlDetails> serverShares() {
        // Blocks on the repository call through TestHost.await and returns the server's current
        // share list for the selected vehicle.
        return await(api().getSharedTripDetails(AppPrefs.getString("VEHICLE_USER_MAP_ID", ""))).data.getUrlList();
    }

    @Test
    public void theScreenDrawsTheLiveTripAndListsTheSharesOnOpening() {
        // Switching to the second vehicle gives a car whose trip is running, so the screen has
        // live points to draw.
        main = TestHost.swapToSecondVehicle(TestHost.startMain());   // a trip is running
        // Share type "4" is listed back with the text "Trip Based (Specified Location)", as the
        // assertion below checks.
        shareOnServer("4");
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_share_location));
        assertTrue(waitFor(() -> shown(main) instanceof LocationShareFragment));
        LocationShareFragment screen = (LocationShareFragment) shown(main);
        // Loading is asynchronous, so the test waits for at least three trip points, a bound
        // adapter and exactly the one seeded share row before reading any of them.
        assertTrue(waitFor(() -> screen.pointCount >= 3 && screen.sharedLocationAdapter != null
                && screen.sharedLocationList.getChildCount() == 1));
        assertEquals("Trip Based (Specified Location)",
                text(screen.sharedLocationList.getChildAt(0), R.id.sharingType));
        // The first answer draws the trip from its first point, with the trip shown as on.
        assertTrue(waitFor(() -> screen.geoPolyline.getAllPoints().size() >= 3));
        // The polyline starts at the first point of the first answer, whose latitude is 28.4422,
        // within a tolerance of 1e-6.
        assertEquals(28.4422, screen.geoPolyline.getAllPoints().get(0).getLatitude(), 1e-6);
        assertEquals(main.getString(R.string.dashboard_trip_on), screen.tripToggleText.getText().toString());
        // The map is expected to be centred on the newest coordinate, which is the last entry of
        // geoCoordinateList.
        GeoCoordinate last = screen.geoCoordinateList.get(screen.geoCoordinateList.size() - 1);
        assertEquals(last.getLatitude(), screen.mainMap.getCenter().getLatitude(), 1e-6);

        // The mistake: Share tapped, then Cancel; the list is fetched again and stays as it was.
        main.findViewById(R.id.shareLocationWith).performClick();
        // The share dialog is looked up by the tag equal to its class's canonical name; the wait
        // covers the gap before the fragment transaction is committed.
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(ShareLocationDialog.class.getCanonicalName()) != null));
        ((ShareLocationDialog) main.getSupportFragmentManager().findFragmentByTag(ShareLocationDialog.class.getCanonicalName())).cancelButton.performClick();
        // After Cancel the list is fetched again, and the row count still being 1 shows that
        // nothing was added.
        assertTrue(waitFor(() -> screen.sharedLocationList.getChildCount() == 1));


        // Moves the map away from the car first, without animation, so the recenter tap below has
        // a visible effect to undo.
        screen.mainMap.setCenter(new GeoCoordinate(28.6, 77.2), com.here.android.mpa.mapping.Map.Animation.NONE);
        main.findViewById(R.id.recenter_map).performClick();
        GeoCoordinate car = screen.geoCoordinateList.get(screen.geoCoordinateList.size() - 1);
        // Recentering must bring the map centre back to the car's last known coordinate; only the
        // longitude is compared.
        assertEquals(car.getLongitude(), screen.mainMap.getCenter().getLongitude(), 1e-6);
    }

    @Test
    public void deletingASharedTripRemovesIt() {
        // Without the vehicle swap the first car is selected, which is parked, so the trip label
        // below reads as off.
        main = TestHost.startMain();                             // the car is parked
        shareOnServer("3");
        // This time the screen is opened from the dashboard's share button rather than the drawer.
        main.findViewById(R.id.shareLocation).performClick();
        assertTrue(waitFor(() -> shown(main) instanceof LocationShareFragment));
        LocationShareFragment screen = (LocationShareFragment) shown(main);
        // Waits for both the list and the live trip details, because the trip label is only
        // meaningful once the latter have loaded.
        assertTrue(waitFor(() -> screen.sharedLocationList.getChildCount() == 1 && screen.liveTripDetails != null));
        assertEquals(main.getString(R.string.dashboard_trip_off), screen.tripToggleText.getText().toString());

        // Taps the bin on the only row; the success toast is the signal that the server answered.
        screen.sharedLocationList.getChildAt(0).findViewById(R.id.deleteRecordImage).performClick();
        assertTrue(waitFor(() -> main.getString(R.string.delete_trip_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, screen.sharedLocationAdapter.getItemCount());
        // Checks the server as well as the adapter, so a row removed only on screen would fail the
        // test.
        assertTrue(serverShares().isEmpty());
    }
}
