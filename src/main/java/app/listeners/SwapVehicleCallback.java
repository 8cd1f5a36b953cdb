/*
 * Observer for the vehicle-swap result. It closes the progress dialog, then passes a present
 * response body to handleSwapVehicleResponse. Otherwise it sends the resource's message to the
 * main handler as code 1, which shows it as a toast. A null resource only closes the dialog.
 */
package app.listeners;

import android.arch.lifecycle.Observer;
import android.os.Message;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.SwapVehicleResponse;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class SwapVehicleCallback implements Observer {
    public final MainActivity activity;

    public SwapVehicleCallback(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(Object response) {
        Resource<SwapVehicleResponse> resource = (Resource<SwapVehicleResponse>) response;
        activity.dismissProgressDialog();
        if (resource != null) {
            if (resource.data != null)
                activity.handleSwapVehicleResponse(resource.data);
            else {
                Message msg = Message.obtain();
                // Code 1 is the main handler's toast case, so a failed swap shows its message
                // briefly, unless the screen is finishing.
                msg.what = 1;
                msg.obj = resource.message;
                activity.mainMessageHandler.sendMessage(msg);
            }
        }
    }
}
