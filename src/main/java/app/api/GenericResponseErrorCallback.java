/*
 * Posts a generic call's outcome to a LiveData. Success goes to AppUtils.handleResponse. On an
 * HTTP error, a new GenericResponse gets the status code and, if the error body parses as an
 * ErrorResponse, its message through setMsg, then is posted with Resource.error. A network failure
 * posts the current result.
 */
package app.api;

import com.google.gson.Gson;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.GenericResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.ErrorResponse;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenericResponseErrorCallback implements Callback<GenericResponse> {
    public final MutableLiveData listener;
    /**
     * Null unless an error response on this instance filled it.
     */
    public GenericResponse result;

    public GenericResponseErrorCallback(ApiRepository apiRepository, MutableLiveData listener) {
        this.listener = listener;
        this.result = null;
    }

    @Override
    public void onResponse(Call<GenericResponse> call,
                           Response<GenericResponse> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            result = new GenericResponse();
            result.setResponseCode(response.code());
            try {
                Gson gson = new Gson();
                // Parsing runs after the code is set, so a null body or bad JSON, caught below,
                // still leaves a result with the code, e.g. 401, and no message.
                ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(),
                        ErrorResponse.class);
                result.setMsg(errorResponse.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.setValue(Resource.error(response.raw().message(), result));
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), result));
    }
}
