package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ConsolidateTripLabelResult;

import b.a.b.k;

import shared.util.ResponseUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both transport failures and HTTP errors pass the constructor-supplied result unchanged. No error
 * body is read.
 */
public class ConsolidateTripLabelCallback implements Callback<ConsolidateTripLabelResult> {
    public final k callback;
    public final ConsolidateTripLabelResult result;

    public ConsolidateTripLabelCallback(ApiRepository apiRepository, k callback, ConsolidateTripLabelResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onFailure(Call<ConsolidateTripLabelResult> call, Throwable t) {
        callback.a(Resource.error(t.getMessage(), result));
    }

    @Override
    public void onResponse(Call<ConsolidateTripLabelResult> call, Response<ConsolidateTripLabelResult> response) {
        // Non-2xx responses carry only the HTTP reason phrase as the error text.
        if(response.isSuccessful())
            ResponseUtils.deliver(response, callback);
        else
            callback.a(Resource.error(response.raw().message(), result));
    }
}
