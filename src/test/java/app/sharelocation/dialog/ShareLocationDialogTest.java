/*
 * Robolectric tests that open the share-location dialog from MainActivity, pick a sharing mode and
 * a duration, tap Share, and check the result against the shares the server reports through
 * serverShares(). openDialog reaches the dialog with two clicks and then calls shownDialog.
 * shownDialog looks the fragment up by the tag made from its canonical class name. It takes the
 * instance already in hand, so a test can wait for the next dialog, such as the link dialog that
 * follows a share, instead of the picker it still holds. Each test must set the field main before
 * calling either helper.
 */
package app.sharelocation.dialog;

import static app.alert.history.LocationShareJobsTest.serverShares;
import static app.alert.history.LocationShareJobsTest.shareOnServer;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.SharedTripDetails;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import host.TestHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share-location dialog, opened by the location-share screen's Share button, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareLocationDialogTest {

    /**
     * Set by each test from TestHost before openDialog or shownDialog run; both read it without
     * checking for null.
     */
    MainActivity main;

    /** Opens the screen from the dashboard's share button, taps its Share button and returns the dialog. */
    ShareLocationDialog openDialog() {
        // The dashboard button only starts the screen, so the next line polls until the screen's
        // Share button exists before clicking it.
        main.findViewById(R.id.shareLocation).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.shareLocationWith) != null));
        main.findViewById(R.id.shareLocationWith).performClick();
        // Passing null means any showing dialog under the tag is accepted, because no earlier
        // instance has to be told apart.
        return shownDialog(null);
    }

    /**
     * Polls until the fragment under the canonical-name tag exists, is a different instance from
     * other, and has a showing dialog. The one-slot array lets the lambda hand the found fragment
     * back out, since a lambda cannot assign a local variable.
     */
    ShareLocationDialog shownDialog(ShareLocationDialog other) {
        ShareLocationDialog[] shown = new ShareLocationDialog[1];
        assertTrue(waitFor(() -> (shown[0] = (ShareLocationDialog) main.getSupportFragmentManager()
                .findFragmentByTag(ShareLocationDialog.class.getCanonicalName())) != null && shown[0] != other
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing()));
        return shown[0];
    }

    @Test
    public void theDialogShowsTheUrlTheServerMade() {
        main = TestHost.startMain();                             // the car is parked
        ShareLocationDialog picker = openDialog();

        picker.trip_radio.setChecked(true);                      // the mistake: no trip is running
        // With no trip running, choosing trip sharing disables the current-location option and
        // leaves starting point checked instead.
        assertTrue(waitFor(() -> !picker.current_location_radio.isEnabled()));
        assertTrue(picker.starting_point_radio.isChecked());

        picker.time_radio.setChecked(true);
        ((Spinner) picker.time_spinner).setSelection(1);        // 2 hours
        // The wait confirms the spinner's second entry became 120 minutes, which is 2 hours × 60,
        // before Share is tapped.
        assertTrue(waitFor(() -> picker.mShareDurationMinutes == 120));
        picker.shareButton.performClick();
        // Passing picker makes the wait skip the picker and return only a newly shown dialog, here
        // the one that shows the link.
        ShareLocationDialog link = shownDialog(picker);

        // Exactly one share exists on the server, so index 0 is the one this test just made.
        List<SharedTripDetails.UrlDetails> shares = serverShares();
        assertEquals(1, shares.size());
        assertEquals("Time Based", shares.get(0).getTripShareType());
        assertEquals(shares.get(0).getTripUrl(), link.urlTextView.getText().toString());
        // The link view hides the sharing-type radios that the picker showed.
        assertFalse(link.sharing_type_radio_lyt.isShown());
    }

    @Test
    public void tripSharingFollowsTheTripAndTheServerLimitsShares() {
        // The second vehicle has a trip running, which the parked car in the first test lacks.
        main = TestHost.swapToSecondVehicle(TestHost.startMain());
        ShareLocationDialog picker = openDialog();
        picker.trip_radio.setChecked(true);                      // a trip is running: "current location" is offered
        assertTrue(waitFor(() -> picker.current_location_radio.isChecked()));
        picker.shareButton.performClick();
        ShareLocationDialog link = shownDialog(picker);
        link.dismiss();
        // The current-location choice reaches the server as this share type.
        assertEquals("Trip Based (Current Location)", serverShares().get(0).getTripShareType());

        // Four more shares made directly on the server bring the total to five, counting the one
        // made above.
        for (int i = 0; i < 4; i++) {
            shareOnServer("3");
        }
        main.findViewById(R.id.shareLocationWith).performClick();
        // Waiting for an instance other than link makes sure a fresh dialog is read and not the
        // dismissed one.
        ShareLocationDialog sixth = shownDialog(link);
        sixth.location_radio.setChecked(true);
        sixth.shareButton.performClick();
        // The toast's start is matched, so the limit message may carry more text after it.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("You can share at most 5 locations")));
        // The refused share adds nothing on the server: the count stays at 5.
        assertEquals(5, serverShares().size());
    }
}
