/*
 * Posts a secondary-user call's outcome to a LiveData. A 2xx response goes to
 * AppUtils.handleResponse. An HTTP error or network failure posts Resource.error with the
 * SecondryUserResponse passed to the constructor, so the error body is never read.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.SecondryUserResponse;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondaryUserCallback implements Callback<SecondryUserResponse> {
    public final MutableLiveData listener;
    public final SecondryUserResponse response;

    public SecondaryUserCallback(ApiRepository apiRepository, MutableLiveData listener,
                                 SecondryUserResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onResponse(Call<SecondryUserResponse> call,
                           Response<SecondryUserResponse> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            // this.response refers to the fallback field, not the parameter that shadows it.
            listener.setValue(Resource.error(response.raw().message(), this.response));
        }
    }

    @Override
    public void onFailure(Call<SecondryUserResponse> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), response));
    }
}
