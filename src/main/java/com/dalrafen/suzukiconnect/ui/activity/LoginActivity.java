/*
 * Runs the sign-in screen. onCreate binds the mobile and password fields to focus and text
 * listeners, pre-fills them from stored preferences when autofill is inactive, restores the terms
 * checkbox, makes part of the terms text clickable and starts the runtime permission cycle. A
 * login tap goes to validateInputs, which checks both fields and submits a NewUserRequest through
 * the application session; saveLoginDetails then acts on the response code, storing the account in
 * AppPrefs or showing a dialog. Dialogs are kept in fields and most are created behind null checks
 * so they do not stack; onPause and onDestroy dismiss them. The paused flag, set in onPause and
 * cleared in onResume, stops connectivity changes from opening dialogs while the screen is in the
 * background.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_request.NewUserRequest;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserResponse;

import app.alerts.storage.AlertDatabase;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import app.dialog.InputValidator;
import app.listeners.BaseActivity;
import app.listeners.EmailFocusListener;
import app.listeners.EmailTextWatcher;
import app.listeners.ForgotPasswordClickListener;
import app.listeners.LoginCancelListener;
import app.listeners.LoginDialogCloseListener;
import app.listeners.LoginMessageHandler;
import app.listeners.LoginResponseListener;
import app.listeners.PasswordFocusListener;
import app.listeners.PermissionDialogListener;
import app.listeners.RememberMeClickListener;
import app.listeners.SpaceCheckTextWatcher;
import app.listeners.ActivityTouchListener;
import app.listeners.TermsCheckedListener;
import app.listeners.TermsClickableSpan;
import app.listeners.UpdateClickListener;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public MConnectApplication application;
    /**
     * The permissions checked by getMissingPermissions, which keeps this array order when it
     * builds the request list.
     */
    public static final String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    public final String TAG = LoginActivity.class.getCanonicalName();
    public Button loginButton;
    public TextInputEditText mobileEditText;
    public TextInputEditText passwordEditText;
    public TextInputLayout mobileNumberLayout;
    public TextInputLayout passwordLayout;

    public ImageView rememberImageView;
    public Dialog activeDialog;
    public Dialog permissionDialog;
    public Dialog updateDialog;
    public Dialog noInternetDialog;
    public CheckBox termsCheckBox;
    /**
     * Read by onInternetStatusChanged; true between onPause and the next onResume.
     */
    public boolean paused = false;
    /**
     * Set by validateInputs from the field text at submit time. saveLoginDetails later stores this
     * value, not whatever the field holds when the response arrives.
     */
    public String password;
    public String mobile_number;
    public AutofillManager autofillManager;
    public Dialog autofillDialog;
    public Dialog pauseDialog;
    public Dialog messageDialog;
    /**
     * Permissions refused while shouldShowRequestPermissionRationale is still true. These are
     * asked for again under request code 100.
     */
    public List<String> deniedPermissions;
    /**
     * Permissions refused with no rationale allowed. These are explained in a non-cancelable
     * dialog instead of being asked for again. Both lists are reset before each new request cycle.
     */
    public List<String> dontAskPermissions;

    /**
     * Bound to the main looper so messages posted by validateInputs (what 2) and saveLoginDetails
     * (what 1) are handled on the UI thread.
     */
    public Handler messageHandler = new LoginMessageHandler(this, Looper.getMainLooper());

    /** This method closes currently opened soft keyboard*/
    @Override
    public void hideSoftKeyboard() {
        DebugLog.logDebug(TAG,"hideSoftKeyboard : getCurrentFocus :"+getCurrentFocus());
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

        // With no focused view there is no window token to use, so the keyboard is left as it is.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns the required permissions not yet granted, in array order. The list is empty when all
     * are granted, and requestPermissions(List, int) then makes no request.
     */
    public final List<String> getMissingPermissions() {
        List<String> missingPermissions = new ArrayList<>();
        for (String requiredPermission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(LoginActivity.this, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(requiredPermission);
            }
        }
        return missingPermissions;
    }

    /**
     * Checks is autofill services is enabled or not.
     * Displays alert to user to turn on autofill service if it is supported but not active.
     */
    public void showAutofillDialog() {
        DebugLog.logDebug(TAG, "showDialogToActivateAutoFillService : is supported :" + AppUtils.isAutofillSupported(this)
                + ", is active :" + AppUtils.isAutofillSupportedAndEnabled(this));
        // Shown only when autofill is supported but not enabled. onPause dismisses this dialog
        // without clearing the field, so the null check limits it to one showing per activity
        // instance.
        if (AppUtils.isAutofillSupported(this) && !AppUtils.isAutofillSupportedAndEnabled(this)) {
            if (autofillDialog == null && !isFinishing()) {
                autofillDialog = DialogFactory.createOneButtonDialog(this, getResources().getString(R.string.autofill_dialog_message),
                        getResources().getString(R.string.button_ok_caps), new LoginDialogCloseListener(this));
                autofillDialog.show();
            }
        }
    }

    /**
     * Displays no internet connection alert dialog
     */
    public final void showNoInternetDialog() {
        // onPause and onInternetStatusChanged set this field back to null after dismissing it, so
        // the dialog can appear again later.
        if (noInternetDialog == null && !isFinishing()) {
            noInternetDialog = DialogFactory.createOneButtonDialog(this, getResources().getString(R.string.no_internet_connection_message),
                    getResources().getString(R.string.button_ok_caps), new LoginCancelListener(this));
            noInternetDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under code 101 restarts the permission cycle: both lists are emptied and any
        // permissions still missing are requested again under code 100.
        if (requestCode == 101) {
            deniedPermissions = new ArrayList<>();
            dontAskPermissions = new ArrayList<>();
            requestPermissions(getMissingPermissions(), 100);
        }
    }

    /**
     * Performed back pressed operation
     */
    @Override
    public void onBackPressed() {
        DebugLog.logDebug(TAG, "onBackPressed");
        hideSoftKeyboard();
        Intent intent = new Intent(this, PreLoginActivity.class);
        // CLEAR_TOP finishes the activities above an existing PreLoginActivity in the task, this
        // screen included, instead of stacking a new copy. super.onBackPressed is never called.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (view.getId() == R.id.back_button) {
            onBackPressed();
        } else if (id == R.id.forgot_password_text_view) {
            AppUtils.logAnalyticsEvent(this, "User taps on forgot password to reset password.","SConnect_Android_SignIn_ForgotPassword","Sign In");
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            intent.putExtra("IS_FORGOT_PASSWORD_ARG", true);
            // The typed number is passed on only if it is non-empty and passes InputValidator, so
            // the reset screen gets either a valid number or no extra.
            if (mobileEditText.getText() != null && !TextUtils.isEmpty(mobileEditText.getText()) && InputValidator.isValidPhone(mobileEditText.getText().toString())) {
                intent.putExtra("PASSWORD_FOR_MOBILE_NUMBER_TO_RESET", mobileEditText.getText().toString());
            }
            startActivity(intent);
        } else if (id == R.id.login_button) {
            DebugLog.logDebug(TAG, "Util.isNetworkAvailable(this) :" + AppUtils.isFeatureEnabled(this));
            hideSoftKeyboard();
            // Moving focus off both fields to the login button makes their focus-change listeners
            // run before validation reads the text.
            passwordEditText.clearFocus();
            mobileEditText.clearFocus();
            loginButton.requestFocus();
            if (AppUtils.isFeatureEnabled(this)) {
                // If the terms box is unchecked, the tap does nothing and no error is shown.
                if (termsCheckBox.isChecked()) {
                    validateInputs();
                }
            } else {
                showNoInternetDialog();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        application = MConnectApplication.instance;
        FirebaseAnalytics.getInstance(application).setCurrentScreen(this,"Sign In",null);
        ImageView backImageView = findViewById(R.id.back_button);
        mobileNumberLayout = findViewById(R.id.mobile_number_layout);
        passwordLayout = findViewById(R.id.password_input_layout);
        rememberImageView = findViewById(R.id.remember_image_view);
        mobileEditText = findViewById(R.id.mobile_edit_text);
        passwordEditText = findViewById(R.id.password_edit_text);
        RelativeLayout scrollView = findViewById(R.id.login_container);
        termsCheckBox = findViewById(R.id.term_condition_check_box);
        loginButton = findViewById(R.id.login_button);
        TextView termsTextView = findViewById(R.id.term_codition_text_view);

        mobileEditText.setOnFocusChangeListener(new EmailFocusListener(this));
        passwordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));

        mobileEditText.addTextChangedListener(new EmailTextWatcher(this));
        passwordEditText.addTextChangedListener(new SpaceCheckTextWatcher(this));


        DebugLog.logDebug(TAG, "initializeView : is active :" + AppUtils.isAutofillSupportedAndEnabled(this));

        // While an autofill service is supported and enabled, the fields stay empty. Otherwise
        // they are filled with the credentials saveLoginDetails stored, and each field's icons
        // turn blue if it has a value and grey if it is empty.
        if (!AppUtils.isAutofillSupportedAndEnabled(this)) {
            String username = AppPrefs.getString("STORED_USER_MOBILE_NUMBER","");
            mobileEditText.setText(username);
            String password = AppPrefs.getString("STORED_PASSWORD","");
            passwordEditText.setText(password);

            tintCompoundDrawables(mobileEditText, username.isEmpty() ? R.color.msilGrey : R.color.msilBlue);
            tintCompoundDrawables(passwordEditText, password.isEmpty() ? R.color.msilGrey : R.color.msilBlue);
        }

        // saveLoginDetails casts this tag to boolean, so it must always hold a Boolean. It starts
        // as true.
        rememberImageView.setTag(true);
        loginButton.setOnClickListener(this);
        rememberImageView.setOnClickListener(new RememberMeClickListener(this));
        scrollView.setOnTouchListener(new ActivityTouchListener(this));
        DebugLog.logDebug(TAG, " term check :" + AppPrefs.getBoolean("T_N_C_ACCEPTED", false));
        // The listener is attached before setChecked, so restoring a stored true value also fires
        // it. A stored false leaves the box unchanged and fires nothing.
        termsCheckBox.setOnCheckedChangeListener(new TermsCheckedListener(this));
        termsCheckBox.setChecked(AppPrefs.getBoolean("T_N_C_ACCEPTED", false));
        SpannableString span = new SpannableString(termsTextView.getText().toString());
        // The clickable span runs from character offset 32 to the end of the text, so the terms
        // string must be at least 32 characters long or setSpan throws. LinkMovementMethod is what
        // sends taps to the span, and the transparent highlight hides the tap flash.
        span.setSpan(new TermsClickableSpan(this), 32, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsTextView.setText(span, TextView.BufferType.SPANNABLE);
        termsTextView.setHighlightColor(Color.TRANSPARENT);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        backImageView.setOnClickListener(this);
        hideSoftKeyboard();
        // First permission cycle. Both lists start empty, and onRequestPermissionsResult fills
        // them when the result comes back under code 100.
        deniedPermissions = new ArrayList<>();
        dontAskPermissions = new ArrayList<>();
        requestPermissions(getMissingPermissions(), 100);
        autofillManager = AppUtils.getAutofillManager(this);
    }


    /**
     * Make sure that the dialog is closed and nullified
     */
    @Override
    public void onDestroy() {
        // Only these three dialog fields are dismissed here. The others are handled in onPause.
        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        mobileEditText.setFocusable(false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        DebugLog.logDebug(TAG, "LoginActivity : onPause");
        // The flag is set first so connectivity callbacks that arrive during the pause skip their
        // dialogs.
        paused = true;
        hideSoftKeyboard();
        if (pauseDialog != null) {
            pauseDialog.dismiss();
            pauseDialog = null;
        }
        // autofillDialog and messageDialog are dismissed but keep their references.
        // noInternetDialog and pauseDialog are set to null so they can be created again.
        if (autofillDialog != null) {
            autofillDialog.dismiss();
        }

        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
            noInternetDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only results for request code 100 are handled. Any other code is ignored.
        if (requestCode == 100) {
            DebugLog.logDebug(TAG, "onRequestPermissionsResult ");

            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];


                // The current grant state is read from the system instead of grantResults, so a
                // permission granted by other means also counts as granted.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A true rationale means the permission may be asked for again, so it goes
                        // to deniedPermissions. A false one goes to dontAskPermissions. Below API
                        // 23 nothing is recorded.
                        if (shouldShowRequestPermissionRationale(permission)) {
                            if (!deniedPermissions.contains(permission)) {
                                deniedPermissions.add(permission);
                            }
                        } else {
                            if (!dontAskPermissions.contains(permission)) {
                                dontAskPermissions.add(permission);
                            }
                        }
                    }

                } else {
                    DebugLog.logDebug(TAG, "onRequestPermissionsResult : Permission ::::: " + permission + ", Granted");
                    // A permission granted after an earlier refusal is removed from
                    // deniedPermissions. Any other grant offers the autofill dialog, which can be
                    // called once per granted permission but, because of its guard, is shown at
                    // most once.
                    if (deniedPermissions != null && deniedPermissions.contains(permission)) {
                        deniedPermissions.remove(permission);
                    } else {
                        showAutofillDialog();
                    }
                }
            }
            DebugLog.logDebug(TAG, "dontAskPermissions :" + dontAskPermissions + ", deniedPermissions :" + deniedPermissions);
            // One message is built for all permanently refused permissions, in list order. Any
            // permission other than phone state or storage gets the location text. The dialog is
            // made non-cancelable, so the user has to press its button, which
            // PermissionDialogListener handles.
            if (!dontAskPermissions.isEmpty()) {
                AppUtils.hideKeyboard(this, getCurrentFocus());
                if (permissionDialog == null && !isFinishing()) {
                    String message = "";
                    for (String permission : dontAskPermissions) {
                        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                            message = message.concat(getResources().getString(R.string.permission_required_read_phone_state));
                        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            message = message.concat(getResources().getString(R.string.permission_required_write_external_storage));
                        } else {
                            message = message.concat(getResources().getString(R.string.permission_required_access_fine_location));
                        }

                    }
                    permissionDialog = DialogFactory.createOneButtonDialog(this, message,
                            getResources().getString(R.string.button_ok_caps), new PermissionDialogListener(this));
                    permissionDialog.show();
                    permissionDialog.setCancelable(false);
                }
            }

            if (!deniedPermissions.isEmpty()) {
                // Drops any permission that is also in dontAskPermissions. index-- makes up for
                // the shift after a removal. Example: denied [A, B], dontAsk [A]: at index 0 A is
                // removed, the list becomes [B], index returns to -1, and the next pass checks B
                // at 0 and keeps it.
                for (int index = 0; index < deniedPermissions.size(); index++) {
                    if (dontAskPermissions.contains(deniedPermissions.get(index))) {
                        deniedPermissions.remove(deniedPermissions.get(index));
                        index--;
                    }

                }
                if (!deniedPermissions.isEmpty()) {
                    // Asks again with the same code, so the cycle repeats for as long as
                    // permissions are refused with a rationale allowed. An empty list ends it.
                    requestPermissions(deniedPermissions, requestCode);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        hideSoftKeyboard();
    }

    /**
     * Handles the login response: on success stores the login details and opens the main screen,
     * otherwise shows the matching message.
     */
    public void saveLoginDetails(NewUserResponse newUserResponse) {
        // 200 stores the account and opens MainActivity, 308 shows the server message with a
        // ForgotPasswordClickListener button, 301 shows a non-cancelable update dialog, and any
        // other code posts the server message to messageHandler as what 1.
        if (newUserResponse.getResponseCode() == 200) {
            DebugLog.logDebug("Util", " addLoginDetails : loginData :" + newUserResponse.getLoginDetails().getUserMobileNumber());

            // The FCM token and device id are read before clearAll so they survive a change of
            // account. The stored number is compared with the server's number, so a first login
            // (stored "") also clears everything and sets FRESH_LOG_IN.
            String previousMobileNumber = AppPrefs.getString("STORED_USER_MOBILE_NUMBER","");
            String newMobileNumber = String.valueOf(newUserResponse.getLoginDetails().getUserMobileNumber());
            String fcmToken = AppPrefs.getString("device_fcm_token","");
            String deviceId = AppPrefs.getString("DEVICE_IMEI_NUMBER", "");
            DebugLog.logDebug(TAG, "cleanPreferencesIfNeeded : newMobileNumber :"+newMobileNumber+", previousMobileNumber :"+previousMobileNumber+", fcm token :"+fcmToken+", deviceId :"+deviceId);
            if (!previousMobileNumber.equals(newMobileNumber)) {
                AppPrefs.clearAll(this);
                AlertDatabase.getInstance(this).clearAlerts();
                AppPrefs.putBoolean(this,"FRESH_LOG_IN", true);
                AppPrefs.putString(this,"device_fcm_token", fcmToken);
                AppPrefs.putString(this,"DEVICE_IMEI_NUMBER", deviceId);
            }
            DebugLog.logDebug(TAG, "writeDataToPreference : isRemembered :" + rememberImageView.getTag());
            NewUserResponse.LoginDetails loginDetails = newUserResponse.getLoginDetails();
            // Requires the Boolean tag set in onCreate; any other tag type would throw
            // ClassCastException here.
            AppPrefs.putBoolean(this,"USER_REMEMBERED", (boolean) rememberImageView.getTag());
            // STORED_USER_MOBILE_NUMBER holds the typed string, while
            // VEHICLE_CUSTOMER_MOBILE_NUMBER holds the numeric value from the server response.
            AppPrefs.putString(this,"STORED_USER_MOBILE_NUMBER", mobile_number);
            AppPrefs.putLong(this,"VEHICLE_CUSTOMER_MOBILE_NUMBER", loginDetails.getUserMobileNumber());
            AppPrefs.putString(this,"STORED_PASSWORD", password);
            AppPrefs.putBoolean(this,"T_N_C_ACCEPTED", termsCheckBox.isChecked());
            AppPrefs.putString(this,"STORED_VEHICLE_REG_NO", loginDetails.getVehicleRegNumber());
            AppPrefs.putString(this,"STORED_USER_NAME", loginDetails.getUserName());
            AppPrefs.putString(this,"VEHICLE_USER_MAP_ID", String.valueOf(loginDetails.getVum_id()));
            AppPrefs.putString(this,"VEHICLE_FUEL_TYPE", loginDetails.getVehicleFuelType());
            AppPrefs.putBoolean(this,"VEHICLE_CNG_SUPPORTED", newUserResponse.isCNGSupported());
            AppPrefs.putString(this,"VEHICLE_MODEL_NAME", loginDetails.getVehicleModel());
            AppPrefs.putString(this,"TCU_DEVICE_IMEI", loginDetails.getImei());
            AppPrefs.putString(this,"key_jwt_token", newUserResponse.getToken());
            AppPrefs.putFloat(this,"CNG_THR1", (float)loginDetails.getCngThreshold());
            AppPrefs.putFloat(this,"NCNG_TH1", (float)loginDetails.getNonCngThreshold());
            AppPrefs.putString(this,"VEHICLE_VIN", loginDetails.getVin());
            AppPrefs.putInt(this,"VEHICLE_COUNT", loginDetails.getVehicleCount());

            // Element 0 is stored as latitude and element 1 as longitude. When the list is null or
            // empty, fixed constant coordinates are stored instead.
            if(loginDetails.getGpsCoordinates() != null && loginDetails.getGpsCoordinates().size()>0){
                AppPrefs.putString(this,"LAST_GEOCOORDINATE_LATITUDE", String.valueOf(loginDetails.getGpsCoordinates().get(0)));
                AppPrefs.putString(this,"LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(loginDetails.getGpsCoordinates().get(1)));
            } else {
                AppPrefs.putString(this,"LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138));
                AppPrefs.putString(this,"LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467));
            }
            AppPrefs.putString(this,"HELPDESK_NUMBER", loginDetails.getCustomerCare());
            AppPrefs.putBoolean(this,"USER_LOGGED_OUT", false);
            AppPrefs.putLong(this,"LAST_UPDATED_TIME", newUserResponse.getLoginDetails().getLastUpdatedTime());
            DebugLog.logDebug(TAG, "newUserResponse.getLoginDetails().getUserName():" + newUserResponse.getLoginDetails().getUserName());
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("userName", newUserResponse.getLoginDetails().getUserName());
            intent.putExtra("vehicleNumber", newUserResponse.getLoginDetails().getVehicleRegNumber());
            intent.putExtra("vehicle_model", newUserResponse.getLoginDetails().getVehicleModel());
            intent.putExtra("mobile_number", newUserResponse.getLoginDetails().getUserMobileNumber());
            // NEW_TASK with CLEAR_TASK empties the task before MainActivity starts, so back from
            // it does not return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (newUserResponse.getResponseCode() == 308) {
            // Unlike the update dialog, this one has no null guard, so every 308 response creates
            // a new dialog and overwrites the field.
            if (!isFinishing()) {
                messageDialog = DialogFactory.createOneButtonDialog(this, newUserResponse.getMsg(),
                        getResources().getString(R.string.button_ok_caps), new ForgotPasswordClickListener(this));
                messageDialog.show();
            }
        } else if (newUserResponse.getResponseCode() == 301) {
            if (updateDialog == null && !isFinishing()) {
                updateDialog = DialogFactory.createOneButtonDialog(this, getResources().getString(R.string.login_version_comparison_failed_msg),
                        getResources().getString(R.string.btn_update).toUpperCase(), new UpdateClickListener(this));
                updateDialog.setCancelable(false);
                updateDialog.show();
            }
        } else {
            // Message.obtain takes a message from the global pool instead of allocating a new one.
            // What 1 carries the server's text.
            Message message = Message.obtain();
            message.what = 1;
            message.obj = newUserResponse.getMsg();
            messageHandler.sendMessage(message);
        }
    }

    /**
     * SRC_IN paints the given colour over each drawable's shape while keeping its alpha. Empty
     * start, top, end or bottom slots are null and are skipped.
     */
    public final void tintCompoundDrawables(EditText editText, @ColorRes int colorRes){

        for (Drawable drawable : editText.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(
                        new PorterDuffColorFilter(ContextCompat.getColor(this, colorRes), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Nothing is requested for an empty list. This is what ends the re-request cycle in
     * onRequestPermissionsResult.
     */
    public final void requestPermissions(List<String> permissions, int REQUEST_PERMISSIONS_CODE) {

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * Both fields are checked in every call so both errors can show at once. Because the password
     * checks run last, a bad password takes focus even when the mobile number is also wrong.
     */
    private void validateInputs() {

        DebugLog.logDebug(TAG, "validateInputs : Util.isNetworkAvailable(this) :" + AppUtils.isFeatureEnabled(this));

        EditText mobile_editText = mobileNumberLayout.getEditText();
        EditText password_editText = passwordLayout.getEditText();
        boolean isValid = true;
        if (mobile_editText != null) {
            this.mobile_number = mobile_editText.getText().toString();
        }
        if (password_editText != null) {
            this.password = password_editText.getText().toString();
        }
        if (this.mobile_number.isEmpty()) {
            mobileNumberLayout.setError(getString(R.string.error_field_required));
            mobileNumberLayout.requestFocus();
            isValid = false;
        } else if (!InputValidator.isValidPhone(this.mobile_number)) {
            mobileNumberLayout.requestFocus();
            mobileNumberLayout.setError(getString(R.string.error_invalid_mobile));
            isValid = false;
        }
        if (TextUtils.isEmpty(this.password)) {
            passwordLayout.requestFocus();
            passwordLayout.setError(getString(R.string.error_field_required));
            isValid = false;
        } else if (this.password.contains(getResources().getString(R.string.space))) {
            passwordLayout.requestFocus();
            passwordLayout.setError(String.format(getResources().getString(R.string.space_not_allowed_txt), passwordEditText.getHint().toString()));
            isValid = false;
        }

        if (isValid) {
            AppUtils.logAnalyticsEvent(this, "User taps on Login button in SignIn screen.","SConnect_Android_SignIn_Login","Sign In");
            // Uses the stored FCM token and falls back to AppUtils.getDeviceToken. If both are
            // null or empty, no request is sent and a what 2 error message is posted.
            String regId =  AppPrefs.getString("device_fcm_token","");
            if (regId.isEmpty()) {
                regId = AppUtils.getDeviceToken(this);
            }
            DebugLog.logDebug(TAG, "Device Token :" + regId);
            if (regId != null && !regId.isEmpty()) {
                showProgressDialog(getString(R.string.login_in_progress_msg));
                String deviceModel = Build.MODEL;
                String releaseVersion = String.valueOf(Build.VERSION.RELEASE);
                // Model and release strings are capped at 70 characters. For example, an
                // 85-character model sends its first 70, while a 10-character one is sent whole. A
                // null or empty model becomes "".
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel)) {
                    deviceModel = deviceModel.substring(0, Math.min(deviceModel.length(), 70));
                } else {
                    deviceModel = "";
                }
                if (!TextUtils.isEmpty(releaseVersion)) {
                    releaseVersion = releaseVersion.substring(0, Math.min(releaseVersion.length(), 70));
                } else {
                    releaseVersion = "";
                }
                // The version argument is the fixed literal "1.0.11", not a value read from the
                // package.
                NewUserRequest newUserRequest = new NewUserRequest(AppUtils.getDeviceImei(this), regId, "ANDROID", this.mobile_number, this.password, "1.0.11", deviceModel, releaseVersion);
                // The response is observed with this activity as lifecycle owner, and
                // LoginResponseListener receives it.
                application.getAppSession().login(newUserRequest).observe(this, new LoginResponseListener(this));
            } else {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = getResources().getString(R.string.error_msg_something_went_wrong);
                messageHandler.sendMessage(message);
            }
        }
    }

    /**
     * This method performs operation when internet or wifi status changed.
     * When internet or wifi is not available displays the dialog to connect then to internet/wifi
     * When internet or wifi is available what ever was status it arter removes the built dialog
     */
    @Override
    public void onInternetStatusChanged(boolean isWifiConnected) {
        DebugLog.logDebug(TAG, "LoginActivity : onInternetConnectivityChanged : isConnected:" + isWifiConnected + ", isPaused :" + paused);
        // While paused, connectivity changes are ignored entirely. Once resumed, false shows the
        // no-internet dialog and true dismisses it and clears the field so it can be shown again.
        if (!paused) {
            if (!isWifiConnected) {
                showNoInternetDialog();
            } else {
                if (noInternetDialog != null) {
                    noInternetDialog.dismiss();
                    noInternetDialog = null;
                }
            }
        }
    }
}
