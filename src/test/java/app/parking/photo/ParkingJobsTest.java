/*
 * Drives the parking and nearby-place screens end to end under Robolectric, beginning the way a
 * user does. A parking push is posted, its notification's content intent is fired, and the
 * MainActivity that intent starts is opened on the parking-photo fragment. Tests then work that
 * fragment's widgets, feeding camera results and permission answers through Robolectric shadows,
 * and follow navigation by reading main.currentFragment after each click. Nearby lists are read
 * through their adapters once waitFor sees the asynchronous answer land. Some tests hand observers
 * hand-built Resource values to reach the empty and error states, and one test swaps the JVM
 * default time zone and restores it in finally.
 */
package app.parking.photo;

import static host.TestHost.nextIntent;
import static host.TestHost.push;
import static host.TestHost.shown;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.alert.history.AlertAdapter;
import app.alert.history.AlertJobsTest;
import app.alert.history.CurrentAlertsFragment;
import app.api.ApiRepository;
import app.dialog.AppPrefs;
import app.nearby.fuelstation.NearbyFuelStationDetailFragment;
import app.nearby.fuelstation.NearbyFuelStationFragment;
import app.nearby.fuelstation.NearbyStationAdapter;
import app.nearby.fuelstation.NearbyStationObserver;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.parser.network_beans.GetNearByParkingResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import host.TestHost;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: park my car with photos and the nearby parking and fuel station lists, opened as the app opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParkingJobsTest {

    /** The server's parking push for the signed-in vehicle: parked 65 minutes ago where the server has it. */
    public static double[] pushParked() {
        // Blocks on the repository for the vehicle's location, keyed by the stored
        // TCU_DEVICE_IMEI; at[0] goes into the push as lat and at[1] as long.
        double[] at = TestHost.await(ApiRepository.getInstance().getVehicleLocation(AppPrefs.getString("TCU_DEVICE_IMEI", ""))).data.getData();
        // The time is formatted in the default time zone, 65 minutes before now, so the park
        // screen's timer reads 01:05 or 01:06 depending on when it renders.
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 65 * 60000));
        // The vumid comes from the signed-in prefs, so the push belongs to the vehicle user the
        // app has loaded.
        push("{\"alertType\":\"Auto parking notification\",\"vumid\":\"" + AppPrefs.getString("VEHICLE_USER_MAP_ID", "")
                + "\",\"alertMessage\":\"Your car is parked\",\"alertMute\":\"N\",\"alertTime\":\"" + since
                + "\",\"lat\":\"" + at[0] + "\",\"long\":\"" + at[1] + "\"}");
        // Returned so a caller can compare screen coordinates with where the server has the car.
        return at;
    }

    /** Signed in and parked, the parking notification tapped (the phone sends its content intent): MainActivity opens with the park-my-car screen; the storage permission the dashboard asks for is given. */
    static ParkingPhotoFragment openParkMyCar() {
        TestHost.startMain();
        pushParked();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Opens the first posted notification, so this relies on the parking push being the
            // first notification of the test; send() throws a checked CanceledException, hence the
            // wrap below.
            shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        // Sending the intent only records a start in Robolectric; the recorded start is taken and
        // driven to a live MainActivity here.
        MainActivity main = TestHost.open(TestHost.nextStartedActivity());
        // Granting before the pending requests are answered makes the dashboard's storage request
        // come back as granted.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestHost.answerPermissionRequests(main);
        return (ParkingPhotoFragment) main.currentFragment;
    }

    /** The capture intent the screen started, or null. */
    static Intent cameraIntent(Activity activity) {
        // Each call consumes one recorded start-for-result, so a second call returns the next one
        // or null.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /** The phone's camera app answers the capture intent with a thumbnail (no EXTRA_OUTPUT asked). */
    static void answerCamera(Activity activity) {
        // A solid-colour bitmap gives the screen real pixels to write, so the saved file has
        // content (checked by photo.length() > 0 in the first test).
        Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(0xff3366aa);
        // The thumbnail travels in the "data" extra, where camera apps return it when no
        // EXTRA_OUTPUT is given.
        shadowOf(activity).receiveResult(cameraIntent(activity), Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
    }

    @Test
    public void photoTakenIsListedAndDeleted() {
        ParkingPhotoFragment screen = openParkMyCar();
        Activity main = screen.getActivity();
        // Elapsed time is printed as HH:mm:ss; minute 05 or 06 is accepted in case a minute
        // boundary passes during setup.
        assertTrue(screen.timeText.getText().toString().matches("01:0[56]:\\d\\d hours"));
        assertEquals(0, screen.photoGrid.getCount());
        screen.addPhotoButton.performClick();
        // Mistake: backs out of the camera; nothing is added.
        shadowOf(main).receiveResult(cameraIntent(main), Activity.RESULT_CANCELED, null);
        // A cancelled result with null data must leave the grid empty.
        assertEquals(0, screen.photoGrid.getCount());

        screen.addPhotoButton.performClick();
        answerCamera(main);
        assertEquals(1, screen.photoGrid.getCount());
        // The first entry is the photo just taken, read back from the path the screen saved it to.
        File photo = new File(screen.photos.get(0).getmPhotoPath());
        assertTrue(photo.length() > 0);
        // The saved path must end in this folder pair under SampleCarParking.
        assertTrue(photo.getParent().endsWith("SampleCarParking/DL3CAB1234"));

        // Select-all marks every photo, so Delete followed by the dialog's OK removes the whole
        // set.
        screen.selectAllText.performClick();
        screen.deleteButton.performClick();
        screen.dialog.findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals(0, screen.photoGrid.getCount());
        assertFalse(photo.exists());
        // Rescanning storage confirms the file is gone from disk, not only from the in-memory
        // list.
        screen.reloadPhotos();
        assertTrue(screen.photos.isEmpty());
    }

    @Test
    public void photoNeedsStoragePermissionAndAtMostThree() {
        ParkingPhotoFragment screen = openParkMyCar();
        Activity main = screen.getActivity();
        screen.selectAllText.performClick();
        // With no photos, select-all leaves its tag at "UNCHECKED".
        assertEquals("UNCHECKED", screen.selectAllText.getTag());

        // Denied before the click, so the request the click raises is answered with a refusal: a
        // toast and no camera start.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.addPhotoButton.performClick();
        TestHost.answerPermissionRequests(main);
        assertEquals("Until you grant the permission, you can not add photos.", ShadowToast.getTextOfLatestToast());
        assertNull(cameraIntent(main));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Three photos fill the limit; the fourth click opens the validation dialog instead of the
        // camera.
        for (int i = 0; i < 3; i++) {
            screen.addPhotoButton.performClick();
            answerCamera(main);
        }
        screen.addPhotoButton.performClick();
        assertNull(cameraIntent(main));
        assertEquals(main.getString(R.string.car_parking_photo_validation_msg), text(screen.dialog, R.id.dialog_one_msg));
        assertEquals(3, screen.photoGrid.getCount());
    }

    @Test
    public void parkShowsNearbyParkingNearestFirstWithDirections() {
        ParkingPhotoFragment screen = openParkMyCar();
        MainActivity main = (MainActivity) screen.getActivity();
        // Mistake: taps Delete, with no photo chosen, in place of Park.
        screen.deleteButton.performClick();
        // Delete with nothing selected shows a one-button dialog, which is dismissed before Park.
        assertEquals("No photo Selected", text(screen.dialog, R.id.dialog_one_msg));
        screen.dialog.findViewById(R.id.dialog_one_btn).performClick();
        screen.parkButton.performClick();
        NearbyParkingListFragment list = (NearbyParkingListFragment) main.currentFragment;
        // The adapter is set only when the nearby answer arrives; by then the progress dialog must
        // be closed.
        assertTrue(waitFor(() -> list.recyclerView.getAdapter() != null));
        assertFalse(list.progressDialog.isShowing());
        List<NearByResultSet> rows = ((NearbyParkingAdapter) list.recyclerView.getAdapter()).items;
        assertEquals(8, rows.size());
        assertEquals("Khan Market Parking", rows.get(0).getParkingname());
        // Adjacent pairs must not decrease in distance, so equal distances pass and the list reads
        // nearest first.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getfDistance() <= rows.get(i).getfDistance());
        }
        // row() lays the list out first, because a view holder exists only for a laid-out
        // position.
        row(list.recyclerView, 0).performClick();
        ParkingDetailFragment detail = (ParkingDetailFragment) main.currentFragment;
        assertTrue(waitFor(() -> detail.getView() != null));
        assertEquals("Khan Market, New Delhi", text(detail.getView(), R.id.tv_parking_address_name));
        detail.doneButton.performClick();
        NearByResultSet place = rows.get(0);
        // saddr is the row's origin and daddr the place's own coordinates, joined into one maps
        // URL.
        assertEquals("http://maps.google.com/maps?saddr=" + place.getOriginLat() + "," + place.getOriginLng() + "&daddr=28.6003,77.227",
                nextIntent().getDataString());
    }

    @Test
    public void lowFuelAlertShowsNearbyFuelStationsNearestFirstWithDirections() {
        MainActivity main = TestHost.startMain();
        push("{\"alertType\":\"Low Fuel ALert Staus\",\"vumid\":\"101\",\"status\":1,\"alertMessage\":\"Fuel is low\",\"alertMute\":\"Y\","
                + "\"alertDate\":\"2025-06-01\",\"alertTime\":\"09:30 AM\",\"alertLocation\":\"Nearby fuel stations\",\"location\":\"Janpath\",\"reason\":\"NA\"}");
        // The low-fuel push shows up as a single alert under the bell; expanding its row reveals
        // the link text tapped below.
        CurrentAlertsFragment alerts = AlertJobsTest.openBell(main);
        assertTrue(waitFor(() -> alerts.adapter != null && alerts.adapter.getItemCount() == 1));
        AlertAdapter.AlertViewHolder alert = (AlertAdapter.AlertViewHolder) alerts.alertsList.findViewHolderForAdapterPosition(0);
        alert.expandArrow.performClick();
        // Mistake: answers No to the low-fuel question, then asks again.
        alert.urlText.performClick();
        // Cancel must leave the current fragment as it was; only OK on the second try opens the
        // fuel list.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn).performClick();
        assertFalse(main.currentFragment instanceof NearbyFuelStationFragment);
        alert.urlText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();

        NearbyFuelStationFragment list = (NearbyFuelStationFragment) main.currentFragment;
        assertTrue(waitFor(() -> list.recyclerView.getAdapter() != null));
        assertFalse(list.progressDialog.isShowing());
        // After OK the stored low-fuel status is 0; the -1 default would reveal a missing key.
        assertEquals(0, AppPrefs.getInt("LOW_FUEL_STATUS", -1));
        List<NearByResultSet> rows = ((NearbyStationAdapter) list.recyclerView.getAdapter()).stations;
        assertEquals(7, rows.size());
        assertEquals("Indian Oil, Barakhamba Road", rows.get(0).getParkingname());
        // Checking row 3 as well as row 0 pins the order beyond the first place.
        assertEquals("Indian Oil, Golf Course Road", rows.get(3).getParkingname());
        row(list.recyclerView, 0).performClick();
        NearbyFuelStationDetailFragment detail = (NearbyFuelStationDetailFragment) main.currentFragment;
        assertTrue(waitFor(() -> detail.getView() != null));
        detail.navigateButton.performClick();
        // Only the destination part is compared, since the origin comes from the row.
        assertTrue(nextIntent().getDataString().endsWith("&daddr=28.6295,77.225"));
    }

    @Test
    public void nearbyListsShowNoPlacesTextOrTheServersError() {
        ParkingPhotoFragment screen = openParkMyCar();
        MainActivity main = (MainActivity) screen.getActivity();
        screen.parkButton.performClick();
        NearbyParkingListFragment list = (NearbyParkingListFragment) main.currentFragment;
        // Waiting for the real answer first keeps it from arriving late and overwriting the
        // injected values below.
        assertTrue(waitFor(() -> list.result != null));
        // A 200 response with an empty result set stands for "no places": the text is shown and
        // the list is hidden.
        GetNearByParkingResponse none = new GetNearByParkingResponse();
        none.setResponseCode(200);
        none.setResultSetArray(new ArrayList<>());
        new NearbyParkingObserver(list).onChanged(Resource.success(none));
        assertTrue(waitFor(() -> list.noResultText.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.recyclerView.getVisibility());

        // An error Resource puts its message in a one-button dialog; OK returns to the park
        // screen.
        new NearbyParkingObserver(list).onChanged(Resource.error("Vehicle not found", null));
        assertTrue(waitFor(() -> list.errorDialog != null));
        assertEquals("Vehicle not found", text(list.errorDialog, R.id.dialog_one_msg));
        list.errorDialog.findViewById(R.id.dialog_one_btn).performClick();
        assertTrue(waitFor(() -> shown(main) == screen));

        // Opened by the screen name as it stands; the cast below expects the fuel list.
        main.callScreenByName(app.registry.ClassNames.claimFragmentName);
        NearbyFuelStationFragment fuel = (NearbyFuelStationFragment) main.currentFragment;
        assertTrue(waitFor(() -> fuel.nearByParkingResponse != null));
        // The same empty response is reused for the fuel list's observer.
        new NearbyStationObserver(fuel).onChanged(Resource.success(none));
        assertTrue(waitFor(() -> fuel.noFuelStationText.getVisibility() == View.VISIBLE));
        new NearbyStationObserver(fuel).onChanged(Resource.error("Vehicle not found", null));
        assertTrue(waitFor(() -> fuel.alertDialog != null));
        assertEquals("Vehicle not found", text(fuel.alertDialog, R.id.dialog_one_msg));
    }

    @Test
    public void aParkingTimeStoredInUtcShowsTheTimeParked() {
        // The old default is kept so finally can restore it for later tests in the JVM.
        TimeZone zone = TimeZone.getDefault();
        // At +05:30, a UTC string read as local time would be 5 h 30 m off, so the timer could not
        // show 01:05.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            ParkingPhotoFragment screen = openParkMyCar();
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            AppPrefs.putString(screen.getActivity(), "PARKING_ASSIST_SERVER_START_PARK_TIME",
                    iso.format(new Date(System.currentTimeMillis() / 1000 * 1000 - 65 * 60000)));
            // Called directly so the screen recomputes from the new pref without waiting for its
            // timer.
            ParkingPhotoFragment.updateElapsedTime(screen);
            assertTrue(screen.timeText.getText().toString().matches("01:0[56]:\\d\\d hours"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aRefusedNearbySearchClosesItsProgressDialog() {
        ParkingPhotoFragment screen = openParkMyCar();
        // The server no longer knows the car's device.
        TestHost.serverData().getAsJsonArray("vehicles").forEach(v -> v.getAsJsonObject().addProperty("imei", "0"));
        screen.parkButton.performClick();
        NearbyParkingListFragment list = (NearbyParkingListFragment) ((MainActivity) screen.getActivity()).currentFragment;
        assertTrue(waitFor(() -> list.errorDialog != null));
        // The progress dialog must be closed once the error dialog is up.
        assertFalse(list.progressDialog.isShowing());
    }

    static View row(RecyclerView list, int position) {
        // The 1000 x 4000 layout gives room to bind the rows; findViewHolderForAdapterPosition
        // returns null for a row that was not laid out, and itemView then throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
