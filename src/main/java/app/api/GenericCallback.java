/*
 * Connects a Retrofit call to the LiveData that ApiRepository.send returns, so the call's outcome
 * arrives there as a Resource.
 */
package app.api;

import android.arch.lifecycle.MutableLiveData;

import com.dalrafen.suzukiconnect.model.Resource;

import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Success goes through AppUtils.handleResponse; an HTTP error or a failed call sends
 * Resource.error with no payload.
 */
public class GenericCallback<T> implements Callback<T> {
    public final MutableLiveData listener;

    public GenericCallback(ApiRepository apiRepository, MutableLiveData listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            // raw().message() is the HTTP reason phrase, e.g. "Not Found" for 404. It may be empty
            // under HTTP/2.
            listener.setValue(Resource.error(response.raw().message(), null));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), null));
    }
}
