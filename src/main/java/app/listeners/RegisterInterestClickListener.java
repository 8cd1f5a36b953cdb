/*
 * Click listener that starts the register-interest activity from a web browser activity.
 * FLAG_ACTIVITY_CLEAR_TOP means that if that activity is already in the task, the activities above
 * it are closed rather than another copy being stacked on top.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.RegisterInterestActivity;
import com.dalrafen.suzukiconnect.ui.activity.WebBrowserActivity;

/**
 * This class provides implementation of On click behaviour for Register Interest
 */
public class RegisterInterestClickListener implements View.OnClickListener {
    
    private final WebBrowserActivity activity;

    public RegisterInterestClickListener(final WebBrowserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        final Intent registerInterestIntent = new Intent(activity, RegisterInterestActivity.class);
        registerInterestIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(registerInterestIntent);
    }
}
