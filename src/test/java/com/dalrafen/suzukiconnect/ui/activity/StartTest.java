/*
 * Runs the launcher three times against different stored state: first with nothing stored, then
 * after a real sign-in against the backend, then with the logged-out flag set on top of that
 * sign-in. Each time, the test checks which screen the splash opens.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import static host.TestHost.nextStartedActivity;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.alert.history.ParentFragment;
import app.dialog.AppPrefs;

import host.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher: the splash opens the screen the stored state asks for. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheScreenTheStoredStateAsksFor() {
        assertEquals(PreLoginActivity.class, TestHost.launch().getClass());

        TestHost.signIn("9876543210", "Drive@123");
        // Waiting for the login's started screen also removes that intent from the queue. Without
        // this, the next launch's nextStartedActivity would return the login's intent instead of
        // the splash's.
        assertTrue(waitFor(() -> nextStartedActivity() != null));
        Activity home = TestHost.launch();
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(TestHost.shown((MainActivity) home) instanceof ParentFragment);

        // The sign-in is still stored at this point. The flag alone is what turns the splash
        // toward LoginActivity instead of MainActivity.
        AppPrefs.putBoolean(RuntimeEnvironment.getApplication(), "USER_LOGGED_OUT", true);
        assertEquals(LoginActivity.class, TestHost.launch().getClass());
    }
}
