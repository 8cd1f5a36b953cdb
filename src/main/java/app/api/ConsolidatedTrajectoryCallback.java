/*
 * Posts a consolidated-trajectory call's outcome to a LiveData. Success is handed to
 * AppUtils.handleResponse. Both an HTTP error and a network failure post Resource.error with the
 * response object given to the constructor, so observers get that fixed fallback instead of data
 * from the server.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.parser.network_beans.ConsolidatedTrajectoryResponse;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsolidatedTrajectoryCallback implements Callback<ConsolidatedTrajectoryResponse> {
    public final MutableLiveData listener;
    /**
     * Fallback data for both error paths; the onResponse parameter of the same name shadows it,
     * hence this.response there.
     */
    public final ConsolidatedTrajectoryResponse response;

    public ConsolidatedTrajectoryCallback(ApiRepository apiRepository, MutableLiveData listener,
                                          ConsolidatedTrajectoryResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onResponse(Call<ConsolidatedTrajectoryResponse> call,
                           Response<ConsolidatedTrajectoryResponse> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            listener.setValue(Resource.error(response.raw().message(), this.response));
        }
    }

    @Override
    public void onFailure(Call<ConsolidatedTrajectoryResponse> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), response));
    }
}
