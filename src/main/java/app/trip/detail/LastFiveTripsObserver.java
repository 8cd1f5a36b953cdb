/*
 * Hides the fragment's progress dialog for each emitted Resource. It then stores the
 * last-five-trips response on the fragment and signals the fragment's UI handler. When the
 * resource has no data, it shows the resource's message as a toast, but only while the host
 * activity exists and is not finishing.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.parser.network_beans.GetLastFiveTripsResponse;

public class LastFiveTripsObserver implements Observer {

    public final ConsolidateTripFragment fragment;

    public LastFiveTripsObserver(ConsolidateTripFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object struct_foreign) {
        Resource resource = (Resource) struct_foreign;

        // The dialog is hidden before any checks, so it closes on every emission, including a null
        // resource or a failed one.
        fragment.hideProgressDialog();

        if(resource!=null) {
            if(resource.data != null) {

                // The response is stored on the fragment before message 2 is posted, so the
                // handler can read the new response from the fragment.
                ConsolidateTripFragment.setTripsResponse(fragment, (GetLastFiveTripsResponse) resource.data);
                fragment.uiHandler.sendEmptyMessage(2);

                // A response code other than 200, such as 500, also queues a what=4 message that
                // carries the response's message text, after message 2.
                if(ConsolidateTripFragment.getTripsResponse(fragment).getResponseCode() != 200) {
                    Message msg = new Message();
                    msg.obj = ((GetLastFiveTripsResponse) resource.data).getMessage();
                    msg.what=4;
                    fragment.uiHandler.sendMessage(msg);
                }
            }
            else if(ConsolidateTripFragment.getActivity(fragment) != null && !ConsolidateTripFragment.getActivity(fragment).isFinishing())
            {
                Toast.makeText(ConsolidateTripFragment.getActivity(fragment),resource.message,Toast.LENGTH_SHORT).show();
            }
        }
    }
}
