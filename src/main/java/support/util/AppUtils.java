package support.util;

import android.arch.lifecycle.MutableLiveData;

import com.dalrafen.suzukiconnect.model.Resource;

import retrofit2.Response;

/**
 * Hands a successful Retrofit reply to the LiveData the screens observe.
 */
public class AppUtils {

    public static <T> void handleResponse(Response<T> response, MutableLiveData listener) {
        listener.setValue(Resource.success(response.body()));
    }
}
