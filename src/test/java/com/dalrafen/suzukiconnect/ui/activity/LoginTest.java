package com.dalrafen.suzukiconnect.ui.activity;

import static host.TestHost.nextStartedActivity;
import static host.TestHost.signIn;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in through LoginActivity's own form, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void rightPasswordOpensMainActivity() {
        LoginActivity login = signIn("9876543210", "Drive@123");
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = nextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertEquals("DL3CAB1234", main[0].getStringExtra("vehicleNumber"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = signIn("9876543210", "wrong-pass");
        assertTrue(waitFor(() -> login.activeDialog != null));
        assertEquals("Invalid mobile number or password",
                ((TextView) login.activeDialog.findViewById(R.id.dialog_one_msg)).getText().toString());
        assertNull(nextStartedActivity());
    }
}
