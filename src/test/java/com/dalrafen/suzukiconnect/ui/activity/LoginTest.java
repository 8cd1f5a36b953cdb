/*
 * Drives LoginActivity under Robolectric through a correct and a wrong sign-in, form validation,
 * the terms link, the 308 and 301 server answers and the permission flow. It checks the intents
 * the activity starts, the dialogs it keeps in public fields and the values it leaves in AppPrefs.
 * Answers from the backend arrive later, so those tests poll with waitFor before asserting. A null
 * from nextStartedActivity means no activity was started, and the wrong-password test relies on
 * that.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import static host.TestHost.idle;
import static host.TestHost.nextStartedActivity;
import static host.TestHost.signIn;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.dialog.AppPrefs;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserResponse;
import com.google.gson.Gson;

import host.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** Sign-in through LoginActivity's own form, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void rightPasswordStoresTheSessionAndOpensMainActivity() {
        LoginActivity login = signIn("9876543210", "Drive@123");
        // The one-element array lets the waitFor lambda hand back the intent it read, since a
        // lambda can only capture effectively final locals; the same holder appears in the other
        // tests.
        Intent[] main = new Intent[1];
        // The assignment inside the condition both tests for an intent and keeps it, so the
        // assertions below read that same intent rather than pulling a new one.
        assertTrue(waitFor(() -> (main[0] = nextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertEquals("DL3CAB1234", main[0].getStringExtra("vehicleNumber"));
        assertEquals("Asha Verma", main[0].getStringExtra("userName"));
        // The mobile number travels as a long extra, so the typed string must have been parsed; 0
        // is only the default for a missing extra.
        assertEquals(9876543210L, main[0].getLongExtra("mobile_number", 0));
        // Session state after success: a non-empty token, the number as a long, a positive
        // last-updated time and the remember-me flag, which is on from the start (the form test
        // below shows one tap turns it off).
        assertFalse(AppPrefs.getString("key_jwt_token", "").isEmpty());
        assertEquals(9876543210L, AppPrefs.getLong("VEHICLE_CUSTOMER_MOBILE_NUMBER", 0));
        assertTrue(AppPrefs.getLong("LAST_UPDATED_TIME", 0) > 0);
        assertTrue(AppPrefs.getBoolean("USER_REMEMBERED", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = signIn("9876543210", "wrong-pass");
        // A refused sign-in keeps the activity open and records its dialog in activeDialog, so the
        // test waits on that field rather than on a started activity.
        assertTrue(waitFor(() -> login.activeDialog != null));
        assertEquals("Invalid mobile number or password",
                text(login.activeDialog, R.id.dialog_one_msg));
        assertNull(nextStartedActivity());
    }

    @Test
    public void theFormRefusesBadInputAndNeedsTheTerms() {
        // setup() runs create, start and resume, so the views and fields read below exist before
        // any click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without the terms ticked a tap does nothing; ticking them is stored.
        login.findViewById(R.id.login_button).performClick();
        // No error after the click shows validation did not run while the terms were unticked.
        assertNull(login.mobileNumberLayout.getError());
        login.termsCheckBox.setChecked(true);
        assertTrue(login.loginButton.isClickable());
        assertTrue(AppPrefs.getBoolean("T_N_C_ACCEPTED", false));
        // Each row is mobile text, password text, expected mobile error and expected password
        // error, with null for no error; for example the 98765 row expects the mobile message and
        // null for the password.
        String[][] cases = {
                {"", "Drive@123", "This field is required", null},
                {"98765", "Drive@123", "Please enter a valid mobile number", null},
                {"9876543210", "", null, "This field is required"},
                {"9876543210", "Drive @123", null, "Spaces are not allowed in Password"}};
        for (String[] c : cases) {
            login.mobileEditText.setText(c[0]);
            login.passwordEditText.setText(c[1]);
            login.findViewById(R.id.login_button).performClick();
            // getError returns a CharSequence, so it is turned into a String for comparison,
            // keeping null as null.
            assertEquals(c[2], login.mobileNumberLayout.getError() == null ? null : login.mobileNumberLayout.getError().toString());
            assertEquals(c[3], login.passwordLayout.getError() == null ? null : login.passwordLayout.getError().toString());
        }
        // No row passed validation, so no progress dialog was ever created.
        assertNull(login.progressDialog);

        // Remember me flips with each tap.
        login.rememberImageView.performClick();
        // The image's tag holds the remember-me state as a Boolean; one tap from the starting true
        // gives false.
        assertEquals(false, login.rememberImageView.getTag());

        // The T&C link opens the terms page under the base-URL setting in a browser.
        ComponentName browser = new ComponentName("host.browser", "host.browser.Browser");
        ShadowPackageManager packages = shadowOf(login.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        TextView terms = login.findViewById(R.id.term_codition_text_view);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Intent chooser = TestHost.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected URL is built from base_url, so the check follows whatever base URL the run
        // sets.
        assertEquals(System.getProperty("base_url") + "terms", view.getDataString());
    }

    @Test
    public void otherAnswersOpenTheSignUpOrTheStore() {
        // No password yet (308): OK opens the sign-up screen.
        LoginActivity login = signIn("9988776655", "Neha#2468");
        // The 308 answer is shown through messageDialog, not activeDialog, so the wait is on that
        // field.
        assertTrue(waitFor(() -> login.messageDialog != null));
        login.messageDialog.findViewById(R.id.dialog_one_btn).performClick();
        Intent reset = nextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        // The default passed here is true, so reading false shows the activity set the extra to
        // false: sign-up mode, not forgot-password.
        assertFalse(reset.getBooleanExtra("IS_FORGOT_PASSWORD_ARG", true));

        // An app older than the server accepts (301): the update dialog, whose button opens the store.
        login.saveLoginDetails(new Gson().fromJson("{\"responseCode\":301,\"msg\":\"update\"}", NewUserResponse.class));
        assertEquals("A newer version of the app is required. Please update.",
                text(login.updateDialog, R.id.dialog_one_msg));
        login.updateDialog.findViewById(R.id.dialog_one_btn).performClick();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the suffix id= plus the package name is checked, leaving the store address itself
        // open.
        assertTrue(store.getDataString().endsWith("id=" + login.getPackageName()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedPermissionsLeadToTheAppSettings() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // On creation the activity asks for three permissions in a single request.
        assertEquals(3, asked.requestedPermissions.length);
        TestHost.answerPermissionRequests(login);
        assertTrue(login.permissionDialog.isShowing());
        // Three sentences, one for each refused permission, each followed by a space.
        assertFalse(java.util.regex.Pattern.compile("\\.\\S").matcher(text(login.permissionDialog, R.id.dialog_one_msg)).find());
        login.permissionDialog.findViewById(R.id.dialog_one_btn).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings screen is started for a result under request code 101, and the result
        // delivered below returns under it.
        assertEquals(101, settings.requestCode);
        assertNull(login.permissionDialog);

        // Back from the settings with one still refused: asked again for that one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // A canceled result, as leaving the settings by back gives; the activity still checks the
        // permissions again on this return.
        shadowOf(login).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        ShadowActivity.PermissionsRequest again = shadowOf(login).getLastRequestedPermission();
        // A different request object shows a new request was made, not the first one read again.
        assertNotEquals(asked, again);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, again.requestedPermissions[0]);
        assertEquals(1, again.requestedPermissions.length);
    }
}
