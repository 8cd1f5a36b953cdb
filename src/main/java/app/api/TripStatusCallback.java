/*
 * Posts a trip-status call's outcome to a LiveData. A 2xx response goes to
 * AppUtils.handleResponse, while an HTTP error posts Resource.error with the reason phrase and a
 * network failure with the exception message, both carrying the status passed at construction.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.TripStatus;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripStatusCallback implements Callback<TripStatus> {
    public final MutableLiveData listener;
    /**
     * Fixed fallback data shared by both error paths.
     */
    public final TripStatus status;

    public TripStatusCallback(ApiRepository apiRepository, MutableLiveData listener, TripStatus status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void onResponse(Call<TripStatus> call, Response<TripStatus> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            listener.setValue(Resource.error(response.raw().message(), status));
        }
    }

    @Override
    public void onFailure(Call<TripStatus> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), status));
    }
}
