/*
 * Posts a manual-trip-details call's outcome to a LiveData. Success goes to
 * AppUtils.handleResponse, and an HTTP error or network failure posts Resource.error with the
 * details object passed in at construction, carrying the reason phrase or the exception message.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripDetails;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManualTripDetailsCallback implements Callback<ManualTripDetails> {
    public final MutableLiveData listener;
    /**
     * Fallback data for both error paths; the error body is never read.
     */
    public final ManualTripDetails details;

    public ManualTripDetailsCallback(ApiRepository apiRepository, MutableLiveData listener,
                                     ManualTripDetails details) {
        this.listener = listener;
        this.details = details;
    }

    @Override
    public void onResponse(Call<ManualTripDetails> call,
                           Response<ManualTripDetails> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            listener.setValue(Resource.error(response.raw().message(), details));
        }
    }

    @Override
    public void onFailure(Call<ManualTripDetails> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), details));
    }
}
