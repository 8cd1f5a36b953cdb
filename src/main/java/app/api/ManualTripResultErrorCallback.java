/*
 * Posts a manual-trip call's outcome to a LiveData. A 2xx response goes to
 * AppUtils.handleResponse. An HTTP error posts a new ManualTripResult holding only the status
 * code, and a network failure posts the result field as data.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripResult;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManualTripResultErrorCallback implements Callback<ManualTripResult> {
    public final MutableLiveData listener;
    /**
     * Null until an error response on this instance sets it, so a transport failure on a fresh
     * callback posts null.
     */
    public ManualTripResult result;

    public ManualTripResultErrorCallback(ApiRepository apiRepository, MutableLiveData listener) {
        this.listener = listener;
        this.result = null;
    }

    @Override
    public void onResponse(Call<ManualTripResult> call,
                           Response<ManualTripResult> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            result = new ManualTripResult();
            result.setResponseCode(response.code());
            listener.setValue(Resource.error(response.raw().message(), result));
        }
    }

    @Override
    public void onFailure(Call<ManualTripResult> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), result));
    }
}
