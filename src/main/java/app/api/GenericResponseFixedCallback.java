/*
 * Posts a generic call's outcome to a LiveData. Success goes to AppUtils.handleResponse, while an
 * HTTP error or network failure posts Resource.error with the GenericResponse given at
 * construction, leaving the error body unread.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.GenericResponse;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenericResponseFixedCallback implements Callback<GenericResponse> {
    public final MutableLiveData listener;
    /**
     * Fixed data for both error paths, shared by every error this instance posts.
     */
    public final GenericResponse response;

    public GenericResponseFixedCallback(ApiRepository apiRepository, MutableLiveData listener,
                                    GenericResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onResponse(Call<GenericResponse> call,
                           Response<GenericResponse> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            // this.response names the fallback field; plain response here is the Retrofit
            // response.
            listener.setValue(Resource.error(response.raw().message(), this.response));
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), response));
    }
}
