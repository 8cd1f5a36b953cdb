/*
 * Drawer toggle that also manages the side-menu name field. Whenever the drawer starts moving, the
 * field is locked and the keyboard hidden. On open it logs an analytics event, and on close it
 * restores the saved name.
 */
package app.listeners;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.dialog.AppUtils;
import app.dialog.DebugLog;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class MainDrawerToggle extends ActionBarDrawerToggle {
    public final MainActivity activity;

    public MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int state) {
        // DrawerLayout reports 1 for dragging and 2 for settling, so locking happens as soon as
        // the drawer moves, before it is fully open or closed. Idle (0) is ignored.
        if (state == 2 || state == 1) {
            DebugLog.logDebug(MainActivity.TAG, "onDrawerStateChanged : mUsername :" + this.activity.userName);
            this.activity.enableUserName(false);
            this.activity.hideSoftKeyboard();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        AppUtils.logAnalyticsEvent(activity,"User taps on Burger Menu","SConnect_Android_Titlebar_burgerMenu","Burger Menu");
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Resets the field to the stored userName, discarding unsaved edits, and drops focus
        // before the base class updates its state.
        activity.userNameEditText.setText(this.activity.userName);
        activity.userNameEditText.clearFocus();
        super.onDrawerClosed(drawerView);
    }
}
