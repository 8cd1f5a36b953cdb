package app.sharelocation.dialog;

import static host.TestHost.await;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import app.dialog.AppPrefs;
import app.trip.detail.ConsolidateTripFragment;
import app.trip.detail.TripSummaryFragment;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import host.TestHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The consolidate-trip dialog, opened from the trip summary's consolidate screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsolidateTripDialogTest {

    MainActivity main;

    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps "consolidate" on the trip list (every listed trip is selected) and returns the dialog. */
    ConsolidateTripDialogFragment openDialog(ConsolidateTripFragment list) {
        list.getView().findViewById(R.id.consolidate_trip_text).performClick();
        ConsolidateTripDialogFragment[] dialog = new ConsolidateTripDialogFragment[1];
        assertTrue(waitFor(() -> (dialog[0] = (ConsolidateTripDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("ConsolidateTripDialogFragment")) != null && dialog[0].getDialog() != null));
        return dialog[0];
    }

    static void submit(ConsolidateTripDialogFragment dialog, String name) {
        dialog.tripNameField.setText(name);
        dialog.tripTypeSpinner.setSelection(1);
        dialog.getDialog().findViewById(R.id.okBtn).performClick();
    }

    static boolean toastShown(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSelectedTripsBecomeOneNamedReport() {
        main = TestHost.startMain();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_trip_summary));
        assertTrue(waitFor(() -> shown() instanceof TripSummaryFragment));
        main.menu.findItem(R.id.action_consolidate_trip).getActionView().performClick();
        assertTrue(waitFor(() -> shown() instanceof ConsolidateTripFragment && ((ConsolidateTripFragment) shown()).tripAdapter != null));
        ConsolidateTripFragment list = (ConsolidateTripFragment) shown();

        ConsolidateTripDialogFragment dialog = openDialog(list);
        submit(dialog, "");                                      // the mistake: no name
        assertTrue(toastShown(main.getString(R.string.manual_trip_create_no_trip_name)));
        submit(dialog, "Weekly");
        assertTrue(toastShown("Trips consolidated successfully"));
        assertTrue(await(MConnectApplication.instance.getAppSession()
                .checkConsolidateTripLabel(AppPrefs.getString("VEHICLE_USER_MAP_ID", ""), "Weekly")).data.isLabelExists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(waitFor(() -> shown() instanceof TripSummaryFragment));

        main.menu.findItem(R.id.action_consolidate_trip).getActionView().performClick();
        assertTrue(waitFor(() -> shown() instanceof ConsolidateTripFragment && ((ConsolidateTripFragment) shown()).tripAdapter != null));
        submit(openDialog((ConsolidateTripFragment) shown()), "weekly");
        assertTrue(toastShown(main.getString(R.string.consolidate_trip_label_exists)));
    }
}
