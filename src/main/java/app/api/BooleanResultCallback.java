/*
 * Reduces a call whose body is ignored to a boolean on a LiveData. Any 2xx response posts
 * Resource.success(true), while an HTTP error or a network failure posts Resource.error with
 * false, carrying the HTTP reason phrase or the exception message.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;

import android.arch.lifecycle.MutableLiveData;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BooleanResultCallback implements Callback<ResponseBody> {
    public final MutableLiveData listener;

    public BooleanResultCallback(ApiRepository apiRepository, MutableLiveData listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call,
                           Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            listener.setValue(Resource.success(true));
        } else {
            // Errors carry false as data, so observers get a boolean on both the success and the
            // error paths.
            listener.setValue(Resource.error(response.raw().message(), false));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), false));
    }
}
