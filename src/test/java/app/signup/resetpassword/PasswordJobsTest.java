/*
 * Robolectric tests for sign-up and forgot password through ResetPasswordActivity. There,
 * ResetPasswordFragment collects the mobile number, vehicle registration and terms and asks for an
 * OTP, and CreatePasswordFragment takes the OTP and the new password. tapForOtp captures
 * System.out while a click is being answered and pulls the six-digit code that follows "OTP for
 * <mobile>: " out of it, so requestOtp and the resend step work with the code the server really
 * issued. The tests then check error and success dialogs, where nextStartedActivity says the app
 * went, and, through assertLoginAccepts, that the new password logs in. Some steps add
 * CreatePasswordFragment directly or call processPasswordResponse and sendResultMessage, to reach
 * each answer code without a server round trip.
 */
package app.signup.resetpassword;

import static host.TestHost.idle;
import static host.TestHost.nextStartedActivity;
import static host.TestHost.open;
import static host.TestHost.shown;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.UserSetPasswordResponse;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;
import com.dalrafen.suzukiconnect.ui.activity.PreLoginActivity;
import com.dalrafen.suzukiconnect.ui.activity.ResetPasswordActivity;
import com.google.gson.Gson;

import host.TestHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-up and forgot password: an OTP from the backend stand-in, then a new password on CreatePasswordFragment. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    /** Taps a button that asks the server for an OTP and reads the OTP it sends (the server's log stands in for the SMS). */
    static String tapForOtp(View button, String mobile, java.util.function.BooleanSupplier answered) {
        // The original stream is kept so it can be put back once the click has been answered.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // Autoflush is on, so every line the server prints lands in the buffer before it is read.
        System.setOut(new PrintStream(sms, true));
        try {
            button.performClick();
            // The buffer is only searched after answered turns true, which means the server has
            // already printed the OTP line.
            assertTrue(waitFor(answered));
        } finally {
            // Restored in finally so that a failed wait does not leave later output going into the
            // buffer.
            System.setOut(out);
        }
        // The pattern requires exactly six digits after the given mobile number, and find takes
        // the first match. For example, "OTP for 9988776655: 482913" yields "482913".
        Matcher otp = Pattern.compile("OTP for " + mobile + ": (\\d{6})").matcher(sms.toString());
        assertTrue(otp.find());
        return otp.group(1);
    }

    /** Fills the request form (the VRN only when given) and taps Request OTP; returns the OTP and the screen it opens. */
    static String requestOtp(ResetPasswordActivity host, String mobile, String vrn) {
        // The cast assumes the request form is what the host currently shows.
        ResetPasswordFragment form = (ResetPasswordFragment) shown(host);
        form.mobileNumberEdit.setText(mobile);
        // With a null VRN the field is left as it is, which the retry after a wrong OTP relies on,
        // since the form keeps the earlier VRN.
        if (vrn != null) {
            form.vehicleRegEdit.setText(vrn);
        }
        // The terms box must be ticked before Request OTP is enabled; the bad-input test checks
        // this.
        form.termsCheckBox.setChecked(true);
        // The request counts as answered once the host has switched to CreatePasswordFragment.
        return tapForOtp(form.requestOtpButton, mobile, () -> shown(host) instanceof CreatePasswordFragment);
    }

    /**
     * Fills all three fields and clicks Submit without waiting, so callers do their own waiting
     * for a dialog or an error.
     */
    static void submit(CreatePasswordFragment create, String otp, String password, String confirm) {
        create.otpInput.setText(otp);
        create.enterPasswordInput.setText(password);
        create.confirmPasswordInput.setText(confirm);
        create.submitButton.performClick();
    }

    /**
     * Signs in with the new credentials and passes only if the next activity started is
     * MainActivity.
     */
    static void assertLoginAccepts(String mobile, String password) {
        TestHost.signIn(mobile, password);
        Intent[] main = new Intent[1];
        // The array slot carries the started intent out of the polling lambda so its component can
        // be checked.
        assertTrue(waitFor(() -> (main[0] = nextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
    }

    /**
     * The pre-login signup button starts ResetPasswordActivity, and open brings up that intent's
     * activity.
     */
    static ResetPasswordActivity signUpScreen() {
        PreLoginActivity pre = TestHost.launch();
        pre.findViewById(R.id.signup_button).performClick();
        return open(nextStartedActivity());
    }

    @Test
    public void signUpWithAWrongOtpFirstSetsThePasswordALaterLoginAccepts() {
        ResetPasswordActivity host = signUpScreen();
        String otp = requestOtp(host, "9988776655", "DL8CX9090");
        CreatePasswordFragment create = (CreatePasswordFragment) shown(host);

        // The mistake: a wrong OTP. The server refuses it and OK leads back to the request, VRN kept.
        submit(create, otp.equals("000000") ? "111111" : "000000", "Neha#2468", "Neha#2468");
        // The submitted OTP always differs from the real one: it is 000000, or 111111 when the
        // real code happens to be 000000.
        assertTrue(waitFor(() -> create.errorDialog != null));
        assertEquals("The OTP is not correct", text(create.errorDialog, R.id.dialog_one_msg));
        create.errorDialog.findViewById(R.id.dialog_one_btn).performClick();
        // idle lets the fragment change triggered by OK run before the shown fragment is read.
        idle();
        ResetPasswordFragment again = (ResetPasswordFragment) shown(host);
        assertEquals("DL8CX9090", again.vehicleRegEdit.getText().toString());
        assertTrue(again.termsCheckBox.isChecked());

        // The VRN is passed as null because the form kept it; this request also issues a new OTP,
        // and only that code is submitted.
        otp = requestOtp(host, "9988776655", null);
        CreatePasswordFragment retry = (CreatePasswordFragment) shown(host);
        submit(retry, otp, "Neha#2468", "Neha#2468");
        assertTrue(waitFor(() -> retry.successDialog != null));
        retry.successDialog.findViewById(R.id.button1).performClick();
        // OK on the success dialog starts LoginActivity and finishes the reset host.
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());

        assertLoginAccepts("9988776655", "Neha#2468");
    }

    @Test
    public void forgotPasswordFromTheLoginWithAResentOtp() {
        PreLoginActivity pre = TestHost.launch();
        pre.findViewById(R.id.sign_in_button).performClick();
        LoginActivity login = open(nextStartedActivity());
        login.mobileEditText.setText("9123456780");
        login.findViewById(R.id.forgot_password_text_view).performClick();
        ResetPasswordActivity host = open(nextStartedActivity());
        // Back starts LoginActivity, yet the host's form is still read afterwards to check what it
        // was given.
        host.onBackPressed();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        ResetPasswordFragment form = (ResetPasswordFragment) shown(host);
        // The mobile number typed on the login screen is carried into the request form.
        assertEquals("9123456780", form.mobileNumberEdit.getText().toString());
        // With the VRN still empty the button stays disabled here; typing one enables it, even
        // though terms were never ticked in this flow.
        assertFalse(form.requestOtpButton.isEnabled());
        form.vehicleRegEdit.setText("MH02FG7788");
        assertTrue(form.requestOtpButton.isEnabled());
        // This first OTP is thrown away; only the resent one is submitted later.
        tapForOtp(form.requestOtpButton, "9123456780", () -> shown(host) instanceof CreatePasswordFragment);
        CreatePasswordFragment create = (CreatePasswordFragment) shown(host);

        // The 60 s timer ends and offers a resend; its new OTP (the one that counts) restarts the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The main looper was moved on by 61 seconds, past the 60-second timer, so the resend link
        // is now visible.
        assertEquals(View.VISIBLE, create.resendText.getVisibility());
        String sent = "An OTP has been sent to your registered mobile number";
        // The resend counts as answered once the toast shows the sent message, and the code
        // captured is the new OTP.
        String otp = tapForOtp(create.resendText, "9123456780", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds after the resend the timer text is visible again, so the resend restarted
        // the countdown.
        assertEquals(View.VISIBLE, create.otpTimerText.getVisibility());

        submit(create, otp, "Ravi@13579", "Ravi@13579");
        assertTrue(waitFor(() -> create.successDialog != null));
        assertLoginAccepts("9123456780", "Ravi@13579");
    }

    @Test
    public void theFormsRefuseBadInputWithoutAsking() {
        ResetPasswordActivity host = signUpScreen();
        ResetPasswordFragment form = (ResetPasswordFragment) shown(host);
        // The button stays disabled until the terms box is ticked, even though both fields are
        // empty.
        assertFalse(form.requestOtpButton.isEnabled());
        form.termsCheckBox.setChecked(true);
        assertTrue(form.requestOtpButton.isEnabled());
        // Each row holds the mobile number, the VRN, the expected mobile error and the expected
        // VRN error; null means that field shows no error.
        String[][] cases = {
                {"", "DL8CX9090", "This field is required", null},
                {"12345", "DL8CX9090", "Please enter a valid mobile number", null},
                {"0000000000", "DL8CX9090", "Please enter a valid mobile number", null},
                {"9988776655", "", null, "This field is required"},
                {"9988776655", "DL-8C 9090", null, "Only letters and digits are allowed in Vehicle Registration Number"}};
        for (String[] c : cases) {
            form.mobileNumberEdit.setText(c[0]);
            form.vehicleRegEdit.setText(c[1]);
            form.requestOtpButton.performClick();
            // The assertion message is the input, so a failure names the case that broke.
            assertEquals(c[0], c[2], form.mobileNumberLayout.getError() == null ? null : form.mobileNumberLayout.getError().toString());
            assertEquals(c[1], c[3], form.vehicleRegLayout.getError() == null ? null : form.vehicleRegLayout.getError().toString());
        }
        // A second later the request form is still shown, so none of the refused inputs started a
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(host) instanceof ResetPasswordFragment);

        // commitNow adds the password form at once, so the next line can read it without idling.
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, CreatePasswordFragment.newInstance("9988776655", "DL8CX9090", 1)).commitNow();
        CreatePasswordFragment create = (CreatePasswordFragment) shown(host);
        create.otpInput.setText("12345");
        // Submit stays disabled while the OTP has fewer than six characters and becomes enabled at
        // six.
        assertFalse(create.submitButton.isEnabled());
        create.otpInput.setText("123456");
        assertTrue(create.submitButton.isEnabled());
        // Each row holds the OTP, the password, the confirmation and the expected message.
        String[][] passwords = {
                {"123", "Neha#2468", "Neha#2468", "OTP must have 6 characters."},
                {"123456", "", "", "This field is required"},
                {"123456", "Neha 2468#", "Neha 2468#", "Only the special characters !@#%&*$^- are allowed."},
                {"123456", "neha2468", "neha2468", "Use at least 8 characters with a lower case letter, an upper case letter, a digit and a special character."},
                {"123456", "Neha#2468", "Neha#2469", "Passwords do not match."}};
        for (String[] p : passwords) {
            submit(create, p[0], p[1], p[2]);
            // The layout that should hold the message is chosen per row. An OTP shorter than 6
            // (such as "123") is checked on otpLayout, a message starting with "Passwords" on the
            // confirm layout, and anything else on the password layout. String.valueOf turns a
            // missing error into "null", so that case fails rather than throwing.
            String error = p[0].length() < 6 ? String.valueOf(create.otpLayout.getError())
                    : p[3].startsWith("Passwords") ? String.valueOf(create.confirmPasswordLayout.getError())
                    : String.valueOf(create.enterPasswordLayout.getError());
            assertEquals(p[1], p[3], error);
        }
        // An empty password puts the focus on the password field.
        submit(create, "123456", "", "");
        // An empty password moves the focus to the password field.
        assertTrue(create.enterPasswordInput.hasFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second neither dialog exists, which shows that no invalid submit went to the
        // server.
        assertNull(create.errorDialog);
        assertNull(create.successDialog);

        // Back from the password form gives a fresh request form, and back from there the pre-login screen.
        host.findViewById(R.id.back_button).performClick();
        idle();
        // The first back press returns to a request form, not to the pre-login screen.
        assertTrue(shown(host) instanceof ResetPasswordFragment);
        host.findViewById(R.id.back_button).performClick();
        // A second back press, on the request form, starts PreLoginActivity.
        assertEquals(PreLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachAnswerCodeReachesItsMessageAndButton() {
        // Sign-up for a number that has a password already: 307, OK opens the login.
        ResetPasswordActivity host = signUpScreen();
        // The number and vehicle below belong to an account that already has a password.
        ResetPasswordFragment form = (ResetPasswordFragment) shown(host);
        form.mobileNumberEdit.setText("9876543210");
        form.vehicleRegEdit.setText("DL3CAB1234");
        form.termsCheckBox.setChecked(true);
        form.requestOtpButton.performClick();
        // The answer's message is shown in the dialog held in progressDialog, so the test waits
        // for that field.
        assertTrue(waitFor(() -> form.progressDialog != null));
        assertEquals("You are already registered. Please log in.", text(form.progressDialog, R.id.dialog_one_msg));
        form.progressDialog.findViewById(R.id.dialog_one_btn).performClick();
        // For this answer, OK starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // A vehicle that is not the user's: 404, OK stays on the form.
        form.vehicleRegEdit.setText("DL1AA0001");
        // Only the VRN changes, to a vehicle that does not match the mobile number.
        form.requestOtpButton.performClick();
        assertTrue(waitFor(() -> form.progressDialog != null));
        assertEquals("No account matches this mobile number and vehicle", text(form.progressDialog, R.id.dialog_one_msg));
        form.progressDialog.findViewById(R.id.dialog_one_btn).performClick();
        // For this answer, OK clears progressDialog and starts no activity, so the user stays on
        // the form.
        assertNull(form.progressDialog);
        assertNull(nextStartedActivity());

        // The set-password codes: 410 and 310 lead back to the request with the VRN, others only close.
        Gson gson = new Gson();
        // Each code gets a fresh CreatePasswordFragment added on top of the same host.
        for (int code : new int[]{500, 410, 310}) {
            host.getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CreatePasswordFragment.newInstance("9876543210", "DL3CAB1234", 1)).commitNow();
            CreatePasswordFragment create = (CreatePasswordFragment) shown(host);
            // The response is built from JSON and handed straight to processPasswordResponse,
            // bypassing the network. For example, code 410 becomes {"responseCode":410,"msg":"code
            // 410"}, and "code 410" is expected in the dialog.
            create.processPasswordResponse(gson.fromJson("{\"responseCode\":" + code + ",\"msg\":\"code " + code + "\"}",
                    UserSetPasswordResponse.class));
            idle();
            assertEquals("code " + code, text(create.errorDialog, R.id.dialog_one_msg));
            create.errorDialog.findViewById(R.id.dialog_one_btn).performClick();
            idle();
            // After OK, 410 and 310 show the request form again, while 500 leaves the password
            // form in place.
            assertEquals(code != 500, shown(host) instanceof ResetPasswordFragment);
        }

        // A resend answered 310 shows the error dialog; any other code is a toast.
        CreatePasswordFragment create = CreatePasswordFragment.newInstance("9876543210", "DL3CAB1234", 1);
        // Added with commitNow so sendResultMessage finds the fragment attached.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, create).commitNow();
        create.sendResultMessage(404, "not found");
        create.sendResultMessage(310, "Please request a new OTP");
        idle();
        assertEquals("not found", ShadowToast.getTextOfLatestToast());
        // The 404 result ended as a toast and the 310 result as the error dialog's message.
        assertEquals("Please request a new OTP", text(create.errorDialog, R.id.dialog_one_msg));
    }
}
