package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.ErrorResponse;
import com.google.gson.Gson;

import app.dialog.AppPrefs;

import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client (bearer token of the signed-in user, session expiry on 401) and the
 * Retrofit instance for the backend, whose callbacks run on the main thread.
 */
public class NetworkManager {

    /**
     * The sign-in and password calls answer 401 for a wrong password or OTP: no session expiry.
     */
    private static final List<String> NO_AUTH_PATHS = Arrays.asList("api/user/login",
            "api/user/forgot-password", "api/user/new-user-token", "api/user/set-password");

    public static NetworkManager instance;

    public AuthListener listener;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * The JVM property base_url when set (tests and the start runner point it at the local
     * server), else the string resource base_url.
     */
    public static String getBaseUrl(Context context) {
        String baseUrl = System.getProperty("base_url");
        return baseUrl != null ? baseUrl : context.getString(R.string.base_url);
    }

    private static boolean isNoAuthPath(String path) {
        for (String noAuthPath : NO_AUTH_PATHS) {
            if (path.endsWith(noAuthPath)) {
                return true;
            }
        }
        return false;
    }

    public OkHttpClient createClient() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String token = AppPrefs.getString("key_jwt_token", "");
            if (token != null && !token.isEmpty()) {
                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
            }
            Response response = chain.proceed(request);
            if (response.code() == 401 && !isNoAuthPath(request.url().encodedPath())) {
                String msg = response.message();
                try {
                    msg = new Gson().fromJson(response.peekBody(4096).string(), ErrorResponse.class).getMsg();
                } catch (RuntimeException e) {
                    // Not the JSON error body: keep the HTTP reason phrase.
                }
                String message = msg;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onAuthError(message);
                    }
                });
            }
            return response;
        }).build();
    }

    public Retrofit createRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(MConnectApplication.instance))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Told on the main thread when the server no longer accepts the session.
     */
    public interface AuthListener {
        void onAuthError(String message);

        void onSessionChanged(boolean isLoggedIn);
    }
}
