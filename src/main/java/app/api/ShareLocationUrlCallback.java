/*
 * Posts a share-location call's outcome to a LiveData. Success goes to AppUtils.handleResponse. On
 * an HTTP error, the error body is decoded as ShareLocationURLDetails with a converter from a
 * freshly built Retrofit, logged and posted with Resource.error; an IOException while decoding
 * posts null data instead. A network failure logs the exception message and posts the result
 * field.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ShareLocationURLDetails;

import java.io.IOException;
import java.lang.annotation.Annotation;

import app.dialog.DebugLog;
import android.arch.lifecycle.MutableLiveData;
import support.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShareLocationUrlCallback implements Callback<ShareLocationURLDetails> {
    public final MutableLiveData listener;
    /**
     * Null until an error response on this instance is decoded.
     */
    public ShareLocationURLDetails result;

    public ShareLocationUrlCallback(ApiRepository apiRepository, MutableLiveData resourceListener){
        listener = resourceListener;
        result = null;
    }
    @Override
    public void onResponse(Call<ShareLocationURLDetails> call, Response<ShareLocationURLDetails> response) {
        if(response.isSuccessful()){
            AppUtils.handleResponse(response, listener);
        } else {

                // Each error response builds a new client and Retrofit through NetworkManager only
                // to get the body converter.
                Retrofit retrofit = NetworkManager.getInstance().createRetrofit(NetworkManager.getInstance().createClient());
                Converter converter = retrofit.responseBodyConverter(ShareLocationURLDetails.class, new Annotation[0]);
                try {
                    result = (ShareLocationURLDetails) converter.convert(response.errorBody());
                    DebugLog.logDebug("APIClient", "onResponse finalResponse :" + result);

                    listener.setValue(Resource.error(response.raw().message(), result));
                }catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException is handled here; the error is still posted, with null data.
                    listener.setValue(Resource.error(response.raw().message(), null));
                }

        }
    }


    @Override
    public void onFailure(Call<ShareLocationURLDetails> call, Throwable t) {
        DebugLog.logDebug("APIClient", "onFailure:" + t.getMessage());
        listener.setValue(Resource.error(t.getMessage(), result));
    }
}
