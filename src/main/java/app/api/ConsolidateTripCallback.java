/*
 * Delivers the result of a consolidated-trip Retrofit call to a MutableLiveData. A successful
 * response goes to AppUtils.handleResponse, and any other outcome is posted here as a
 * Resource.error.
 */
package app.api;

import com.google.gson.Gson;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ConsolidateTripResult;
import com.dalrafen.suzukiconnect.parser.network_beans.ErrorResponse;

import app.dialog.DebugLog;

import android.arch.lifecycle.MutableLiveData;

import support.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsolidateTripCallback implements Callback<ConsolidateTripResult> {
    public final MutableLiveData callback;
    /**
     * Null until a non-2xx reply arrives. onFailure passes whatever value the latest such reply
     * left here, so a transport failure after an HTTP error on the same instance reports that
     * earlier code and message.
     */
    public ConsolidateTripResult lastResult;

    /**
     * The ApiRepository argument is neither stored nor used.
     */
    public ConsolidateTripCallback(ApiRepository apiRepository, MutableLiveData callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ConsolidateTripResult> call, Throwable t) {
        DebugLog.logDebug("APIClient","onFailure : message :" + t.getMessage());
        callback.setValue(Resource.error(t.getMessage(), lastResult));
    }

    @Override
    public void onResponse(Call<ConsolidateTripResult> call, Response<ConsolidateTripResult> response) {
        if(response.isSuccessful())
            AppUtils.handleResponse(response, callback);
        else{
            lastResult = new ConsolidateTripResult();
            lastResult.setResponseCode(response.code());
            try {
                // If the error body is absent or not valid JSON, the exception is caught and
                // lastResult keeps only the status code.
                ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                DebugLog.logDebug("APIClient","onResponse : failure message :" + errorResponse.getMsg());
                lastResult.setMessage(errorResponse.getMsg());
            }catch (Exception e){
                e.printStackTrace();
            }
            // The posted message is the HTTP status text of the raw response; the server's parsed
            // message travels inside lastResult.
            callback.setValue(Resource.error(response.raw().message(), lastResult));
        }
    }
}
