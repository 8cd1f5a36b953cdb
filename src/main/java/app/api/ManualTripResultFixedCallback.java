/*
 * Posts a manual-trip call's outcome to a LiveData. Success goes to AppUtils.handleResponse, and
 * an HTTP error or network failure posts Resource.error with the ManualTripResult supplied at
 * construction rather than anything read from the error body.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripResult;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManualTripResultFixedCallback implements Callback<ManualTripResult> {
    public final MutableLiveData listener;
    /**
     * Final, so every error this instance posts carries the same object.
     */
    public final ManualTripResult result;

    public ManualTripResultFixedCallback(ApiRepository apiRepository, MutableLiveData listener,
                                         ManualTripResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void onResponse(Call<ManualTripResult> call,
                           Response<ManualTripResult> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            listener.setValue(Resource.error(response.raw().message(), result));
        }
    }

    @Override
    public void onFailure(Call<ManualTripResult> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), result));
    }
}
