/*
 * Posts a last-trips call's outcome to a LiveData. A 2xx response goes to AppUtils.handleResponse.
 * An HTTP error posts a new GetLastFiveTripsResponse holding only the status code, and a network
 * failure posts the result field as data.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.parser.network_beans.GetLastFiveTripsResponse;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetLastFiveTripsCallback implements Callback<GetLastFiveTripsResponse> {
    public final MutableLiveData listener;
    /**
     * Null until an error response on this instance creates one, so a first call that fails in
     * transport posts null.
     */
    public GetLastFiveTripsResponse result;

    public GetLastFiveTripsCallback(ApiRepository apiRepository, MutableLiveData listener) {
        this.listener = listener;
        this.result = null;
    }

    @Override
    public void onResponse(Call<GetLastFiveTripsResponse> call,
                           Response<GetLastFiveTripsResponse> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            result = new GetLastFiveTripsResponse();
            result.setResponseCode(response.code());
            listener.setValue(Resource.error(response.raw().message(), result));
        }
    }

    @Override
    public void onFailure(Call<GetLastFiveTripsResponse> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), result));
    }
}
