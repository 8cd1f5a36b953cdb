package app.parking.photo;

import android.arch.lifecycle.Observer;
import android.os.Message;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.parser.network_beans.GetNearByParkingResponse;

/**
 * Hands the nearby parking reply to the list screen: code 200 is stored and shown with message 0,
 * anything else goes out as message -1 with its text. Nothing is sent once the view is gone.
 */
public class NearbyParkingObserver implements Observer<Resource<GetNearByParkingResponse>> {
    public final NearbyParkingListFragment fragment;

    public NearbyParkingObserver(NearbyParkingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<GetNearByParkingResponse> resource) {
        if (resource == null || fragment.handler == null) {
            return;
        }
        if (resource.data != null && resource.data.getResponseCode() == 200) {
            fragment.result = resource.data;
            fragment.handler.sendEmptyMessage(0);
        } else {
            Message message = Message.obtain();
            message.what = -1;
            message.obj = resource.data != null ? resource.data.getMessage() : resource.message;
            fragment.handler.sendMessage(message);
        }
    }
}
