/*
 * Runs the screen that collects a mobile number and a vehicle registration number, checks them,
 * and requests an OTP. It works in sign-up mode or forgot-password mode, as set by the host
 * activity's intent extras. The package's listener classes reach its views and dialogs through the
 * static accessors at the end. Results come back through observers. Response code 200 pushes
 * CreatePasswordFragment; any other code posts a message to uiHandler, which shows an error
 * dialog. hostActivity is set in onAttach, and onCreate and onCreateView depend on it already
 * being set.
 */
package app.signup.resetpassword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_request.ForgotPasswordRequest;
import com.dalrafen.suzukiconnect.model.gson_request.NewUserTokenRequest;
import com.dalrafen.suzukiconnect.model.gson_response.ForgotPasswordResponse;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserTokenResponse;

import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.InputValidator;
import app.listeners.BaseActivity;
import d.f.a.j.fragment.BaseFragment;

/**
 * Sign up / reset password screen that requests an OTP for a mobile number
 * and a vehicle registration number.
 */
public class ResetPasswordFragment
    extends BaseFragment
    implements View.OnClickListener
{
    /**
     * The canonical class name, used as the tag for debug logs and returned by getTag.
     */
    public final String         logTag   =
        ResetPasswordFragment.class.getCanonicalName();
    /**
     * Set in onCreateView from the host's support fragment manager. It is used to show
     * WhyMobileFragment and to add CreatePasswordFragment.
     */
    public       FragmentManager mFragmentManager;
    public       BaseActivity hostActivity;
    public MConnectApplication app;

    public TextInputLayout mobileNumberLayout;
    public TextInputLayout vehicleRegLayout;

    public TextInputEditText mobileNumberEdit;
    public TextInputEditText vehicleRegEdit;

    public CheckBox termsCheckBox;

    public  Button requestOtpButton;

    public String mobileNumber;
    public String vehicleRegNumber;

    /**
     * Holds the one-button error dialog that ErrorDialogHandler creates. While this field is
     * non-null, further error dialogs are skipped. DialogButtonListener and onDestroyView clear
     * it.
     */
    public Dialog progressDialog;

    /**
     * Read from the IS_FORGOT_PASSWORD_ARG extra. It selects the request type, the analytics
     * names, the visible containers and whether the text watchers control the button.
     */
    public boolean isForgotPassword = false;
    /**
     * Read from the fragment arguments. When true, the stored registration number is prefilled and
     * the button starts enabled.
     */
    public boolean showVehicleRegNo = false;
    /**
     * Taken from an extra, or else from the stored mobile number preference. In forgot-password
     * mode this value is written into the mobile number field.
     */
    public String  storedPassword   = "";

    /**
     * The no-internet dialog from onClick; onPause dismisses it and clears the field.
     */
    public Dialog pendingDialog;

    /**
     * The locate dialog from displayWhyVinDialog, kept so that DismissClickListener can dismiss
     * it.
     */
    public Dialog infoDialog = null;

    /**
     * Bound to the main looper, so error dialogs are created on the UI thread whatever thread
     * posts the message.
     */
    public Handler uiHandler = new ErrorDialogHandler(this, Looper.getMainLooper());

    public ResetPasswordFragment() {
    }

    @Override
    public void onAttach(Context context) {
        DebugLog.logDebug(logTag, "onAttach");
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity. Other activities fail here with a
        // ClassCastException.
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.why_mobile_container: {

                // Shows the explanation dialog fragment with an empty tag after logging an
                // analytics event.
                AppUtils.logAnalyticsEvent(hostActivity, "User taps on why mobile number", "SConnect_Android_SignUp_Why_Mobile_No", "Sign Up");
                DialogFragment fragment = new WhyMobileFragment();
                fragment.show(mFragmentManager, "");
            }
            break;
            case R.id.why_vrn_container: {

                // The same tap is logged under different event names in the two modes.
                if (isForgotPassword) {
                    AppUtils.logAnalyticsEvent(hostActivity, "User taps on Locate of Reset password screen.",
                                               "SConnect_Android_Reset_Password_Locate_VRN",
                                               "Reset Password");
                }
                else {
                    AppUtils.logAnalyticsEvent(hostActivity, "User taps on Locate.", "SConnect_Android_SignUp_Locate_VRN",
                                               "Sign Up");
                }

                displayWhyVinDialog();
            }
            break;
            case R.id.request_otp_button:
                // Hides the keyboard before validation, so error messages and dialogs are not
                // covered by it.
                hideSoftKeyboard(requestOtpButton);

                // When AppUtils.isFeatureEnabled returns false, no validation runs and the
                // no-internet dialog is shown instead.
                if (AppUtils.isFeatureEnabled(hostActivity)) {
                    if (isForgotPassword) {
                        // Forgot-password mode hides the terms container. Checking the box here
                        // lets the isChecked test below pass.
                        termsCheckBox.setChecked(true);
                        AppUtils.logAnalyticsEvent(hostActivity, "User taps on request otp of Reset Password screen",
                                                   "SConnect_Android_Reset_Password_Request_OTP",
                                                   "Reset Password");
                    }
                    else {
                        AppUtils.logAnalyticsEvent(hostActivity, "User taps on request otp to create password.",
                                                   "SConnect_Android_SignUp_Request_OTP",
                                                   "Sign Up");
                    }

                    // If the box is unchecked, the tap does nothing more.
                    if (termsCheckBox.isChecked()) {
                        boolean valid = true;

                        final EditText mobileNoEditor = mobileNumberLayout.getEditText();
                        final EditText vehicleRegEditor = vehicleRegLayout.getEditText();

                        if (mobileNoEditor != null) {
                            mobileNumber = mobileNoEditor.getText()
                                                         .toString();
                        }

                        // The registration number is saved to preferences before it is checked, so
                        // even an invalid entry is stored. onCreateView prefills it when
                        // showVehicleRegNo is set.
                        if (vehicleRegEditor != null) {
                            vehicleRegNumber = vehicleRegEditor.getText().toString();
                            AppPrefs.putString(hostActivity, "STORED_VEHICLE_REG_NO",
                                                vehicleRegNumber);
                        }

                        // The two fields are checked independently, so both can show errors at
                        // once. If both fail, focus ends on the registration field because it
                        // requests focus last.
                        if (mobileNumber.isEmpty()) {
                            mobileNumberLayout.setError(hostActivity.getResources()
                                                                 .getString(R.string
                                                              .error_field_required));
                            mobileNumberLayout.requestFocus();
                            valid = false;
                        }
                        else if (!InputValidator.isValidPhone(mobileNumber)) {
                            mobileNumberLayout.requestFocus();
                            mobileNumberLayout.setError(hostActivity.getResources()
                                                                 .getString(R.string
                                                              .error_invalid_mobile));
                            valid = false;
                        }

                        // Check for a valid vehicle registration number.
                        if (TextUtils.isEmpty(vehicleRegNumber)) {
                            vehicleRegLayout.requestFocus();
                            vehicleRegLayout.setError(hostActivity.getResources()
                                                               .getString(R.string.error_field_required));
                            valid = false;
                        }
                        else if (InputValidator.isInvalidRegNo(vehicleRegNumber)) {
                            vehicleRegLayout.requestFocus();
                            // The failure message is a format string filled with the field's hint
                            // text.
                            vehicleRegLayout.setError(String.format(hostActivity.getResources()
                                                                             .getString(R.string
                                                              .vehicle_registration_character_fail_message),
                                                           vehicleRegEdit.getHint()
                                                           .toString()));
                            valid = false;
                        }

                        // validated information and send otp
                        if (valid) {
                            final String imei = AppUtils.getDeviceImei(hostActivity);
                            if (!TextUtils.isEmpty(imei)) {
                                requestOtp(imei);
                            }
                        }

                    }

                }
                else {
                    pendingDialog = AppUtils.createNoInternetDialog(hostActivity);
                    pendingDialog.show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        DebugLog.logDebug(logTag, "onCreate");
        app = MConnectApplication.instance;
        // The default analytics screen name. Forgot-password mode replaces it below.
        String name = "Sign Up";
        // hostActivity must already be set by onAttach. A true forgot password flag in the extras
        // switches the analytics screen name to Reset Password.
        final Intent intent = hostActivity.getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                isForgotPassword = bundle.getBoolean("IS_FORGOT_PASSWORD_ARG",
                                                     false);
                if (isForgotPassword) {
                    name = "Reset Password";
                }
            }
        }

        // Reports the screen name to Firebase Analytics for the host activity.
        FirebaseAnalytics.getInstance(app)
                         .setCurrentScreen(hostActivity, name, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_reset_password, null);

        mFragmentManager = hostActivity.getSupportFragmentManager();

        RelativeLayout mainLayout = (RelativeLayout) mView.findViewById(R.id.mainView);

        mobileNumberLayout = (TextInputLayout) mView.findViewById(R.id.mobile_number_layout);
        vehicleRegLayout = (TextInputLayout) mView.findViewById(R.id.veh_reg_number_layout);

        mobileNumberEdit = (TextInputEditText) mView.findViewById(R.id.mobile_number);
        vehicleRegEdit = (TextInputEditText) mView.findViewById(R.id.vehicle_reg_no);

        ViewGroup whyMobileContainer = (ViewGroup) mView.findViewById(R.id.why_mobile_container);

        termsCheckBox = (CheckBox) mView.findViewById(R.id.term_condition_check_box);

        requestOtpButton = (Button) mView.findViewById(R.id.request_otp_button);
        TextView resetPasswordText = (TextView) mView.findViewById(R.id.reset_password_text);

        ViewGroup termContainer = (ViewGroup) mView.findViewById(R.id.term_container);

        final TextView termConditionTextView = (TextView) mView.findViewById(R.id.term_codition_text_view);
        final LinearLayout whyVrnContainer = (LinearLayout) mView.findViewById(R.id.why_vrn_container);

        final Intent intent = hostActivity.getIntent();

        if (intent != null) {
            final Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // The mode is read again here together with storedPassword. Its default is the
                // mobile number that requestOtp saved last time.
                isForgotPassword = bundle.getBoolean("IS_FORGOT_PASSWORD_ARG", false);
                storedPassword = bundle.getString("PASSWORD_FOR_MOBILE_NUMBER_TO_RESET",
                                                  AppPrefs.getString("STORED_USER_MOBILE_NUMBER",
                                                                     ""));
                // Forgot-password mode hides the explanation container and the terms container,
                // and switches the heading text.
                whyMobileContainer.setVisibility(((isForgotPassword) ? View.GONE : View.VISIBLE));

                termContainer.setVisibility(((isForgotPassword) ? View.GONE : View.VISIBLE));
                resetPasswordText.setText(((isForgotPassword) ? hostActivity.getResources()
                                                                       .getString(R.string
                                                             .tv_reset_password) : hostActivity
                    .getResources()
                    .getString(R.string
                                   .sign_up_txt)));
            }
        }

        whyMobileContainer.setOnClickListener(this);
        whyVrnContainer.setOnClickListener(this);
        requestOtpButton.setOnClickListener(this);

        if (isForgotPassword) {
            // This prefill runs before the text watchers are attached below, so it does not
            // trigger them.
            mobileNumberEdit.setText(storedPassword);
        }

        // Logged before the arguments are read, so this shows the value the field held before this
        // call.
        DebugLog.logDebug(logTag, "mShowRegNo :" + showVehicleRegNo);

        if (getArguments() != null) {
            // A missing key yields false.
            showVehicleRegNo = getArguments().getBoolean("SHOW_VEHICLE_REG_NO");
        }

        // The checkbox is set before TermsCheckedListener is attached, so that listener does not
        // fire here; the button is enabled directly instead.
        if (showVehicleRegNo) {

            vehicleRegEdit.setText(AppPrefs.getString("STORED_VEHICLE_REG_NO",
                                                      ""));
            requestOtpButton.setClickable(true);
            requestOtpButton.setEnabled(true);
            termsCheckBox.setChecked(true);
            requestOtpButton.setBackgroundResource(R.drawable.blue_button);
        }

        final SpannableString ss = new SpannableString(termConditionTextView.getText()
                                                                            .toString());

        final ClickableSpan termsClickableSpan = new TermsClickableSpan(this);
        // Characters from index 32 to the end become the terms link. For example, a 50-character
        // text makes characters 32 to 49 clickable. The text must be at least 32 characters long
        // or setSpan throws.
        ss.setSpan(termsClickableSpan, 32, ss.length(),
                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termConditionTextView.setText(ss, TextView.BufferType.SPANNABLE);

        // A transparent highlight stops a tap from leaving a coloured block. LinkMovementMethod is
        // needed for the span to receive clicks.
        termConditionTextView.setHighlightColor(Color.TRANSPARENT);
        termConditionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The watchers are attached after all prefills, so only edits made by the user run them.
        mobileNumberEdit.addTextChangedListener(new MobileNumberWatcher(this));

        vehicleRegEdit.addTextChangedListener(new VehicleRegWatcher(this));

        termsCheckBox.setOnCheckedChangeListener(new TermsCheckedListener(this));

        mainLayout.setOnTouchListener(new LayoutTouchListener(this));

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any open error dialog when the view is destroyed. Clearing the field lets a
        // new view show errors again.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onPause() {

        // The no-internet dialog is closed on pause, before super.onPause.
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request code 1 with a granted first permission repeats the same read of
                // AppUtils.getDeviceImei and the same request as the button path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final String imei = AppUtils.getDeviceImei(hostActivity);
                    if (!TextUtils.isEmpty(imei)) {
                        requestOtp(imei);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        DebugLog.logDebug(logTag, "onResume");
        super.onResume();
    }

    /**
     * Shows the wait title, saves the mobile number for the next visit, then sends either a
     * forgot-password request or a new-user token request. The result is observed for this
     * fragment's lifecycle. Long.parseLong throws on any non-digit text, so mobileNumber must
     * already have passed validation.
     */
    public final void requestOtp(final String imei) {
        setHostTitle(getString(R.string.please_wait_msg));
        AppPrefs.putString(hostActivity, "STORED_USER_MOBILE_NUMBER", mobileNumber);
        if (isForgotPassword) {
            ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(Long.parseLong(mobileNumber),
                                                                                    vehicleRegNumber,
                                                                                    imei,
                                                                                    "ANDROID", "1.0.11");
            app.getAppSession().forgotPassword(forgotPasswordRequest)
            .observe(this, new ForgotPasswordObserver(this));
        } else {
            NewUserTokenRequest newUserTokenRequest = new NewUserTokenRequest(Long.parseLong(mobileNumber),
                                                                              vehicleRegNumber,
                                                                              imei,
                                                                              "ANDROID", "1.0.11");
            app.getAppSession().newUserToken(newUserTokenRequest)
               .observe(this, new NewUserTokenObserver(this));
        }
    }

    /**
     * Shows a dialog explaining where to find the VRN / VIN.
     */
    private void displayWhyVinDialog() {
        // Returns early when no host is attached or the host is finishing, so no dialog is built
        // for a closing activity.
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        final String title = hostActivity.getResources().getString(R.string.text_locate_vrn_vin);
        final String btntext = hostActivity.getResources().getString(R.string.button_ok_caps);
        final DismissClickListener dismissListener = new DismissClickListener(ResetPasswordFragment.this);
        Dialog dialog = new Dialog(hostActivity);
        // Window features must be requested before setContentView. The transparent background lets
        // the inflated layout define the dialog's shape.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LayoutInflater layoutInflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is available, the dialog is still shown, but without content.
        if (layoutInflater != null) {
            View dialogView = layoutInflater.inflate(R.layout.dialog_with_imageview, null);
            TextView titleView = (TextView) dialogView.findViewById(R.id.title);
            ImageView imageView = (ImageView) dialogView.findViewById(R.id.image);
            TextView buttonView = (TextView) dialogView.findViewById(R.id.btn);
            titleView.setText(title);
            imageView.setImageDrawable(hostActivity.getResources().getDrawable(R.drawable.why_vin));
            buttonView.setText(btntext);
            dialog.setContentView(dialogView);
            buttonView.setOnClickListener(dismissListener);
        }
        // Kept in the field so that DismissClickListener can close it.
        infoDialog = dialog;
        infoDialog.show();
    }

    public void hideSoftKeyboard(View view) {
        DebugLog.logDebug(logTag, "hideSoftKeyboard : getCurrentFocus :" + hostActivity
            .getCurrentFocus());
        InputMethodManager inputMethodManager = (InputMethodManager) hostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The token comes from the activity's currently focused view. If nothing has focus, the
        // keyboard is left as it is.
        if (inputMethodManager != null && hostActivity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(hostActivity.getCurrentFocus()
                                                             .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Method to handle response for forgot password
     *
     * @param response The response received containing OAI for further processing
     */
    public static void onForgotPasswordResult(ResetPasswordFragment fragment, ForgotPasswordResponse response) {
        DebugLog.logDebug(fragment.logTag, "handleForgotPasswordResponse : forgotPasswordResponse :" +
                                 response);

        // On 200 the OAI from the response is passed with the mobile and registration numbers to
        // CreatePasswordFragment. It is added on top of this fragment and put on the back stack,
        // so Back returns here.
        if (response.getResponseCode() == 200) {

            // Continue with the OAI for creating the password
            if (fragment.mFragmentManager != null) {
                final FragmentTransaction fragmentTransaction = fragment.mFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment_container,
                                              CreatePasswordFragment.newInstance(fragment.mobileNumber,
                                                                                         fragment.vehicleRegNumber,
                                                                                         response
                                                                                             .getUserData()
                                                                                             .getOAI()));
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
        else {
            // Show the error message in a dialog
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = response.getMsg();
            msg.arg1 = response.getResponseCode();
            fragment.uiHandler.sendMessage(msg);
        }
    }

    /**
     * Method to handle new user token response
     *
     * @param response The response received containing OAI for further processing
     */
    public static void onNewUserTokenResult(ResetPasswordFragment fragment,
                                             NewUserTokenResponse response) {
        DebugLog.logDebug(fragment.logTag, "handleNewUserTknResponse : newUserTokenResponse :" +
                                 response);
        // Follows the same 200-or-error flow as onForgotPasswordResult, but reads the error text
        // from getMessage.
        if (response.getResponseCode() == 200) {

            final FragmentTransaction fragmentTransaction = fragment.mFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container,
                                          CreatePasswordFragment.newInstance(fragment.mobileNumber,
                                                                                     fragment.vehicleRegNumber,
                                                                                     response.getUserData().getOAI()));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        else {
            // Show the error message in a dialog
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = response.getMessage();
            msg.arg1 = response.getResponseCode();
            fragment.uiHandler.sendMessage(msg);
        }
    }

    public static Dialog getProgressDialog(ResetPasswordFragment fragment) {
        return fragment.progressDialog;
    }

    /**
     * Returns the dialog it was given, so it can be used inline.
     */
    public static Dialog setProgressDialog(ResetPasswordFragment fragment, Dialog progressDialog) {
        fragment.progressDialog = progressDialog;
        return progressDialog;
    }

    public static TextInputEditText getMobileNumberEdit(ResetPasswordFragment fragment) {
        return fragment.mobileNumberEdit;
    }

    public static TextInputEditText getVehicleRegEdit(ResetPasswordFragment fragment) {
        return fragment.vehicleRegEdit;
    }

    public static boolean isForgotPassword(ResetPasswordFragment fragment) {
        return fragment.isForgotPassword;
    }

    public static String getTag(ResetPasswordFragment fragment) {
        return fragment.logTag;
    }

    public static Button getRequestOtpButton(ResetPasswordFragment fragment) { return fragment.requestOtpButton; }

    public static TextInputLayout getMobileNumberLayout(ResetPasswordFragment fragment) {
        return fragment.mobileNumberLayout;
    }

    public static BaseActivity getHostActivity(ResetPasswordFragment fragment) {
        return fragment.hostActivity;
    }

    public static TextInputLayout getVehicleRegLayout(ResetPasswordFragment fragment) {
        return fragment.vehicleRegLayout;
    }

    public static CheckBox getTermsCheckBox(ResetPasswordFragment fragment) {
        return fragment.termsCheckBox;
    }

    public static Dialog getInfoDialog(ResetPasswordFragment fragment) {
        return fragment.infoDialog;
    }

    /**
     * Both this method and dismissWait just call refreshHost.
     */
    public static void dismissSpinner(ResetPasswordFragment fragment) {
        fragment.refreshHost();
    }

    public static void dismissWait(ResetPasswordFragment fragment) {
        fragment.refreshHost();
    }
}
