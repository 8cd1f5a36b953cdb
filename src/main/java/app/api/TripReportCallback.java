/*
 * Posts a trip-report call's outcome to a LiveData. Success goes to AppUtils.handleResponse. An
 * HTTP error builds a new TripReport holding the status code as a string and, when the error body
 * exists and parses, the server message, then posts it with Resource.error. A network failure
 * posts the result field.
 */
package app.api;

import com.google.gson.Gson;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.TripReport;
import com.dalrafen.suzukiconnect.parser.network_beans.ErrorResponse;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripReportCallback implements Callback<TripReport> {
    public final MutableLiveData listener;
    /**
     * Null until an error response on this instance fills it.
     */
    public TripReport result;

    public TripReportCallback(ApiRepository apiRepository, MutableLiveData listener) {
        this.listener = listener;
        this.result = null;
    }

    @Override
    public void onResponse(Call<TripReport> call,
                           Response<TripReport> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            result = new TripReport();
            // Set before parsing, so the code, e.g. "503" from 503, survives a parse failure
            // caught below.
            result.setResponseCode(String.valueOf(response.code()));
            try {
                if (response.errorBody() != null) {
                    Gson gson = new Gson();
                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(),
                            ErrorResponse.class);
                    result.setResponseMsg(errorResponse.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.setValue(Resource.error(response.raw().message(), result));
        }
    }

    @Override
    public void onFailure(Call<TripReport> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), result));
    }
}
