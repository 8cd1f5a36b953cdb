package app.geofence.ui;

import android.content.Intent;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.tutorial.TutorialActivity;

/**
 * The tutorial item of the create screen's menu. Request 102 brings the screen back to polygon
 * mode when the tutorial closes.
 */
public class OpenTutorialListener implements View.OnClickListener {

    public final CreateGeoFenceFragment owner;

    public OpenTutorialListener(CreateGeoFenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivityForResult(new Intent(owner.activity, TutorialActivity.class), 102);
    }
}
