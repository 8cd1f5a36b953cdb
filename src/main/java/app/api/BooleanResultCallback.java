package app.api;

import com.dalrafen.suzukiconnect.model.Resource;

import b.a.b.k;
import f.P;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports only whether the call succeeded. Success carries true and every failure carries false.
 * The body is never read.
 */
public class BooleanResultCallback implements Callback<P> {
    public final k listener;

    public BooleanResultCallback(ApiRepository apiRepository, k listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<P> call,
                           Response<P> response) {
        if (response.isSuccessful()) {
            listener.a(Resource.success(true));
        } else {
            listener.a(Resource.error(response.raw().d_4, false));
        }
    }

    @Override
    public void onFailure(Call<P> call, Throwable t) {
        // getMessage() may be null. The payload stays false.
        listener.a(Resource.error(t.getMessage(), false));
    }
}
