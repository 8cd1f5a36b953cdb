/*
 * Delivers a consolidated-trip-label Retrofit call to a MutableLiveData. A successful response
 * goes through AppUtils.handleResponse. A non-2xx response or a transport failure posts a
 * Resource.error that carries the result object supplied at construction.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ConsolidateTripLabelResult;

import android.arch.lifecycle.MutableLiveData;

import support.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsolidateTripLabelCallback implements Callback<ConsolidateTripLabelResult> {
    public final MutableLiveData callback;
    /**
     * Supplied by the caller and attached unchanged to every error; nothing in this class fills it
     * from the response.
     */
    public final ConsolidateTripLabelResult result;

    public ConsolidateTripLabelCallback(ApiRepository apiRepository, MutableLiveData callback, ConsolidateTripLabelResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onFailure(Call<ConsolidateTripLabelResult> call, Throwable t) {
        callback.setValue(Resource.error(t.getMessage(), result));
    }

    @Override
    public void onResponse(Call<ConsolidateTripLabelResult> call, Response<ConsolidateTripLabelResult> response) {
        if(response.isSuccessful())
            AppUtils.handleResponse(response, callback);
        else
            callback.setValue(Resource.error(response.raw().message(), result));
    }
}
