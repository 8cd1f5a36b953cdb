package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.alerts.storage.AlertDatabase;
import app.api.ApiRepository;
import app.api.NetworkManager;
import app.dialog.AppPrefs;
import app.dialog.GpsManager;
import app.network.NetworkMonitor;
import app.security.SecurePreferences;
import app.signup.resetpassword.VehicleListDialog;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.fcm.MyFirebaseMessagingService;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;
import com.dalrafen.suzukiconnect.ui.activity.SplashActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import host.keystore.AndroidKeyStoreProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/** The phone's part for every Robolectric test, before the app starts: a new process, the AndroidKeyStore stand-in, a fresh backend stand-in (free port, JVM property base_url). */
public class TestHost implements TestEnvironmentLifecyclePlugin {

    static BackendServer server;

    @Override
    public void onSetupApplicationState() {
        newProcess();
        AndroidKeyStoreProvider.install();
        // A fresh backend too, so that what one test changes on the server no other test sees.
        if (server != null) {
            server.stop();
        }
        try {
            server = new BackendServer(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("base_url", "http://127.0.0.1:" + server.port() + "/");
    }

    /** Each test starts the app as a new process: the app's process-wide singletons start empty again. */
    static void newProcess() {
        AppPrefs.prefsStore = null;
        SecurePreferences.instance = null;
        NetworkMonitor.instance = null;
        // The phone's network, made deterministic: each request is answered while it is made, and its
        // answer waits on the main looper like any other; no late answer of a server thread can slip
        // into the middle of a test's steps.
        NetworkManager.instance = new NetworkManager() {
            @Override
            public OkHttpClient createClient() {
                return super.createClient().newBuilder().dispatcher(new Dispatcher(new AbstractExecutorService() {
                    @Override
                    public void execute(Runnable call) {
                        call.run();
                    }

                    @Override
                    public void shutdown() {
                    }

                    @Override
                    public List<Runnable> shutdownNow() {
                        return new ArrayList<>();
                    }

                    @Override
                    public boolean isShutdown() {
                        return false;
                    }

                    @Override
                    public boolean isTerminated() {
                        return false;
                    }

                    @Override
                    public boolean awaitTermination(long timeout, TimeUnit unit) {
                        return true;
                    }
                })).build();
            }
        };
        ApiRepository.instance = null;
        AlertDatabase.instance = null;
        GpsManager.instance = null;
        MConnectApplication.isInitialized = false;
        MConnectApplication.sHereContext = null;
        com.here.android.mpa.common.MapEngine.initialized = false;
        MyFirebaseMessagingService.tokenListener = null;
    }

    /** The backend stand-in's store as it is now (what the app has sent it). */
    public static com.google.gson.JsonObject serverData() {
        return server.db;
    }

    /** The phone's part after install: Firebase hands the app its token through the messaging service. */
    public static void deliverFcmToken() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onNewToken(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken());
    }

    /** The phone's part for a push: Firebase hands the messaging service a message whose "message" entry is the JSON. */
    public static void push(String json) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("server", Collections.singletonMap("message", json)));
    }

    /** Opens LoginActivity, fills its form as a user does and taps login (the FCM token delivered first). */
    public static LoginActivity signIn(String mobile, String password) {
        deliverFcmToken();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_edit_text)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        ((CheckBox) login.findViewById(R.id.term_condition_check_box)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** Signs in as the first seeded user and opens MainActivity as the login does (it shows the dashboard). */
    public static MainActivity startMain() {
        signIn("9876543210", "Drive@123");
        return openNext();
    }

    /** Swaps to the signed-in user's second vehicle (on a trip) through the drawer's vehicle list; returns the MainActivity the swap opens. */
    public static MainActivity swapToSecondVehicle(MainActivity main) {
        main.navigationView.getHeaderView(0).findViewById(R.id.swapvehicleLyt).performClick();
        VehicleListDialog[] cars = new VehicleListDialog[1];
        if (!waitFor(() -> (cars[0] = (VehicleListDialog) main.getSupportFragmentManager().findFragmentByTag("vehiclelist")) != null)) {
            throw new IllegalStateException("no vehicle list");
        }
        ((RecyclerView) cars[0].getView().findViewById(R.id.vehicle_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        cars[0].submitButton.performClick();
        return openNext();
    }

    /** Waits for the next screen the app starts and opens it. */
    static <T extends Activity> T openNext() {
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = nextStartedActivity()) != null)) {
            throw new IllegalStateException("the app opened nothing");
        }
        return open(next[0]);
    }

    /** Starts the launcher activity as the phone does and returns the screen the splash opens. */
    public static <T extends Activity> T launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return open(nextStartedActivity());
    }

    /** Creates, starts and resumes the activity an intent of the app names, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (T) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app started (permission requests skipped), or null. */
    public static Intent nextStartedActivity() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** The next activity the app started, a call, a view or a chooser included (permission requests skipped), or null. */
    public static Intent nextIntent() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** The system's permission screen answers the activity's pending requests with what ShadowApplication grants. */
    public static void answerPermissionRequests(Activity activity) {
        List<Intent> requests = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                requests.add(next.intent);
            }
        }
        for (Intent request : requests) {
            String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                results[i] = activity.checkSelfPermission(names[i]);
            }
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        }
    }

    /** A finger tap on a view at (x, y): down, up, then the double-tap timeout. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The fragment a screen shows in its fragment container. */
    public static Fragment shown(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The text the TextView of that id under the view shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text the TextView of that id in the dialog shows. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The first value of a repository call, idling the main looper (where Retrofit answers) until it arrives. */
    public static <T> Resource<T> await(LiveData<Resource<T>> liveData) {
        List<Resource<T>> values = new ArrayList<>();
        liveData.observeForever(values::add);
        waitFor(() -> !values.isEmpty());
        return values.get(0);
    }

    /** Runs what waits on the main looper now (server answers, posted work). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (server answers, posted work) until the condition holds, at most 10 s; returns it. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }
}
