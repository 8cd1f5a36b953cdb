/*
 * Receives the result of a shared-trip delete started by DeleteClickListener. It first dismisses
 * the adapter's progress dialog, then hands response data to the adapter with the row position
 * captured at click time, or posts a what=0 failure message that ToastHandler shows as a toast.
 */
package app.trips;

import android.arch.lifecycle.Observer;
import android.os.Message;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.DeletedSharedTrip;

public class DeleteTripCallback implements Observer {
    public final DeleteClickListener clickListener;

    public DeleteTripCallback(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onChanged(Object result) {
        Resource response = (Resource) result;
        SharedTripAdapter.dismissProgressDialog(clickListener.adapter);
        // A null resource or null data both count as failure here; a response with a non-OK code
        // is judged later in processDeleteResponse.
        if (response != null && response.data != null) {
            SharedTripAdapter.handleTripDeleted(clickListener.adapter, clickListener.position, (DeletedSharedTrip) response.data);
        } else {
            SharedTripAdapter adapter = clickListener.adapter;
            Message message = Message.obtain();
            message.what = 0;
            message.obj = SharedTripAdapter.getAppContext(adapter).getResources().getString(R.string.error_failed_to_delete_trip);
            SharedTripAdapter.getHandler(adapter).sendMessage(message);
        }
    }
}
