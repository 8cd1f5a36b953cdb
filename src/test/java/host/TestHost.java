package host;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import com.dalrafen.suzukiconnect.model.Resource;

import host.keystore.AndroidKeyStoreProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import server.BackendServer;

/** The phone's part for every Robolectric test, before the app starts: AndroidKeyStore stand-in, backend stand-in (once per JVM, free port, JVM property base_url). */
public class TestHost implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
        synchronized (System.class) {
            if (System.getProperty("base_url") == null) {
                try {
                    System.setProperty("base_url", "http://127.0.0.1:" + BackendServer.startOnFreePort() + "/");
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }

    /** The first value of a repository call, idling the main looper (where Retrofit answers) until it arrives. */
    public static <T> Resource<T> await(LiveData<Resource<T>> liveData) {
        List<Resource<T>> values = new ArrayList<>();
        liveData.observeForever(values::add);
        for (int i = 0; i < 1000 && values.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (values.isEmpty()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values.get(0);
    }
}
