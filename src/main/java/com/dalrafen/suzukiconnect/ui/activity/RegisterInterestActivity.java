/*
 * Shows the know-more screen, whose four tap targets lead back, download the brochure, open a FAQ
 * page in the in-app browser, or start a video screen. The brochure path first checks the
 * write-storage permission. Once nothing is missing, it either opens the cached PDF from a folder
 * on external storage or starts a background download into that same path. Permission results are
 * sorted into deniedPermissions, which are requested again, and dontAskPermissions, which raise an
 * explanation dialog. An activity result with request code 101 restarts the whole request.
 * Online-only actions check AppUtils.isFeatureEnabled first and otherwise show the no-internet
 * dialog, which onPause dismisses.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;

import app.api.NetworkManager;
import app.download.ReceiptDownloader;
import app.listeners.BaseActivity;
import app.listeners.PermissionRationaleListener;
import app.listeners.RegisterInterestDialogListener;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegisterInterestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The only permission the brochure flow needs; getMissingPermissions checks each entry of this
     * array.
     */
    public static final String[] requiredPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public final String logTag = RegisterInterestActivity.class.getCanonicalName();
    /**
     * The trailing slash lets file names be appended directly, as downloadBrochure does.
     */
    public final String brochureDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SuzukiConnect/";
    public Dialog noInternetDialog;
    public ViewGroup downloadContainer;
    public ImageView backButton;
    public ViewGroup watchVideoContainer, faqContainer;
    /**
     * Permissions refused while the system still allows a rationale, so they can be requested
     * again; each new round starts with an empty list.
     */
    public List<String> deniedPermissions;
    /**
     * Permissions refused with no rationale allowed, which the system dialog will no longer offer;
     * these lead to the explanation dialog instead of another request.
     */
    public List<String> dontAskPermissions;
    public Dialog permissionDialog;

    public static Dialog getNoInternetDialog(RegisterInterestActivity activity) {
        return activity.noInternetDialog;
    }

    public static Dialog getPermissionDialog(RegisterInterestActivity activity) {
        return activity.permissionDialog;
    }

    public static Dialog setNoInternetDialog(RegisterInterestActivity activity, Dialog dialog) {
        activity.noInternetDialog = dialog;
        return dialog;
    }

    /**
     * The local file's existence decides the path: if it is absent, the folder is created, a toast
     * is shown and ReceiptDownloader is given the server URL and the target path as two strings;
     * if it is present, the PDF opens at once. Because the download writes to the same path that
     * is checked here, a later tap opens the saved copy.
     */
    public final void downloadBrochure() {
        AppUtils.logAnalyticsEvent(this, "User taps on Download Brochure", "SConnect_Android_Know_More_Download_Brochure", "Know More");
        File pdfFile = new File(brochureDirectory + "Suzuki_Connect_Brochure_Website-20.7.2018.pdf");
        if (!pdfFile.exists()) {
            File futureStudioIconFile = new File(brochureDirectory);
            // mkdir creates only the last folder level, which is enough here because the external
            // storage root already exists.
            futureStudioIconFile.mkdir();
            System.out.println("" + "Suzuki_Connect_Brochure_Website-20.7.2018.pdf" + " not exist in gallery");
            Toast.makeText(this, "Downloading please wait.", Toast.LENGTH_SHORT).show();
            new ReceiptDownloader(this).execute(new String[]{NetworkManager.getBaseUrl(this) + "pdf/brochure.pdf", pdfFile.getAbsolutePath()});
            return;
        }
        openPdf("Suzuki_Connect_Brochure_Website-20.7.2018.pdf");
    }

    /**
     * Returns the entries of requiredPermissions that are not granted, in array order; an empty
     * list means every one is held.
     */
    public final List<String> getMissingPermissions() {
        List<String> missingPermissions = new ArrayList();
        for (String requiredPermission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(requiredPermission);
            }
        }
        return missingPermissions;
    }

    /**
     * An empty list means nothing needs asking, so the download proceeds immediately. Otherwise
     * the system prompt is shown, and its answer comes back through onRequestPermissionsResult
     * with the same request code.
     */
    public final void requestMissingPermissions(List<String> missingPermissions, int requestCode) {
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[0]), requestCode);
        } else {
            downloadBrochure();
        }
    }

    public final void showNoInternetDialog() {
        // Only one no-internet dialog exists at a time, and none is shown on a finishing window.
        if (this.noInternetDialog == null && !isFinishing()) {
            this.noInternetDialog = DialogFactory.createOneButtonDialog(this, getResources().getString(R.string.no_internet_connection_message), getResources().getString(R.string.button_ok_caps), new RegisterInterestDialogListener(this));
            this.noInternetDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                return;
            case R.id.download_container:
                if (AppUtils.isFeatureEnabled(this)) {
                    // Fresh lists keep refusals from an earlier round from affecting this one.
                    this.deniedPermissions = new ArrayList();
                    this.dontAskPermissions = new ArrayList();
                    // Request code 100 is the only code onRequestPermissionsResult acts on.
                    requestMissingPermissions(getMissingPermissions(), 100);
                    return;
                }
                showNoInternetDialog();
                return;
            case R.id.faq_container:
                if (AppUtils.isFeatureEnabled(this)) {
                    AppUtils.logAnalyticsEvent(this, "User taps on Video", "SConnect_Android_Know_More_Video", "Know More");
                    Intent browserIntent = new Intent(this, WebBrowserActivity.class);
                    browserIntent.putExtra("ARG_URL", NetworkManager.getBaseUrl(this) + "faq");
                    startActivity(browserIntent);
                    return;
                }
                showNoInternetDialog();
                return;
            case R.id.watch_video_container:
                if (AppUtils.isFeatureEnabled(this)) {
                    AppUtils.logAnalyticsEvent(this, "User taps on Video", "SConnect_Android_Know_More_Video", "Know More");
                    startActivity(new Intent(this, YouTubePlayActivity.class));
                    return;
                }
                showNoInternetDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        if (this.noInternetDialog != null) {
            this.noInternetDialog.dismiss();
            this.noInternetDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result for request code 101 starts a new permission round, so a permission granted in
        // the meantime leads straight to downloadBrochure.
        if (requestCode == 101) {
            this.deniedPermissions = new ArrayList();
            this.dontAskPermissions = new ArrayList();
            requestMissingPermissions(getMissingPermissions(), 100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_interest);
        FirebaseAnalytics.getInstance(MConnectApplication.instance).setCurrentScreen(this, "Know More", null);
        this.backButton = (ImageView) findViewById(R.id.back_button);
        this.downloadContainer = (ViewGroup) findViewById(R.id.download_container);
        this.faqContainer = (ViewGroup) findViewById(R.id.faq_container);
        this.watchVideoContainer = (ViewGroup) findViewById(R.id.watch_video_container);
        // All four views share this activity as their listener, and onClick tells them apart by
        // view id.
        this.backButton.setOnClickListener(this);
        this.downloadContainer.setOnClickListener(this);
        this.watchVideoContainer.setOnClickListener(this);
        this.faqContainer.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP reuses an existing sign-in / sign-up screen in the task and removes the
        // activities above it, including this one, rather than stacking a new copy.
        Intent preLoginIntent = new Intent(this, PreLoginActivity.class);
        preLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(preLoginIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The support library forwards a request a fragment started to that fragment, and
        // BaseActivity handles request 101 (dial the helpdesk).
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            DebugLog.logDebug(this.logTag, "onRequestPermissionsResult ");
            // The lists are null if no round has started in this instance; creating them here
            // keeps the contains and add calls below from throwing.
            if (this.deniedPermissions == null) {
                this.deniedPermissions = new ArrayList();
            }
            if (this.dontAskPermissions == null) {
                this.dontAskPermissions = new ArrayList();
            }
            // Each permission is rechecked directly rather than read from grantResults. A granted
            // one is removed from deniedPermissions and triggers downloadBrochure. On API 23 and
            // up, a refused one goes to deniedPermissions if a rationale may still be shown, or to
            // dontAskPermissions if not. Below API 23 a refusal adds to neither list.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    DebugLog.logDebug(this.logTag, "onRequestPermissionsResult : Permission ::::: " + permission + ", Granted");
                    if (this.deniedPermissions != null) {
                        this.deniedPermissions.remove(permission);
                    }
                    downloadBrochure();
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
            // Any never-ask permission brings up one explanation dialog; no new dialog is created
            // while permissionDialog is still held.
            if (!this.dontAskPermissions.isEmpty()) {
                AppUtils.hideKeyboard(this, getCurrentFocus());
                if (this.permissionDialog == null && !isFinishing()) {
                    this.permissionDialog = DialogFactory.createOneButtonDialog(this, getResources().getString(R.string.permission_required_write_external_storage_register), getResources().getString(R.string.button_ok_caps), new PermissionRationaleListener(this));
                    this.permissionDialog.show();
                }
            }
            // Permissions that are also in dontAskPermissions are dropped from the re-ask list.
            // Whatever remains is requested again with code 100, and this repeats until each
            // permission is granted or moves to never-ask.
            if (!this.deniedPermissions.isEmpty()) {
                for (int i = 0; i < this.deniedPermissions.size(); i++) {
                    if (this.dontAskPermissions.contains(this.deniedPermissions.get(i))) {
                        this.deniedPermissions.remove(this.deniedPermissions.get(i));
                    }
                }
                if (!this.deniedPermissions.isEmpty()) {
                    requestMissingPermissions(this.deniedPermissions, 100);
                }
            }
        }
    }

    /**
     * Builds a URI for the fixed brochure file in brochureDirectory and sends it to an external
     * PDF viewer.
     */
    public void openPdf(String brochure) {
        File shareFile = new File(brochureDirectory, "Suzuki_Connect_Brochure_Website-20.7.2018.pdf");
        Uri photoURI = null;
        // Up to API 23 a file URI is used. Above that, the FileProvider gives a content URI for
        // this authority.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // Up to API 23, a plain file URI is passed to the viewer.
            photoURI = Uri.fromFile(shareFile);
        } else {
            // FileProvider resolves the file only if this authority matches a provider declared
            // for the app.
            photoURI = FileProvider.getUriForFile(this, "com.dalrafen.suzukiconnect", shareFile);
        }
        if (photoURI != null) {
            // Above API 23 any failure to start the viewer is printed and reported by a toast. At
            // or below API 23 only a missing viewer is caught, and it is reported by a toast.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK starts the viewer in its own task, and NO_HISTORY keeps it out of
                    // history once the user leaves it.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // The read grant lets the viewer open the content URI without holding storage
                    // permission itself.
                    myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    myIntent.setDataAndType(photoURI, "application/pdf");
                    startActivity(myIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "NO Pdf Viewer", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent target = new Intent(Intent.ACTION_VIEW);
                target.setDataAndType(photoURI, "application/pdf");
                target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    startActivity(target);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(this, "NO Pdf Viewer", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
