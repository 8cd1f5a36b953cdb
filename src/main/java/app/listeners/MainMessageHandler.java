/*
 * Handler for the main screen. Code 1 shows msg.obj as a short toast unless the activity is
 * finishing, and code 2 passes msg.obj as a list to showVehicleList. The result observers in this
 * package post their error messages here as code 1.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MainMessageHandler extends Handler {
    public final MainActivity activity;

    public MainMessageHandler(MainActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                // The isFinishing check skips the toast for a screen that is closing, for example
                // when an error arrives after the user has left.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                ArrayList vehicleList = (ArrayList) msg.obj;
                activity.showVehicleList(vehicleList);
                break;
        }
    }
}
