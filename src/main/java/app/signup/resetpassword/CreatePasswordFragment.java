/*
 * Collects a six-character OTP and a new password entered twice, checks them locally, and sends a
 * set-password request built from the mobile number, vehicle registration and oaiCode passed in
 * through newInstance. Network results arrive through LiveData observers (SetPasswordCallback,
 * ForgotPasswordCallback, NewUserTokenCallback), which pass them to processPasswordResponse or
 * sendResultMessage. Those methods post numbered Messages to a main-looper MessageHandler, which
 * shows the success dialog, the error dialog or a toast. A 60-second OtpCountDownTimer switches
 * between the countdown text and the resend link. It starts in onCreateView and restarts after a
 * resend returns 200. The static accessors at the end are how those separate classes reach the
 * fragment's views, dialogs and host activity.
 */
package app.signup.resetpassword;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.CommonUtils;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import app.dialog.InputValidator;
import app.listeners.BaseActivity;
import d.f.a.j.fragment.BaseFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_request.ForgotPasswordRequest;
import com.dalrafen.suzukiconnect.model.gson_request.NewUserTokenRequest;
import com.dalrafen.suzukiconnect.model.gson_request.UserSetPasswordRequest;
import com.dalrafen.suzukiconnect.model.gson_response.UserSetPasswordResponse;

import java.util.Objects;

/**
 * Implementing ActionMode.Callback lets the fragment register itself on the three text fields. Its
 * callbacks return false or do nothing, so no selection or insertion action mode starts and the
 * copy and paste menus never appear.
 */
public class CreatePasswordFragment extends BaseFragment implements View.OnClickListener, ActionMode.Callback {

    /**
     * oaiCode, vehicleRegNo and mobileNumber are read from the fragment arguments in onCreateView
     * and used by submitPassword, where mobileNumber must parse as a long.
     */
    public int oaiCode;
    public String vehicleRegNo;
    public String mobileNumber;
    /**
     * MessageHandler runs on the main looper, so each message sent by processPasswordResponse or
     * sendResultMessage is handled on the UI thread after the current callback returns.
     */
    public Handler handler = new MessageHandler(this,Looper.getMainLooper());
    /**
     * Set in onAttach. onCreate, the click handler and all listener classes dereference it, so it
     * must be assigned before any of them run.
     */
    public BaseActivity hostActivity;
    public TextInputEditText otpInput;
    public Button submitButton;
    public TextInputEditText enterPasswordInput;
    public TextInputEditText confirmPasswordInput;
    public TextView otpTimerText;
    public TextView resendText;
    /**
     * One timer per fragment, 60,000 ms in total with a tick every 1,000 ms. It is started in
     * onCreateView, restarted by MessageHandler after a 200 resend, and cancelled in
     * onDestroyView.
     */
    public CountDownTimer otpCountDownTimer = new OtpCountDownTimer(this,60000,1000);
    public TextInputLayout otpLayout;
    public TextInputLayout enterPasswordLayout;
    public TextInputLayout confirmPasswordLayout;
    public AlertDialog alertDialog;
    /**
     * Read from the host activity's intent extras, not from the fragment arguments. It decides
     * which request the resend link sends.
     */
    public boolean isForgotPassword;
    public final String logTag = CreatePasswordFragment.class.getCanonicalName();
    /**
     * successDialog and errorDialog also act as guards: the show methods build a dialog only while
     * the matching field is null, and the click listeners set it back to null after dismissing.
     */
    public Dialog successDialog;
    public Dialog errorDialog;
    public CreatePasswordFragment() {
    }

    /**
     * Stores the arguments under the keys that onCreateView reads back. Without these arguments
     * mobileNumber stays null, and Long.parseLong in submitPassword throws NumberFormatException.
     */
    public static CreatePasswordFragment newInstance(String mobileNumber, String vrn, int oai) {
        CreatePasswordFragment fragment = new CreatePasswordFragment();
        Bundle args = new Bundle();
        args.putString("ARG_MOBILE_NUMBER",mobileNumber);
        args.putString("ARG_VRN",vrn);
        args.putInt("ARG_OAI",oai);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The cast below assumes the host extends BaseActivity; any other host throws
        // ClassCastException.
        super.onAttach(context);
        // get the host activity
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onClick(final View v) {
        // Submit validates all three fields before sending anything. The resend link clears the
        // OTP and requests a new one. Taps on the timer text fall through with no action.
        switch (v.getId()) {
            case R.id.submit_button: {
                DebugLog.logDebug(logTag, "submit button clicked");
                // requireNonNull throws if an EditText returns a null Editable, instead of letting
                // validation treat that as empty input.
                String otp = Objects.requireNonNull(otpInput.getText()).toString();
                String confirmPass = Objects.requireNonNull(confirmPasswordInput.getText()).toString();
                String password = Objects.requireNonNull(enterPasswordInput.getText()).toString();
                // Every check runs even after an earlier one fails, so all field errors show at
                // once. The last failing field to call requestFocus keeps focus: a bad OTP plus an
                // empty password leaves focus on the password.
                boolean isInputValid = true;
                // check otp
                if (TextUtils.isEmpty(otp)) {
                    otpLayout.setError(hostActivity.getResources().getString(R.string.error_field_required));
                    otpInput.requestFocus();
                    isInputValid = false;
                } else if (!InputValidator.isMinLengthSix(otp)) {
                    otpLayout.setError(hostActivity.getResources().getString(R.string.otp_invalid_error));
                    otpInput.requestFocus();
                    isInputValid = false;
                } else {
                    // Clearing on success removes an error left by an earlier failed submit.
                    otpLayout.setError(null);
                }

                //check password
                if (TextUtils.isEmpty(password)) {
                    enterPasswordLayout.setError(hostActivity.getResources().getString(R.string.error_field_required));
                    enterPasswordInput.requestFocus();
                    isInputValid = false;
                } else if (InputValidator.hasInvalidPasswordChar(password)){
                    enterPasswordLayout.setError(hostActivity.getResources().getString(R.string.special_characters_allowed_in_password));
                    enterPasswordInput.requestFocus();
                    isInputValid = false;
                } else if (!InputValidator.isStrongPassword(password)){
                    enterPasswordLayout.setError(hostActivity.getResources().getString(R.string.password_error));
                    enterPasswordInput.requestFocus();
                    isInputValid = false;
                } else if (!confirmPass.equals(password)) {
                    // The password itself is valid here, so its old error is cleared and the error
                    // is shown on the confirm field instead.
                    enterPasswordLayout.setError(null);
                    confirmPasswordInput.requestFocus();
                    confirmPasswordLayout.setError(hostActivity.getResources().getString(R.string.password_should_be_same));
                    isInputValid = false;
                } else
                    confirmPasswordLayout.setError(null);
                DebugLog.logDebug(logTag,"input valid :"+ isInputValid);
                if (isInputValid) {
                    AppUtils.logAnalyticsEvent(hostActivity, "User taps on submit", "SConnect_Android_Create_Password_Submit", "Create Password");
                    String deviceId = AppUtils.getDeviceImei(hostActivity);
                    DebugLog.logDebug(logTag,"input validated : deviceId :" + deviceId);
                    // A null or empty device id stops the submit without a message.
                    // onRequestPermissionsResult can repeat it later using the current field text.
                    if (!TextUtils.isEmpty(deviceId)) {
                        submitPassword(deviceId, otpInput.getText().toString(), enterPasswordInput.getText().toString());
                    }
                }
                break;
            }
            case R.id.resend_text: {
                AppUtils.logAnalyticsEvent(hostActivity, "User taps on resend otp", "SConnect_Android_Create_Password_Resend_OTP", "Create Password");
                // Clearing the OTP also fires OtpTextWatcher, which disables the submit button
                // until six new characters are typed.
                otpInput.setText("");
                hostActivity.hideSoftKeyboard();
                String deviceId = AppUtils.getDeviceImei(hostActivity);
                // These values come from AppPrefs, not the fragment arguments. The stored number
                // must be a decimal long, or Long.parseLong throws NumberFormatException before
                // any request is sent.
                long mobileNumber = Long.parseLong(AppPrefs.getString("STORED_USER_MOBILE_NUMBER", ""));
                String vehicleRegNo = AppPrefs.getString("STORED_VEHICLE_REG_NO", "");
                // The please-wait title is set before the request; the matching observer calls the
                // host refresh when a result arrives.
                setHostTitle(hostActivity.getResources().getString(R.string.please_wait_msg));
                // Forgot-password mode requests again through forgotPassword, otherwise through
                // newUserToken. Both results end in sendResultMessage, where 310 becomes an error
                // dialog and any other code a toast.
                if (isForgotPassword) {
                    ForgotPasswordRequest request = new ForgotPasswordRequest(mobileNumber,
                            vehicleRegNo, deviceId, "ANDROID", "1.0.11");
                    // observe(this, ...) ties delivery to the fragment's lifecycle, so the
                    // observer is removed when the fragment is destroyed.
                    application.getAppSession().forgotPassword(request).observe(this, new ForgotPasswordCallback(this));
                } else {
                    NewUserTokenRequest newUserTokenRequest = new NewUserTokenRequest(mobileNumber,
                            vehicleRegNo, deviceId, "ANDROID", "1.0.11");
                    application.getAppSession().newUserToken(newUserTokenRequest).observe(this, new NewUserTokenCallback(this));
                }
                break;
            }
            case R.id.otp_timer: {

                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(logTag,"onCreate");
        // get the fire base analytics.
        application = MConnectApplication.instance;
        // application is assigned just above and is the field the request methods use.
        // setCurrentScreen needs hostActivity, which is already set because onAttach always runs
        // before onCreate.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        firebaseAnalytics.setCurrentScreen(hostActivity, "Create Password", null /* class override */);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout params of the layout's root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_create_password,null);
        otpInput = view.findViewById(R.id.otp_edit_text);
        submitButton = view.findViewById(R.id.submit_button);
        confirmPasswordInput = view.findViewById(R.id.confirm_password_edit_text);
        enterPasswordInput = view.findViewById(R.id.enter_password_edit_text);
        otpLayout = view.findViewById(R.id.otp_layout);
        otpTimerText = view.findViewById(R.id.otp_timer);
        resendText = view.findViewById(R.id.resend_text);
        enterPasswordLayout = view.findViewById(R.id.enter_password_layout);
        confirmPasswordLayout = view.findViewById(R.id.confirm_password_layout);
        // isForgotPassword keeps its false default when the activity has no intent extras.
        if (hostActivity.getIntent() != null) {
            Bundle args = hostActivity.getIntent().getExtras();
            if (null != args) {
                isForgotPassword = args.getBoolean("IS_FORGOT_PASSWORD_ARG", false);
            }
        }
        enterPasswordInput.setTransformationMethod(new PasswordMaskTransformation());
        confirmPasswordInput.setTransformationMethod(new PasswordMaskTransformation());

        // OtpTextWatcher enables submit only for an OTP of exactly six characters.
        // PasswordTextWatcher flags bad characters as the user types.
        otpInput.addTextChangedListener(new OtpTextWatcher(this));
        enterPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
        confirmPasswordInput.addTextChangedListener(new MyTripReportCallback(this));

        submitButton.setOnClickListener(this);
        otpTimerText.setOnClickListener(this);
        resendText.setOnClickListener(this);

        // Shows the invalid-OTP error when the field loses focus, before any submit.
        otpInput.setOnFocusChangeListener(new OtpFocusListener(this));

        // Fragment arguments from newInstance supply the request identity. Without them the three
        // fields keep their null or 0 defaults.
        Bundle arg = getArguments();
        if (arg != null){
            mobileNumber = arg.getString("ARG_MOBILE_NUMBER","");
            vehicleRegNo = arg.getString("ARG_VRN","");
            oaiCode = arg.getInt("ARG_OAI");
        }
        // for setting custom action mode callback
        otpInput.setCustomSelectionActionModeCallback(this);
        enterPasswordInput.setCustomSelectionActionModeCallback(this);
        confirmPasswordInput.setCustomSelectionActionModeCallback(this);
        // Insertion action mode callbacks exist only from API 23 (M), so the paste menu on an
        // empty field is blocked only there. Selection callbacks are set at every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            otpInput.setCustomInsertionActionModeCallback(this);
            enterPasswordInput.setCustomInsertionActionModeCallback(this);
            confirmPasswordInput.setCustomInsertionActionModeCallback(this);
        }
        // Starting here means each newly created view, including one rebuilt when the back stack
        // returns to it, restarts the full 60-second countdown.
        otpCountDownTimer.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks that would write to views that no longer exist. The dialogs are
        // dismissed and cleared so none outlives the view and the show methods can build new ones
        // later.
        otpCountDownTimer.cancel();
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (successDialog != null){
            successDialog.dismiss();
            successDialog =null;
        }
        if (errorDialog != null){
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. If the first permission is granted, the submit is
        // repeated with the device id and the current OTP and password text. A denial or an empty
        // result does nothing.
        switch (requestCode){
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission is available. Proceed with creating new user
                    submitPassword(AppUtils.getDeviceImei(hostActivity),otpInput.getText().toString(),enterPasswordInput.getText().toString());
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Builds the request from the arguments stored in onCreateView plus the given device id, OTP
     * and password. mobileNumber must be a decimal long, or Long.parseLong throws before anything
     * is sent.
     */
    public final void submitPassword(final String deviceId, final String otp, final String password){
        // create the request
        setHostTitle(hostActivity.getResources().getString(R.string.please_wait_msg));
        UserSetPasswordRequest passwordRequest = new UserSetPasswordRequest(
                Long.parseLong(mobileNumber),vehicleRegNo,otp,oaiCode,deviceId,
                "ANDROID", "1.0.11", password
        );
        // SetPasswordCallback receives the result and passes its data to processPasswordResponse.
        application.getAppSession().setUserPassword(passwordRequest).observe(this, new SetPasswordCallback(this));
    }

    /**
     * Maps the server code to a handler message. 200 or 201 become what 1 carrying the message
     * text; every other code becomes what 2 with the code in arg1 for ErrorDialogClickListener. A
     * null response sends nothing.
     */
    public final void processPasswordResponse(@Nullable final UserSetPasswordResponse userSetPasswordResponse) {
        if (userSetPasswordResponse != null) {
            switch (userSetPasswordResponse.getResponseCode()) {
                case 200:
                case 201: {
                    // The success message is skipped when the fragment is no longer attached. The
                    // error path has no such check and relies on the host test inside
                    // showErrorDialog.
                    if (getActivity() != null) {
                        Message successMessage = Message.obtain();
                        successMessage.what = 1;
                        successMessage.obj = userSetPasswordResponse.getMsg();
                        handler.sendMessage(successMessage);
                    }
                    break;
                }
                // 401 and 410 build the same message as the default branch. Only
                // ErrorDialogClickListener treats them specially, by opening
                // ResetPasswordFragment.
                case 401:
                case 410: {
                    // send an error message to the handler
                    Message errorMessage = Message.obtain();
                    errorMessage.what = 2;
                    errorMessage.obj = userSetPasswordResponse.getMsg();
                    errorMessage.arg1 = userSetPasswordResponse.getResponseCode();
                    handler.sendMessage(errorMessage);
                    break;
                }
                default: {
                    // send an error message to the handler
                    Message errorMessage = Message.obtain();
                    errorMessage.what = 2;
                    errorMessage.obj = userSetPasswordResponse.getMsg();
                    errorMessage.arg1 = userSetPasswordResponse.getResponseCode();
                    handler.sendMessage(errorMessage);
                }
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    /**
     * Shows the password-created dialog: a green tick, two lines of text from string resources and
     * a single OK button wired to GoToLoginClickListener.
     */
    public static void showSuccessDialog(final CreatePasswordFragment fragment, String message) {
        // Nothing is shown if the host is gone or finishing. A second success message is ignored
        // while successDialog is set.
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            if (fragment.successDialog == null) {
                Resources resources = fragment.hostActivity.getResources();
                Activity activity = fragment.hostActivity;
                Drawable icon = resources.getDrawable(R.drawable.tick_green, null);
                String text = resources.getString(R.string.password_created_text), text3 = resources.getString(R.string.successfully_text),
                        buttonCaption = resources.getString(R.string.button_ok_caps);
                GoToLoginClickListener listener1 = new GoToLoginClickListener(fragment);
                Dialog dialog = new Dialog(activity);
                if (dialog.getWindow() != null)
                    CommonUtils.applyWindowFlags(0, dialog.getWindow(), dialog, 1);
                LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflater != null) {
                    View rootView = layoutInflater.inflate(R.layout.dialog_with_image, null);
                    ImageView imageView_1 = rootView.findViewById(R.id.image);
                    TextView smallText_1 = rootView.findViewById(R.id.small_text_1), greenText = rootView.findViewById(R.id.green_text);
                    TextView smallText_2 = rootView.findViewById(R.id.small_text_2);
                    TextView b1 = rootView.findViewById(R.id.button1), b2 = rootView.findViewById(R.id.button2);

                    // Each view is hidden when its resource is null. smallText_2 and the second
                    // button are always hidden, which leaves one button.
                    if (icon != null) {
                        imageView_1.setVisibility(View.VISIBLE);
                        imageView_1.setImageDrawable(icon);
                    } else
                        imageView_1.setVisibility(View.GONE);
                    if (text != null) {
                        smallText_1.setVisibility(View.VISIBLE);
                        smallText_1.setText(text);
                    } else
                        smallText_1.setVisibility(View.GONE);
                    smallText_2.setVisibility(View.GONE);
                    if (text3 != null) {
                        greenText.setVisibility(View.VISIBLE);
                        greenText.setText(text3);
                    } else
                        greenText.setVisibility(View.GONE);
                    if (buttonCaption != null) {
                        b1.setVisibility(View.VISIBLE);
                        b1.setText(buttonCaption);
                    } else
                        b1.setVisibility(View.GONE);

                    b2.setVisibility(View.GONE);

                    b1.setOnClickListener(listener1);

                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(rootView);
                }

                fragment.successDialog = dialog;
                // With setCancelable(false) and setCanceledOnTouchOutside(false), the OK button,
                // which opens login, is the only way to close the dialog.
                fragment.successDialog.setCancelable(false);
                // show the dialog
                fragment.successDialog.show();
            }
        }
    }

    /**
     * Shows a one-button error dialog with the server message; its listener uses errorCode to
     * decide whether to open ResetPasswordFragment. Nothing happens while the host is missing or
     * finishing or an error dialog is already set.
     */
    public static void showErrorDialog(final CreatePasswordFragment fragment, String message, int errorCode) {
        // check for not null host
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            // check if error dialog is null
            if (fragment.errorDialog == null) {
                // create a dialog using DialogFactory.
                Resources resources = fragment.hostActivity.getResources();
                fragment.errorDialog = DialogFactory.createOneButtonDialog(fragment.hostActivity,
                        message, resources.getString(R.string.button_ok_caps), new ErrorDialogClickListener(fragment,errorCode));
                // set not cancellable
                fragment.errorDialog.setCancelable(false);
                fragment.errorDialog.show();
            }
        }
    }

    /**
     * Handles results of the resend requests. For 310, arg1 is not set, so
     * ErrorDialogClickListener receives 0 and only closes the dialog. Any other code becomes a
     * what 1001 toast that carries the code, so MessageHandler can restart the timer on 200.
     */
    public final void sendResultMessage(final int responseCode, final String message) {
        if (responseCode == 310) {
            Message errorMessage = Message.obtain();
            errorMessage.what = 2;
            errorMessage.obj = message;
            handler.sendMessage(errorMessage);
        } else {
            Message msg = Message.obtain();
            msg.what = 1001;
            msg.obj = message;
            msg.arg1 = responseCode;
            handler.sendMessage(msg);
        }

    }

    /**
     * Masks the password fields with '*'. The returned sequence keeps the source length, so the
     * view draws one asterisk per typed character.
     */
    public class PasswordMaskTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        private class MaskedCharSequence implements CharSequence {
            public CharSequence text;
            public MaskedCharSequence(CharSequence text) {
                this.text = text;
            }

            @Override
            public int length() {
                return text.length();
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return text.subSequence(start, end);
            }
        }
    }

    /**
     * true shows the countdown and hides the resend link, and false does the reverse, so exactly
     * one is visible. Both cases also hide the soft keyboard.
     */
    public static void setTimerVisible(CreatePasswordFragment fragment, boolean isVisible) {
        // visibility of the timer and resend text view
        fragment.otpTimerText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        fragment.resendText.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        fragment.hostActivity.hideSoftKeyboard();
    }

    /**
     * The static accessors and setters below are how the listener, watcher, timer and callback
     * classes reach the fragment's fields and methods.
     */
    public static BaseActivity getHostActivity(CreatePasswordFragment fragment) {
        return fragment.hostActivity;
    }

    public static TextInputLayout getConfirmPasswordLayout(CreatePasswordFragment fragment) {
        return fragment.confirmPasswordLayout;
    }

    /**
     * The setters return the stored value. The click listeners pass null here so the show methods
     * will build a dialog again.
     */
    public static Dialog setSuccessDialog(CreatePasswordFragment fragment, Dialog successDialog) {
        fragment.successDialog = successDialog;
        return fragment.successDialog;
    }

    public static Dialog setErrorDialog(CreatePasswordFragment fragment, Dialog errorDialog) {
        fragment.errorDialog = errorDialog;
        return fragment.errorDialog;
    }

    public static void forwardResultMessage(CreatePasswordFragment fragment, int responseCode, String message) {
        fragment.sendResultMessage(responseCode, message);
    }

    public static Dialog getSuccessDialog(CreatePasswordFragment fragment) {
        return fragment.successDialog;
    }

    public static Dialog getErrorDialog(CreatePasswordFragment fragment) {
        return fragment.errorDialog;
    }

    /**
     * hidePasswordProgress, hideForgotProgress and hideNewUserProgress all just call refreshHost;
     * they differ only in which callback uses them.
     */
    public static void hidePasswordProgress(CreatePasswordFragment fragment) {
        fragment.refreshHost();
    }

    public static TextInputLayout getEnterPasswordLayout(CreatePasswordFragment fragment) {
        return fragment.enterPasswordLayout;
    }

    public static Button getSubmitButton(CreatePasswordFragment fragment) {
        return fragment.submitButton;
    }

    public static TextInputEditText getOtpInput(CreatePasswordFragment fragment) {
        return fragment.otpInput;
    }

    public static TextInputLayout getOtpLayout(CreatePasswordFragment fragment) {
        return fragment.otpLayout;
    }

    public static TextView getTimerText(CreatePasswordFragment fragment) {
        return fragment.otpTimerText;
    }

    public static void handlePasswordResponse(CreatePasswordFragment fragment, UserSetPasswordResponse userSetPasswordResponse) {
        fragment.processPasswordResponse(userSetPasswordResponse);
    }

    public static void hideForgotProgress(CreatePasswordFragment fragment) {
        fragment.refreshHost();
    }

    public static void hideNewUserProgress(CreatePasswordFragment fragment) {
        fragment.refreshHost();
    }
}
