/*
 * End-to-end Robolectric tests of the manual-trip flow opened from the dashboard's manual-trip
 * button. One button opens a create dialog when no manual trip is running and an end dialog when
 * one is. The tests find each dialog as the newest one Robolectric has recorded, fill and submit
 * it, and then check the toast, the dialog state, the dashboard's animation and the trip status
 * read back from the server. Several tests change the server directly through the repository
 * between opening and submitting a dialog, to cover a trip started or ended from another phone,
 * and one recreates the activity to cover a screen rotation.
 */
package app.alert.history;

import static host.TestHost.await;
import static host.TestHost.idle;
import static host.TestHost.shown;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.dialog.AppPrefs;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_request.CreateManualTripRequest;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripDetails;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import host.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Manual trip (ManualTripFragment, opened by the dashboard's manual-trip button) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ManualTripJobsTest {

    /**
     * Set at the start of each test; every helper below reads views through it.
     */
    MainActivity main;

    /** Taps the dashboard's manual-trip button and returns the dialog that opens. */
    Dialog tapManualTrip() {
        // Remembers the newest dialog before the tap, so the wait below can tell a freshly opened
        // dialog apart from one that was already there.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.manualTrip).performClick();
        // A new dialog counts as ready only once it is showing and has its OK button, which both
        // the create and the end dialog contain.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.okBtn) != null));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types the name, selects a spinner position and presses OK in one go; spinner position 0 is
     * refused by the dialog, as theCreateDialogChecksTypeAndName shows.
     */
    static void fill(Dialog create, String name, int type) {
        ((EditText) create.findViewById(R.id.manual_trip_name)).setText(name);
        ((Spinner) create.findViewById(R.id.manual_trip_type)).setSelection(type);
        create.findViewById(R.id.okBtn).performClick();
    }

    static boolean toastShown(String text) {
        // Waits because the toast comes from an asynchronous server reply; it compares against the
        // latest toast only, so an older matching toast is not enough.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String vum() {
        // Returns an empty string when no vehicle has been selected, and every server lookup in
        // this class is keyed by this id.
        return AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
    }

    static ManualTripDetails serverStatus() {
        // Reads the manual-trip status straight from the server, independent of what the dashboard
        // shows.
        return await(MConnectApplication.instance.getAppSession().getManualTripStatus(vum())).data;
    }

    @Test
    public void createAndEndAManualTrip() {
        main = TestHost.startMain();
        // The dashboard is kept so its manual-trip animation can be checked after starting and
        // after ending the trip.
        ParentFragment dashboard = (ParentFragment) shown(main);
        Dialog create = tapManualTrip();

        // An empty name is refused with a toast, and the dialog has to stay open so the user can
        // correct it.
        fill(create, "", 1);                                    // the mistake: no name yet
        assertTrue(toastShown(main.getString(R.string.manual_trip_create_no_trip_name)));
        assertTrue(create.isShowing());

        fill(create, "Office run", 1);
        assertTrue(toastShown("Manual trip started"));
        assertFalse(create.isShowing());
        // Status is read twice because each call fetches it again; 1 means a trip is active and 0
        // means none, as the ending half of this test checks.
        assertEquals(1, serverStatus().getIsManualTripActive());
        assertEquals("Office run", serverStatus().getManualTripLabel());
        assertEquals(View.VISIBLE, dashboard.manualTripAnimation.getVisibility());

        // With a trip running, the same button opens the end dialog, which shows since when the
        // trip has been running.
        Dialog end = tapManualTrip();
        assertTrue(text(end, R.id.manualTripRunningText).startsWith("Manual trip running since"));
        // The end option is checked by default, so OK alone ends the trip.
        end.findViewById(R.id.okBtn).performClick();            // "End trip" is checked
        assertTrue(toastShown("Manual trip ended"));
        assertEquals(0, serverStatus().getIsManualTripActive());
        assertEquals(View.GONE, dashboard.manualTripAnimation.getVisibility());
    }

    @Test
    public void theCreateDialogIsBuiltAgainWhenThePhoneIsTurned() {
        main = TestHost.startMain();
        Dialog before = tapManualTrip();
        // Recreating the activity stands for turning the phone; idle lets the old dialog be
        // dismissed and the new one be built.
        main.recreate();
        idle();
        assertFalse(before.isShowing());
        Dialog create = null;
        // After the loop, create is the last dialog Robolectric recorded that is still showing and
        // has a name field, or null if none qualifies.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            create = shown.isShowing() && shown.findViewById(R.id.manual_trip_name) != null ? shown : create;
        }
        // It must be a new dialog object, because the old one was dismissed along with the old
        // activity.
        assertTrue(create != null && create != before);
        fill(create, "Office run", 1);
        assertTrue(toastShown("Manual trip started"));
        assertEquals(1, serverStatus().getIsManualTripActive());
    }

    @Test
    public void theCreateDialogChecksTypeAndName() {
        main = TestHost.startMain();
        Dialog create = tapManualTrip();
        // Spinner position 0 is refused even with a valid name.
        fill(create, "Office run", 0);
        assertTrue(toastShown(main.getString(R.string.manual_trip_create_error_msg)));
        // A name of spaces only is refused, and the field is cleared to an empty string.
        fill(create, "   ", 2);
        assertTrue(toastShown(main.getString(R.string.manual_trip_create_no_valid_trip_name)));
        assertEquals("", ((EditText) create.findViewById(R.id.manual_trip_name)).getText().toString());
        ((EditText) create.findViewById(R.id.manual_trip_name)).setText("A fifteen chars");
        // Setting a 15-character text ("A fifteen chars") already raises the length toast, so 15
        // is the limit at which the user is warned.
        assertTrue(toastShown(main.getString(R.string.trip_report_name_length_exceed)));
        ((EditText) create.findViewById(R.id.manual_trip_name)).setText("Gym and groceries run");
        // A 21-character text is cut to its first 15 characters, "Gym and groceri", so the field
        // never holds more than 15.
        assertEquals("Gym and groceri", ((EditText) create.findViewById(R.id.manual_trip_name)).getText().toString());
        assertTrue(create.isShowing());
        // None of the refused attempts reached the server, which still reports no active trip.
        assertEquals(0, serverStatus().getIsManualTripActive());
    }

    @Test
    public void creatingAfterAnotherPhoneStartedOneIsRefused() {
        main = TestHost.startMain();
        Dialog create = tapManualTrip();
        // Starts a trip directly on the server after the dialog is already open, as another phone
        // would.
        await(MConnectApplication.instance.getAppSession().createManualTrip(new CreateManualTripRequest(vum(), "School run", "Personal", 0)));
        fill(create, "Office run", 1);
        assertTrue(toastShown("A manual trip is already in progress"));
        // The server keeps the trip started elsewhere; the refused attempt does not replace its
        // label.
        assertEquals("School run", serverStatus().getManualTripLabel());
    }

    @Test
    public void endingAfterAnotherPhoneEndedItAsksToConfirm() {
        main = TestHost.startMain();
        fill(tapManualTrip(), "Office run", 1);
        assertTrue(toastShown("Manual trip started"));
        Dialog end = tapManualTrip();
        ManualTripDetails running = serverStatus();
        // Ends the trip on the server while the end dialog is open; the id is turned into a string
        // by concatenating it with an empty string.
        await(MConnectApplication.instance.getAppSession().endManualTrip(vum(), "" + running.getManualTripId()));
        ((android.widget.RadioButton) end.findViewById(R.id.cancel_manual_trip_radio)).setChecked(true);
        end.findViewById(R.id.okBtn).performClick();
        // The app answers with a confirmation dialog, recognised by its dialog_msg text view.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg) != null));
        assertEquals(main.getString(R.string.manual_trip_end_confirmation_dialog_message),
                text(ShadowDialog.getLatestDialog(), R.id.dialog_msg));
    }

    @Test
    public void aManualTripWithTheRunningTripIsConsolidated() {
        // The second vehicle has a trip running, which makes the app ask whether to include it in
        // the manual trip.
        main = TestHost.swapToSecondVehicle(TestHost.startMain());   // the car with a trip running
        Dialog create = tapManualTrip();
        fill(create, "Airport", 2);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg) != null));
        assertEquals(main.getString(R.string.manual_livetrip_create_dialog_message),
                text(ShadowDialog.getLatestDialog(), R.id.dialog_msg));
        // The OK button of the question dialog includes the running trip.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();   // include it
        assertTrue(toastShown("Manual trip started"));

        Dialog end = tapManualTrip();
        end.findViewById(R.id.okBtn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        // Ending a manual trip that includes the running trip raises a second question dialog,
        // kept here to check that it closes afterwards.
        Dialog includeRunning = ShadowDialog.getLatestDialog();
        includeRunning.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(toastShown(main.getString(R.string.manual_end_trip_consolidation_msg)));
        assertFalse(includeRunning.isShowing());

        // While the consolidation is still in progress, the manual-trip button only shows a toast
        // instead of opening a dialog.
        main.findViewById(R.id.manualTrip).performClick();
        assertTrue(toastShown(main.getString(R.string.manual_trip_end_consolidation_inprogress)));
    }
}
