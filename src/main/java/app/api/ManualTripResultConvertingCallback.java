/*
 * Posts a manual-trip call's outcome to a LiveData. Success goes to AppUtils.handleResponse. On an
 * HTTP error, the error body is decoded as a ManualTripResult with a Retrofit converter and posted
 * with Resource.error; if decoding throws IOException, Resource.error is posted with null data. A
 * network failure posts the result field.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripResult;

import java.io.IOException;
import java.lang.annotation.Annotation;

import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ManualTripResultConvertingCallback implements Callback<ManualTripResult> {
    public final MutableLiveData listener;
    public ManualTripResult result;

    public ManualTripResultConvertingCallback(ApiRepository apiRepository, MutableLiveData listener) {
        this.listener = listener;
        this.result = null;
    }

    @Override
    public void onResponse(Call<ManualTripResult> call,
                           Response<ManualTripResult> response) {
        if (response.isSuccessful()) {
            AppUtils.handleResponse(response, listener);
        } else {
            // Each error response builds a new client and Retrofit through NetworkManager just to
            // obtain a body converter for ManualTripResult.
            Retrofit retrofit = NetworkManager.getInstance().createRetrofit(NetworkManager.getInstance().createClient());
            Converter converter = retrofit.responseBodyConverter(ManualTripResult.class, new Annotation[0]);
            try {
                result = (ManualTripResult) converter.convert(response.errorBody());
                listener.setValue(Resource.error(response.raw().message(), result));
            } catch (IOException e) {
                e.printStackTrace();
                // Only IOException is caught here; the error is still posted, with null data.
                listener.setValue(Resource.error(response.raw().message(), null));
            }
        }
    }

    @Override
    public void onFailure(Call<ManualTripResult> call, Throwable t) {
        listener.setValue(Resource.error(t.getMessage(), result));
    }
}
