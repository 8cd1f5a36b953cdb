/*
 * Vehicle-select callback for the main screen. Its action method has an empty body, so calling it
 * has no effect.
 */
package app.listeners;

import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import app.signup.resetpassword.VehicleListDialog;

public class MainActionListener implements VehicleListDialog.VehicleSelectListener {
    public final MainActivity activity;

    public MainActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
