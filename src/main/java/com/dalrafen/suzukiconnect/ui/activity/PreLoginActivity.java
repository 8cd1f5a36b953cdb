/*
 * Shows the sign-in / sign-up entry screen. Taps on know-more, sign-in and sign-up each log an
 * analytics event and then open the matching screen. On creation it reads the ON_BACK_PRESSED
 * preference. When that preference is set, it clears USER_LOGGED_OUT and jumps to the main screen
 * in a fresh task instead of inflating its layout. The paused flag is set in onPause and cleared
 * in onResume, and connectivity changes open a no-internet dialog only while it is false.
 * connectivityDialog holds at most one such dialog at a time.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;

import app.listeners.BaseActivity;
import app.listeners.PreLoginDialogListener;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;

public class PreLoginActivity extends BaseActivity {

    public final String logTag = PreLoginActivity.class.getCanonicalName();

    /**
     * The no-internet dialog now on screen, or null when none is shown; the static accessors
     * expose it to code outside the class.
     */
    public Dialog connectivityDialog;
    /**
     * True between onPause and onResume; while it is set, onInternetStatusChanged neither opens
     * nor dismisses a dialog.
     */
    public boolean paused = false;

    public static Dialog getConnectivityDialog(PreLoginActivity activity) {
        return activity.connectivityDialog;
    }

    public static Dialog setConnectivityDialog(PreLoginActivity activity, Dialog dialog) {
        activity.connectivityDialog = dialog;
        return dialog;
    }

    @Override
    public void onBackPressed() {
        DebugLog.logDebug(logTag, "onBackPressed");
        // finishAffinity closes this activity and every activity below it with the same affinity
        // in the task, so back leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }

    public void onClick(View view) {
        // Dispatches on the tapped view's id; any id not listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.know_more_text_view:
                AppUtils.logAnalyticsEvent(this, "User taps on Know More from SignIn-SignUp screen", "SConnect_Android_SignIn_SignUp_Screen_KnowMore", "SignIn SignUp");
                startActivity(new Intent(this, RegisterInterestActivity.class));
                return;
            case R.id.sign_in_button:
                AppUtils.logAnalyticsEvent(this, "User taps on Sign In from SignIn-SignUp screen", "SConnect_Android_SignIn_SignUp_Screen_SignIn", "SignIn SignUp");
                startActivity(new Intent(this, LoginActivity.class));
                return;
            case R.id.signup_button:
                AppUtils.logAnalyticsEvent(this, "User taps on Sign Up from SignIn-SignUp screen", "SConnect_Android_SignIn_SignUp_Screen_SignUp", "SignIn SignUp");
                // Sign-up reuses the reset-password screen; the false extra puts it in sign-up
                // mode, where its back press returns to this screen rather than to login.
                Intent resetIntent = new Intent(this, ResetPasswordActivity.class);
                resetIntent.putExtra("IS_FORGOT_PASSWORD_ARG", false);
                startActivity(resetIntent);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(logTag, "onCreate");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MConnectApplication.instance);
        mFirebaseAnalytics.setCurrentScreen(this, "SignIn SignUp", null);
        boolean onBackPressed = AppPrefs.getBoolean("ON_BACK_PRESSED", false);
        DebugLog.logDebug(this.logTag, "moveToNextScreen : onBackPressed :" + onBackPressed);
        // When the flag is set, the layout is never inflated; the clear-task flags replace the
        // whole back stack with the main screen, and finish drops this instance as well.
        if (onBackPressed) {
            AppPrefs.putBoolean(this, "USER_LOGGED_OUT", false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_pre_login);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public void onPause() {
        DebugLog.logDebug(this.logTag, "PreLoginActivity : onInternetConnectivityChanged : onPause");
        this.paused = true;
        // Nulling after dismiss matters because creation only happens when the field is null; a
        // connection loss after resume then builds a new dialog.
        if (this.connectivityDialog != null) {
            this.connectivityDialog.dismiss();
            this.connectivityDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onInternetStatusChanged(boolean isConnected) {
        DebugLog.logDebug(this.logTag, "PreLoginActivity : onInternetConnectivityChanged : isConnected:" + isConnected + ", isPaused :" + this.paused);
        if (!this.paused) {
            if (!isConnected) {
                // The null check keeps a second dialog from stacking on the first, and isFinishing
                // avoids showing one on a window that is closing.
                if (this.connectivityDialog == null && !isFinishing()) {
                    this.connectivityDialog = DialogFactory.createOneButtonDialog(this, getResources().getString(R.string.no_internet_connection_message), getResources().getString(R.string.button_ok_caps), new PreLoginDialogListener(this));
                    this.connectivityDialog.show();
                }
            } else if (this.connectivityDialog != null) {
                this.connectivityDialog.dismiss();
                this.connectivityDialog = null;
            }
        }
    }
}
