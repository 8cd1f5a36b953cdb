/*
 * End-to-end Robolectric tests of the geofence screens: the list, create, view and edit fragments,
 * reached from the navigation drawer as the app does. The helpers open a screen, wait for its
 * asynchronous loads and then idle the main looper so layout and posted work finish; after a save
 * or delete they wait for the list to reload with an expected size. Most tests also read the
 * geofence list straight from the server and compare it with what the screens show. Location tests
 * drive the permission answer, the GPS provider and a location result by hand, and one test runs
 * under a German locale to cover decimal commas.
 */
package app.geofence.ui;

import static host.TestHost.await;
import static host.TestHost.shown;
import static host.TestHost.tap;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import app.api.ApiRepository;
import app.dialog.AppPrefs;
import app.dialog.GpsManager;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_request.CreateGeoFenceRequest;
import com.dalrafen.suzukiconnect.model.gson_response.GetGeoFenceResponse;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;
import com.dalrafen.suzukiconnect.ui.tutorial.TutorialActivity;
import com.google.android.gms.location.LocationResult;

import host.TestHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 10: the geofence screens, opened as the app opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceJobsTest {

    /**
     * Null until a test or openList starts the activity, so openList can reuse an activity a test
     * has already started.
     */
    MainActivity main;

    @Test
    public void listDisablesAndDeletesOnTheServer() {
        GeofenceListFragment list = openList();
        // The selected vehicle starts with two geofences, the first labelled "Home".
        assertEquals(2, list.geofenceList.getCount());
        assertEquals("Home", text(row(list, 0), R.id.tv_geofence_name));
        assertEquals("Radius: 2 km", text(row(list, 0), R.id.tv_radius));

        // Toggling the row's switch disables the geofence on the server, which then reports
        // isActive as "N".
        row(list, 0).findViewById(R.id.switch_enabel_disable).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("Geofence disabled")));
        assertEquals("N", serverList().get(0).isActive());

        // Mistake: the bin, then Cancel: nothing is deleted.
        row(list, 0).findViewById(R.id.img_delete_geo_fence).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn).performClick();
        // Cancelling makes no request to wait for, so the looper is idled before the server is
        // checked.
        settle();
        assertEquals(2, serverList().size());

        row(list, 0).findViewById(R.id.img_delete_geo_fence).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        // The list only shrinks once the server delete has answered and the list has reloaded.
        assertTrue(waitFor(() -> list.geofences.size() == 1));
        assertEquals("Office", serverList().get(0).getGeoFenceLabel());
    }

    @Test
    public void sixthGeofenceIsRefused() {
        main = TestHost.startMain();
        for (String label : new String[]{"A", "B", "C"}) {
            // Three geofences are created directly on the server, on top of the two that are there
            // already, bringing the total to five.
            assertEquals(200, await(ApiRepository.getInstance().createGeoFence(new CreateGeoFenceRequest("9876543210", vumId(),
                    28.6, 77.2, 28.6, 77.2, -1, -1, "Y", 2000, label, "CIRCLE", -1, -1, "N", -1, "", new ArrayList<>())))
                    .data.getResponseCode());
        }
        GeofenceListFragment list = openList();
        assertEquals(5, list.geofences.size());
        list.createButton.performClick();
        // At five geofences the create button only shows a toast and stays on the list.
        assertEquals("You can create at most 5 geofences", ShadowToast.getTextOfLatestToast());
        assertSame(list, shown(main));
    }

    @Test
    public void createCircleByAddressSearchListsBackWithLabelRadiusAndCentre() {
        CreateGeoFenceFragment create = openCreate();
        // The vehicle's location (server) is reverse geocoded into the location field.
        assertEquals("India Gate, Rajpath, New Delhi 110001", create.locationInput.getText().toString());

        // Mistake: a map tap picks a place, but the name is left empty.
        tap(create.mapView, create.mapView.getWidth() - 4, create.mapView.getHeight() / 2f);
        assertTrue(waitFor(() -> create.locationInput.getText().toString().startsWith("Sector 18 Market, Sector 18, Noida")));
        create.createButton.performClick();
        assertEquals("Please enter a geofence name", ShadowToast.getTextOfLatestToast());
        // A missing name keeps the user on the create screen.
        assertSame(create, shown(main));

        create.geofenceNameInput.setText("Gym");
        // The cross is tapped before typing a new search into the location field.
        main.findViewById(R.id.img_cross).performClick();
        create.locationInput.setText("Lotus");
        assertTrue(waitFor(() -> create.locationInput.getAdapter() != null && create.locationInput.getAdapter().getCount() == 1));
        // The suggestions popup is private in AutoCompleteTextView, so it is read by reflection to
        // click its first entry as a user would.
        ListPopupWindow suggestions = ReflectionHelpers.getField(create.locationInput, "mPopup");
        suggestions.getListView().performItemClick(create.locationInput.getAdapter().getView(0, null, suggestions.getListView()), 0, 0);
        assertEquals("Lotus Temple", create.locationInput.getText().toString());

        create.createButton.performClick();
        // Saving adds a third geofence; the list reloads with three entries and the new one is at
        // index 2.
        GeofenceListFragment list = backOnList(3);
        assertEquals("Gym", text(row(list, 2), R.id.tv_geofence_name));
        // A 5000 radius on the server is shown on the list as 5 km.
        assertEquals("Radius: 5 km", text(row(list, 2), R.id.tv_radius));
        // Sent as s_lat/s_lon, listed back as s_lat/s_long.
        GetGeoFenceResponse gym = serverList().get(2);
        assertEquals(28.553492, gym.getStartLat(), 1e-6);
        assertEquals(77.258826, gym.getStartLong(), 1e-6);
        assertEquals(5000, gym.getRadius(), 0);
    }

    @Test
    public void createPolygonAfterTheTutorialThenViewIt() {
        CreateGeoFenceFragment create = openCreate();
        main.findViewById(R.id.img_geofence_polygon).performClick();
        // The first polygon tap opens the tutorial activity instead of switching mode; it is built
        // by hand from the recorded intent, since Robolectric does not start it.
        Intent tutorialIntent = TestHost.nextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorialIntent.getComponent().getClassName());
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, tutorialIntent).setup().get();
        tutorial.findViewById(R.id.skipBtn).performClick();
        assertTrue(tutorial.isFinishing());
        settle();
        // The tutorial opens only the first time.
        main.findViewById(R.id.img_geofence_circle).performClick();
        main.findViewById(R.id.img_geofence_polygon).performClick();
        assertNull(TestHost.nextStartedActivity());

        create.geofenceNameInput.setText("Park");
        int w = create.mapView.getWidth(), h = create.mapView.getHeight();
        // Three taps at (w/2, h/4), (w/4, 3h/4) and (3w/4, 3h/4) form a triangle; only the first
        // two are placed before the first create attempt.
        tap(create.mapView, w / 2f, h / 4f);
        tap(create.mapView, w / 4f, h * 3 / 4f);
        // Mistake: create with two points.
        create.createButton.performClick();
        assertEquals("A geofence needs at least 3 points", ShadowToast.getTextOfLatestToast());
        // The third point makes the polygon valid, and it is stored on the server with three
        // coordinates.
        tap(create.mapView, w * 3 / 4f, h * 3 / 4f);
        create.createButton.performClick();

        GeofenceListFragment list = backOnList(3);
        GetGeoFenceResponse park = serverList().get(2);
        assertEquals("POLYGON", park.getGeoFenceType());
        assertEquals(3, park.getPolygonCoordinates().size());

        // Clicking the new row opens the view screen, which draws the same three points.
        list.geofenceList.performItemClick(row(list, 2), 2, 2);
        settle();
        GeoFenceViewFragment view = (GeoFenceViewFragment) shown(main);
        assertEquals(3, view.polygon.getGeoPolygon().getAllPoints().size());
    }

    @Test
    public void polygonIsCreatedWhereDecimalsAreWrittenWithAComma() {
        Locale locale = Locale.getDefault();
        // The default locale is changed for the whole JVM, so it is restored in finally and other
        // tests keep running under the original one.
        Locale.setDefault(Locale.GERMANY);
        try {
            CreateGeoFenceFragment create = openCreate();
            main.findViewById(R.id.img_geofence_polygon).performClick();
            // The tutorial must be skipped first, or the map taps below would not place polygon
            // points.
            Robolectric.buildActivity(TutorialActivity.class, TestHost.nextStartedActivity()).setup().get()
                    .findViewById(R.id.skipBtn).performClick();
            settle();
            create.geofenceNameInput.setText("Park");
            int w = create.mapView.getWidth(), h = create.mapView.getHeight();
            tap(create.mapView, w / 2f, h / 4f);
            tap(create.mapView, w / 4f, h * 3 / 4f);
            tap(create.mapView, w * 3 / 4f, h * 3 / 4f);
            create.createButton.performClick();
            backOnList(3);
            // Under a locale that writes decimals with a comma, the three points still reach the
            // server.
            assertEquals(3, serverList().get(2).getPolygonCoordinates().size());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void createScreenPhoneLocationAfterThePermissionWithGpsOn() {
        CreateGeoFenceFragment create = openCreate();
        // The GPS provider is switched on, so only the permission decides whether the phone's
        // location is used.
        gpsOn();
        // Mistake: the permission refused first.
        main.findViewById(R.id.mobile_location_image).performClick();
        // Answering the pending request without granting the permission counts as a refusal, and
        // no GPS listener is registered.
        TestHost.answerPermissionRequests(main);
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(GpsManager.getInstance(main).gpsListener);

        main.findViewById(R.id.mobile_location_image).performClick();
        grantLocation();
        // Once the permission is granted, the create screen becomes the GpsManager's listener.
        assertSame(create, GpsManager.getInstance(main).gpsListener);
        // The location result is delivered by calling the screen's callback directly; it is
        // reverse geocoded into the field and kept as the selected coordinate.
        create.locationCallback.onLocationResult(fix(28.4678, 77.0684));
        assertEquals("Sector 29,Haryana,India", create.locationInput.getText().toString());
        assertEquals(28.4678, create.selectedCoordinate.getLatitude(), 1e-9);
    }

    @Test
    public void editScreenPhoneLocationAfterThePermissionWithGpsOn() {
        GeofenceListFragment list = openList();
        list.geofenceList.performItemClick(row(list, 0), 0, 0);
        settle();
        main.findViewById(R.id.edit_geofence_txt).performClick();
        settle();
        GeofenceFragment edit = (GeofenceFragment) shown(main);
        // On the edit screen the update button stays disabled until something changes; a new phone
        // location is enough to enable it.
        assertFalse(edit.createButton.isEnabled());
        gpsOn();
        main.findViewById(R.id.mobile_location_image).performClick();
        grantLocation();
        assertSame(edit, GpsManager.getInstance(main).gpsListener);
        edit.locationCallback.onLocationResult(fix(28.4678, 77.0684));
        assertEquals("Sector 29,Haryana,India", edit.locationInput.getText().toString());
        assertTrue(edit.createButton.isEnabled());
        // The edit screen keeps the phone location as its start coordinate.
        assertEquals(28.4678, edit.mStartGeoCoordinate.getLatitude(), 1e-9);
    }

    @Test
    public void viewThenUpdateLabelOnTheEditScreen() {
        GeofenceListFragment list = openList();
        list.geofenceList.performItemClick(row(list, 0), 0, 0);
        settle();
        GeoFenceViewFragment view = (GeoFenceViewFragment) shown(main);
        // The view screen shows the stored label as its title and the stored address in its
        // location field.
        assertEquals("Home", view.screenTitle);
        assertEquals("Press Enclave Marg, Saket", text(view.getView(), R.id.et_location));

        main.findViewById(R.id.edit_geofence_txt).performClick();
        settle();
        GeofenceFragment edit = (GeofenceFragment) shown(main);
        // Mistake: the name cleared, then update.
        edit.geofenceNameInput.setText("");
        // An empty name is refused on the edit screen with the same toast as on the create screen.
        edit.createButton.performClick();
        assertEquals("Please enter a geofence name", ShadowToast.getTextOfLatestToast());

        edit.geofenceNameInput.setText("Home 2");
        edit.createButton.performClick();
        GeofenceListFragment back = backOnList(2);
        // The reloaded list may still hold the old label at first, so the test waits until the
        // first entry shows the new one.
        assertTrue(waitFor(() -> "Home 2".equals(back.geofences.get(0).getGeoFenceLabel())));
        GetGeoFenceResponse home = serverList().get(0);
        assertEquals("Home 2", home.getGeoFenceLabel());
        // Only the label changes; the radius (1500) and the start latitude stay as they were
        // stored.
        assertEquals(1500, home.getRadius(), 0);
        assertEquals(28.5483, home.getStartLat(), 1e-9);
    }

    @Test
    public void deleteFromTheEditAndViewScreens() {
        GeofenceListFragment list = openList();
        list.geofenceList.performItemClick(row(list, 0), 0, 0);
        settle();
        main.findViewById(R.id.edit_geofence_txt).performClick();
        settle();
        // The edit screen has its own delete button, which asks for confirmation before deleting.
        main.findViewById(R.id.delete_geo_fence).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        list = backOnList(1);
        assertEquals("Office", list.geofences.get(0).getGeoFenceLabel());

        // A rectangle's view screen offers delete instead of edit; Cancel first keeps it.
        list.geofenceList.performItemClick(row(list, 0), 0, 0);
        settle();
        // For the remaining geofence the view screen's edit text view reads "Delete geofence" and
        // deletes instead of opening the edit screen.
        TextView delete = main.findViewById(R.id.edit_geofence_txt);
        assertEquals("Delete geofence", delete.getText().toString());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn).performClick();
        assertEquals(1, serverList().size());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        // After the last delete the server list is empty and the app has returned to the list
        // screen.
        assertTrue(waitFor(() -> serverList().isEmpty() && shown(main) instanceof GeofenceListFragment));
    }

    /** The host: the GPS provider on. */
    void gpsOn() {
        // Enables the GPS provider on the Robolectric location manager for the activity.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The host: the user allows the location permission the screen asked for. */
    void grantLocation() {
        // Grants the permission first and then answers the pending request, so the screen sees it
        // as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestHost.answerPermissionRequests(main);
    }

    /** The host: Play services report a phone location. */
    static LocationResult fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Wraps a single GPS-provider location in a LocationResult, the type the screens' location
        // callbacks receive.
        return LocationResult.create(Collections.singletonList(location));
    }

    GeofenceListFragment openList() {
        // Starts the activity only once per test and answers its start-up permission requests;
        // later calls just navigate.
        if (main == null) {
            main = TestHost.startMain();
            TestHost.answerPermissionRequests(main);
        }
        // Selects the drawer item through a RoboMenuItem that carries only the geofence id.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_geofence));
        GeofenceListFragment list = (GeofenceListFragment) main.currentFragment;
        // Waits until the fragment has a list loaded from the server, then idles so the adapter
        // rows exist.
        assertTrue(waitFor(() -> list.geofences != null));
        settle();
        return list;
    }

    CreateGeoFenceFragment openCreate() {
        // The create button opens the create screen, which is ready once it has the vehicle's
        // address.
        openList().createButton.performClick();
        CreateGeoFenceFragment create = (CreateGeoFenceFragment) main.currentFragment;
        assertTrue(waitFor(() -> create.vehicleAddress != null));
        settle();
        return create;
    }

    /** After a save or delete the app pops back to the list, which reloads from the server. */
    GeofenceListFragment backOnList(int size) {
        // Waits on both the fragment type and the reloaded size, since the list screen can appear
        // before its reload finishes.
        assertTrue(waitFor(() -> shown(main) instanceof GeofenceListFragment && ((GeofenceListFragment) shown(main)).geofences.size() == size));
        settle();
        return (GeofenceListFragment) shown(main);
    }

    List<GetGeoFenceResponse> serverList() {
        // Reads the server's list for the selected vehicle, independent of what any screen shows.
        return await(ApiRepository.getInstance().getGeoFenceList(vumId())).data.getGeoFenceList();
    }

    static String vumId() {
        return AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
    }

    static View row(GeofenceListFragment list, int position) {
        // Builds a row view from the adapter with no recycled view, so it always reflects the
        // adapter's current data.
        return list.geofenceList.getAdapter().getView(position, null, list.geofenceList);
    }

    /** Lets animations, layout and posted work finish. */
    static void settle() {
        // Advances the main looper by one second of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
