package com.dalrafen.suzukiconnect.ui.activity;

import static host.TestHost.nextStartedActivity;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.alert.history.ParentFragment;
import app.dialog.AppPrefs;

import com.dalrafen.suzukiconnect.R;

import host.TestHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher: the splash opens the screen the stored state asks for. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    Intent afterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextStartedActivity();
    }

    @Test
    public void splashOpensTheScreenTheStoredStateAsksFor() {
        assertEquals(PreLoginActivity.class.getName(), afterSplash().getComponent().getClassName());

        TestHost.signIn("9876543210", "Drive@123");
        assertTrue(waitFor(() -> nextStartedActivity() != null));
        Intent main = afterSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ParentFragment);

        AppPrefs.putBoolean2(RuntimeEnvironment.getApplication(), "USER_LOGGED_OUT", true);
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
