package app.network;

import android.net.Uri;
import android.os.AsyncTask;

import com.dalrafen.suzukiconnect.MConnectApplication;

import app.api.NetworkManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks in the background that the backend (the base URL's host and port) can be reached,
 * then hands the result to the callback on the main thread.
 */
public class InternetCheckTask extends AsyncTask<Void, Void, Boolean> {

    public final ResultCallback<Boolean> callback;

    public InternetCheckTask(ResultCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Uri uri = Uri.parse(NetworkManager.getBaseUrl(MConnectApplication.instance));
        int port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), port), 3000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        callback.onResult(result);
    }
}
