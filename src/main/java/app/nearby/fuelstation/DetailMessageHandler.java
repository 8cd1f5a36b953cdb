/*
 * Delivers route results to the detail fragment on the looper it was built with. Code 0 carries a
 * route plan list to draw, and any other code carries an error string to show in a dialog.
 */
package app.nearby.fuelstation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DetailMessageHandler extends Handler {
    public final NearbyFuelStationDetailFragment owner;

    public DetailMessageHandler(NearbyFuelStationDetailFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == 0) {
            Object routePlanList = message.obj;
            // On success the route is drawn first, and only then is the progress dialog hidden.
            NearbyFuelStationDetailFragment.handleRouteResult(owner, routePlanList);
            NearbyFuelStationDetailFragment.hideProgress(owner);
        } else if (what == -1) {
            String errorMsg = (String) message.obj;
            NearbyFuelStationDetailFragment.showError(owner, errorMsg);
        } else {
            String errorMsg = (String) message.obj;
            NearbyFuelStationDetailFragment.showError(owner, errorMsg);
        }
    }
}
