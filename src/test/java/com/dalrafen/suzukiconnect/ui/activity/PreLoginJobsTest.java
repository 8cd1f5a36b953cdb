/*
 * Covers the launcher's pre-login screen and the know-more screen behind it: which activity each
 * button starts, the offline dialog, downloading the brochure after storage permission is granted
 * in the app settings, and opening the FAQ and video screens. Screens are started with
 * TestHost.launch and open and followed through the intents nextStartedActivity returns. goOffline
 * must run before each offline check, since it is what removes the network and tells the app.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import static host.TestHost.idle;
import static host.TestHost.nextStartedActivity;
import static host.TestHost.open;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.dalrafen.suzukiconnect.R;

import host.TestHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The pre-login screen the launcher opens, and the know-more screen behind it. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginJobsTest {

    /** The phone loses its network: the connectivity broadcast the app listens to. */
    static void goOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network is what the app sees with no connection; setting the shadow
        // notifies no receiver, so the broadcast is sent explicitly and idle() lets receivers run.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /**
     * Returns the class name of the next started activity; it assumes one was started, reading the
     * intent without a null check.
     */
    static String opened() {
        return nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void preLoginButtonsOpenTheirScreensAndOfflineShowsTheDialog() {
        PreLoginActivity pre = TestHost.launch();
        pre.findViewById(R.id.know_more_text_view).performClick();
        assertEquals(RegisterInterestActivity.class.getName(), opened());
        pre.findViewById(R.id.sign_in_button).performClick();
        assertEquals(LoginActivity.class.getName(), opened());
        pre.findViewById(R.id.signup_button).performClick();
        Intent signUp = nextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), signUp.getComponent().getClassName());
        // Sign-up opens ResetPasswordActivity with the forgot-password flag false, as login's 308
        // answer does.
        assertFalse(signUp.getBooleanExtra("IS_FORGOT_PASSWORD_ARG", true));

        goOffline();
        assertEquals("No internet connection. Please check your network and try again.",
                text(pre.connectivityDialog, R.id.dialog_one_msg));
        pre.connectivityDialog.findViewById(R.id.dialog_one_btn).performClick();
        // The button both dismisses the dialog and clears its field.
        assertNull(pre.connectivityDialog);
    }

    @Test
    public void brochureDownloadsOnceTheRefusedStoragePermissionIsAllowedInTheSettings() throws Exception {
        PreLoginActivity pre = TestHost.launch();
        pre.findViewById(R.id.know_more_text_view).performClick();
        RegisterInterestActivity knowMore = open(nextStartedActivity());
        knowMore.findViewById(R.id.download_container).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(knowMore).getLastRequestedPermission();
        // The download asks for storage permission alone.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // The mistake: storage refused for good. The rationale's OK opens the app's settings.
        TestHost.answerPermissionRequests(knowMore);
        assertEquals("Storage permission is needed to download the brochure. Allow it in the app settings.",
                text(knowMore.permissionDialog, R.id.dialog_one_msg));
        knowMore.permissionDialog.findViewById(R.id.dialog_one_btn).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(knowMore).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // RESULT_OK is returned from the settings with the permission now granted, and the
        // download goes ahead without another tap.
        shadowOf(knowMore).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent[] view = new Intent[1];
        // The download finishes later, so the wait skips any started activity until an ACTION_VIEW
        // one appears.
        assertTrue(waitFor(() -> (view[0] = shadowOf(knowMore).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(view[0].getAction())));
        assertEquals("application/pdf", view[0].getType());
        // The PDF is handed to the viewer as a content URI under the app's own authority, not as a
        // file path.
        assertEquals("content://com.dalrafen.suzukiconnect/external/SuzukiConnect/Suzuki_Connect_Brochure_Website-20.7.2018.pdf",
                view[0].getDataString());
        File pdf = new File(knowMore.brochureDirectory, "Suzuki_Connect_Brochure_Website-20.7.2018.pdf");
        // The saved file must match stubs/server/brochure.pdf byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/brochure.pdf")), Files.readAllBytes(pdf.toPath()));
    }

    @Test
    public void faqAndVideoOpenTheirScreensWhileOnline() {
        PreLoginActivity pre = TestHost.launch();
        pre.findViewById(R.id.know_more_text_view).performClick();
        RegisterInterestActivity knowMore = open(nextStartedActivity());
        knowMore.findViewById(R.id.faq_container).performClick();
        WebBrowserActivity faq = open(nextStartedActivity());
        // The FAQ page loaded into the web view is base_url followed by faq.
        assertEquals(System.getProperty("base_url") + "faq", shadowOf(faq.webView).getLastLoadedUrl());
        faq.findViewById(R.id.backButton).performClick();
        // The back button starts the know-more screen again.
        assertEquals(RegisterInterestActivity.class.getName(), opened());

        knowMore.findViewById(R.id.watch_video_container).performClick();
        YouTubePlayActivity video = open(nextStartedActivity());
        assertTrue(video.findViewById(R.id.youtube_player_view).isShown());

        goOffline();
        knowMore.findViewById(R.id.faq_container).performClick();
        // Offline, the same FAQ tap shows noInternetDialog, and the null below shows no activity
        // was started.
        assertTrue(knowMore.noInternetDialog.isShowing());
        assertNull(nextStartedActivity());
    }
}
