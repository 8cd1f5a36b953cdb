package app.listeners;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.dialog.AppUtils;
import app.dialog.DebugLog;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class MainDrawerToggle extends b.b.h.a.c_2 {
    public final MainActivity activity;

    public MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void a(int state) {
        if (state == 2 || state == 1) {
            DebugLog.logDebug(MainActivity.logTag, "onDrawerStateChanged : mUsername :" + MainActivity.getUsername(this.activity));
            MainActivity.setNameEditable(this.activity, false);
            this.activity.hideSoftKeyboard();
        }
        AppUtils.logAnalyticsEvent(activity,"User taps on Burger Menu","SConnect_Android_Titlebar_burgerMenu","Burger Menu");
    }

    @Override
    public void a(View drawerView) {
        MainActivity.getUserNameInput(activity).setText(MainActivity.getUsername(this.activity));
        MainActivity.getUserNameInput(activity).clearFocus();
        a(0.0F);
        if (this.f)
            b(this.g);
    }
}
