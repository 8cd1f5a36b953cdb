/*
 * Posts a live-trip-details call's outcome to a LiveData. Success goes to AppUtils.handleResponse.
 * An HTTP error builds a new LiveTripDetails with the status code as a string and, when the error
 * body is present and parses, the server message, then posts it with Resource.error. A network
 * failure posts the details field.
 */
package app.api;

import com.google.gson.Gson;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.LiveTripDetails;
import com.dalrafen.suzukiconnect.parser.network_beans.ErrorResponse;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveTripDetailsCallback implements Callback<LiveTripDetails> {
    public final MutableLiveData listener;
    /**
     * Null until an error response on this instance fills it.
     */
    public LiveTripDetails details;

    public LiveTripDetailsCallback(ApiRepository apiRepository, MutableLiveData listener) {
        this.listener = listener;
        this.details = null;
    }

    @Override
    public void onResponse(Call<LiveTripDetails> call,
                           Response<LiveTripDetails> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            details = new LiveTripDetails();
            // The code is stored as text, e.g. 404 becomes "404".
            details.setResponseCode(String.valueOf(response.code()));
            try {
                if (response.errorBody() != null) {
                    Gson gson = new Gson();
                    // A body that parses to null or fails to parse throws into the catch below,
                    // leaving the message unset but the code in place.
                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(),
                            ErrorResponse.class);
                    details.setResponseMsg(errorResponse.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.setValue(Resource.error(response.raw().message(), details));
        }
    }

    @Override
    public void onFailure(Call<LiveTripDetails> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), details));
    }
}
