/*
 * Observer for the vehicle-list request. It closes the progress dialog, then passes a present
 * response body to handleVehicleListResponse. Otherwise it posts the resource's message to the
 * main handler as code 1 for a toast. A null resource only closes the dialog.
 */
package app.listeners;

import android.arch.lifecycle.Observer;
import android.os.Message;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.GetVehicleListResponse;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class VehicleListCallback implements Observer {
    public final MainActivity activity;

    public VehicleListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object response) {
        Resource<GetVehicleListResponse> resource = (Resource<GetVehicleListResponse>) response;
        activity.dismissProgressDialog();
        if (resource != null) {
            if (resource.data != null)
                activity.handleVehicleListResponse(resource.data);
            else {
                Message msg = Message.obtain();
                // Code 1 is the toast case, not code 2, so a failed fetch never reaches
                // showVehicleList.
                msg.what = 1;
                msg.obj = resource.message;
                activity.mainMessageHandler.sendMessage(msg);
            }
        }
    }
}
