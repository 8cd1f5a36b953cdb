/*
 * Posts a delete-shared-trip call's outcome to a LiveData. Success goes through
 * AppUtils.handleResponse, and an HTTP error or network failure posts Resource.error with the trip
 * passed in at construction.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.DeletedSharedTrip;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeletedSharedTripCallback implements Callback<DeletedSharedTrip> {
    public final MutableLiveData listener;
    /**
     * Data attached to both error paths; the error message differs (HTTP reason phrase versus
     * exception message), but this object is the same.
     */
    public final DeletedSharedTrip trip;

    public DeletedSharedTripCallback(ApiRepository apiRepository, MutableLiveData listener,
                                     DeletedSharedTrip trip) {
        this.listener = listener;
        this.trip = trip;
    }

    @Override
    public void onResponse(Call<DeletedSharedTrip> call,
                           Response<DeletedSharedTrip> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            listener.setValue(Resource.error(response.raw().message(), trip));
        }
    }

    @Override
    public void onFailure(Call<DeletedSharedTrip> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), trip));
    }
}
