/*
 * Builds a GenericResponse from the status code and the parsed error body when the server answers
 * with a non-2xx code. That object becomes the data of the posted error.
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

/**
 * Adapts a Retrofit call to callback.setValue: success goes through AppUtils.handleResponse, every other
 * outcome is wrapped in Resource.error.
 */
public class JsonRequestCallback implements Callback<GenericResponse> {
    public final MutableLiveData callback;
    /**
     * Null until a non-2xx reply arrives. onFailure sends whatever the latest such reply left
     * here, so a later transport failure on the same instance repeats that earlier code and
     * message.
     */
    public GenericResponse lastResponse = null;

    public JsonRequestCallback(ApiRepository apiRepository, MutableLiveData callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        callback.setValue(Resource.error(t.getMessage(), lastResponse));
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        if(response.isSuccessful())
            AppUtils.handleResponse(response, callback);
        else{
            lastResponse = new GenericResponse();
            lastResponse.setResponseCode(response.code());
            try {
                // A missing or malformed error body throws here and is swallowed, leaving
                // lastResponse with only the status code.
                ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                lastResponse.setMsg(errorResponse.getMsg());
            }catch (Exception e){
                e.printStackTrace();
            }
            callback.setValue(Resource.error(response.raw().message(), lastResponse));
        }
    }
}
