/*
 * Callback for a manual trip result tagged with an int, or a failure that carries no details.
 */
package app.sharelocation.dialog;

import com.dalrafen.suzukiconnect.model.gson_response.ManualTripResult;

public interface ManualTripCallback {
    void onResult(int which, ManualTripResult manualTripResult);

    void onFailure();
}
