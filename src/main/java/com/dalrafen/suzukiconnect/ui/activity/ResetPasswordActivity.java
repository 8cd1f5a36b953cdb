/*
 * Hosts the reset-password fragment for both the forgot-password and sign-up flows, chosen by the
 * IS_FORGOT_PASSWORD_ARG extra, and requests the phone-state permission on every creation.
 * Permission results use the same denied / don't-ask split as the know-more screen. Askable
 * refusals are requested again, while a blocked permission shows an explanation dialog that cannot
 * be cancelled. An activity result with code 101 closes that dialog and restarts the request. Back
 * goes to login in forgot-password mode, replaces the fragment on the profile step, and otherwise
 * returns to the sign-in / sign-up screen. Connectivity changes show or dismiss a titled
 * no-internet dialog unless the screen is paused.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;

import app.listeners.BaseActivity;
import app.listeners.PhoneStatePermissionListener;
import app.listeners.ResetPasswordBackListener;
import app.listeners.ResetPasswordDialogListener;
import app.signup.resetpassword.ResetPasswordFragment;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordActivity extends BaseActivity {

    public final String logTag = ResetPasswordActivity.class.getCanonicalName();
    public Dialog permissionDialog;
    public List<String> deniedPermissions;
    public List<String> dontAskPermissions;
    /**
     * Set from the launch extra; it stays false when the extra or the extras bundle is missing,
     * which is how the sign-up entry launches this screen.
     */
    public boolean isForgotPassword = false;
    public Dialog noInternetDialog;
    /**
     * True between onPause and onResume; connectivity changes are ignored while it is set.
     */
    public boolean paused = false;

    public static Dialog getPermissionDialog(ResetPasswordActivity activity) {
        return activity.permissionDialog;
    }

    public static Dialog getNoInternetDialog(ResetPasswordActivity activity) {
        return activity.noInternetDialog;
    }

    public static Dialog setPermissionDialog(ResetPasswordActivity activity, Dialog dialog) {
        activity.permissionDialog = dialog;
        return dialog;
    }

    public static Dialog setNoInternetDialog(ResetPasswordActivity activity, Dialog dialog) {
        activity.noInternetDialog = dialog;
        return dialog;
    }

    /**
     * Always requests READ_PHONE_STATE alone, using the given code, without first checking whether
     * it is already held.
     */
    public final void requestPhoneStatePermission(int requestCode) {
        DebugLog.logDebug(this.logTag, "requestPermission");
        String[] permissions = new String[]{"android.permission.READ_PHONE_STATE"};
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onPause() {
        DebugLog.logDebug(this.logTag, "ResetPasswordActivity : onInternetConnectivityChanged : onPause");
        this.paused = true;
        if (this.noInternetDialog != null) {
            this.noInternetDialog.dismiss();
            this.noInternetDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any open permission dialog is dropped first, whatever the request code, so a later round
        // can create a new one.
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
        // Code 101 starts a new round with empty lists.
        if (requestCode == 101) {
            this.deniedPermissions = new ArrayList();
            this.dontAskPermissions = new ArrayList();
            requestPhoneStatePermission(100);
        }
    }

    @Override
    public void onBackPressed() {
        DebugLog.logDebug(this.logTag, "onBackPressed");
        hideSoftKeyboard();
        Intent intent;
        if (this.isForgotPassword) {
            intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        } else if (isProfileScreen()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().replace(R.id.fragment_container, new ResetPasswordFragment(), null)
                        .addToBackStack(null).commit();
                return;
            }
            return;
        } else {
            intent = new Intent(this, PreLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                this.isForgotPassword = bundle.getBoolean("IS_FORGOT_PASSWORD_ARG", false);
            }
        }
        ((ImageView) findViewById(R.id.back_button)).setOnClickListener(new ResetPasswordBackListener(this));
        // Only the first creation adds the fragment, because after re-creation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container, new ResetPasswordFragment());
            ft.commit();
        }
        // The lists are created before the request so the result callback can use them without
        // null checks.
        this.deniedPermissions = new ArrayList();
        this.dontAskPermissions = new ArrayList();
        requestPhoneStatePermission(100);
        hideSoftKeyboard();
    }

    @Override
    public void onDestroy() {
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        hideSoftKeyboard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted permission is only removed from deniedPermissions, and nothing else runs. On
        // API 23 and up, a refusal is sorted by whether a rationale may still be shown.
        if (requestCode == 100) {
            DebugLog.logDebug(this.logTag, "onRequestPermissionsResult ");
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    DebugLog.logDebug(this.logTag, "onRequestPermissionsResult : Permission ::::: " + permission + ", Granted");
                    if (this.deniedPermissions != null) {
                        this.deniedPermissions.remove(permission);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        if (!this.deniedPermissions.contains(permission)) {
                            this.deniedPermissions.add(permission);
                        }
                    } else if (!this.dontAskPermissions.contains(permission)) {
                        this.dontAskPermissions.add(permission);
                    }
                }
            }
            DebugLog.logDebug(this.logTag, "dontAskPermissions :" + this.dontAskPermissions + ", deniedPermissions :" + this.deniedPermissions);
            if (!this.dontAskPermissions.isEmpty()) {
                AppUtils.hideKeyboard(this, getCurrentFocus());
                // setCancelable(false) makes the back key and outside taps leave the dialog open,
                // so only its own button closes it.
                if (this.permissionDialog == null && !isFinishing()) {
                    this.permissionDialog = DialogFactory.createOneButtonDialog(this, getResources().getString(R.string.permission_required_read_phone_state), getResources().getString(R.string.button_ok_caps), new PhoneStatePermissionListener(this));
                    this.permissionDialog.show();
                    this.permissionDialog.setCancelable(false);
                }
            }
            // Permissions that are also never-ask are filtered out; if any remain, the phone-state
            // permission is requested again with code 100.
            if (!this.deniedPermissions.isEmpty()) {
                for (int i = 0; i < this.deniedPermissions.size(); i++) {
                    if (this.dontAskPermissions.contains(this.deniedPermissions.get(i))) {
                        this.deniedPermissions.remove(this.deniedPermissions.get(i));
                    }
                }
                if (!this.deniedPermissions.isEmpty()) {
                    requestPhoneStatePermission(100);
                }
            }
        }
    }

    @Override
    public void onInternetStatusChanged(boolean isConnected) {
        DebugLog.logDebug(this.logTag, "ResetPasswordActivity : onInternetConnectivityChanged : isConnected:" + isConnected + ", isPaused :" + this.paused);
        if (!this.paused) {
            if (!isConnected) {
                // A single dialog is kept, and none is created on a finishing window.
                if (this.noInternetDialog == null && !isFinishing()) {
                    String message = getResources().getString(R.string.no_internet_connection_message);
                    String title = getResources().getString(R.string.no_internet_connection_title);
                    String buttonText = getResources().getString(R.string.button_ok_caps);
                    ResetPasswordDialogListener listener = new ResetPasswordDialogListener(this);
                    // One-button dialog with a visible title
                    Dialog dialog = new Dialog(this);
                    if (dialog.getWindow() != null) {
                        // The transparent background and removed system title leave only the
                        // layout's own frame visible; the title feature must be requested before
                        // setContentView.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    }
                    dialog.setContentView(R.layout.dialog_one_button);
                    TextView titleView = (TextView) dialog.findViewById(R.id.dialog_one_title);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                    ((TextView) dialog.findViewById(R.id.dialog_one_msg)).setText(message);
                    TextView buttonView = (TextView) dialog.findViewById(R.id.dialog_one_btn);
                    buttonView.setText(buttonText);
                    buttonView.setOnClickListener(listener);
                    // Outside taps do not close this dialog, though the back key still can.
                    dialog.setCanceledOnTouchOutside(false);
                    this.noInternetDialog = dialog;
                    this.noInternetDialog.show();
                }
            } else if (this.noInternetDialog != null) {
                // Reconnecting dismisses the dialog and clears the field so the next loss of
                // connection creates a new one.
                this.noInternetDialog.dismiss();
                this.noInternetDialog = null;
            }
        }
    }
}
