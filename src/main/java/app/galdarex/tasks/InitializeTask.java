/*
 * Builds the positioning stack on the shared manager and then starts PosClientLib. It registers
 * platform Wi-Fi, GNSS, cell and BLE managers, replaces the network adapter's connectivity
 * monitor, registers the alarm scheduler's receiver, and opens the collector, API repository and
 * location service. Manager settings are then turned into InitOptions flag bits and a feature mask
 * before PosClientLib.init is called. On failure it closes those adaptations again. On success it
 * stores the client configuration and subscribes the upload listener. The Boolean result mirrors
 * manager.initialized, and any exception or Error makes the result FALSE.
 */
package app.galdarex.tasks;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import app.model.Feature;
import app.model.InitOptions;
import app.model.Status;
import app.model.settings.SdkSettings;
import app.galdarex.adaptations.AlarmAdaptation;
import app.galdarex.adaptations.ComponentRegistry;
import app.galdarex.adaptations.NetworkManager;
import app.galdarex.background.AlarmScheduler;
import app.galdarex.background.BackgroundTask;
import app.galdarex.ble.PlatformBleManager;
import app.galdarex.cell.PlatformCellManager;
import app.galdarex.cell.PlatformCellManagerApi24;
import app.galdarex.cell.PlatformCellManagerApi29;
import app.galdarex.cell.PlatformCellManagerApi5;
import app.galdarex.collector.DataCollector;
import app.galdarex.gnss.PlatformGnssManager;
import app.galdarex.network.ConnectivityMonitor;
import app.galdarex.network.PlatformConnectivityMonitor;
import app.galdarex.power.AlarmManager;
import app.galdarex.power.PlatformAlarmManager;
import app.galdarex.wifi.PlatformWifiManager;
import app.galdarex.wifi.WifiComponent;
import android.util.Log;
import com.here.posclient.PosClientLib;
import com.here.posclient.ext.Upload;

@SuppressWarnings("all")
public class InitializeTask extends BackgroundTask<Boolean> {
    public final GaldaRexManager manager;

    public InitializeTask(GaldaRexManager galdaRexManager) {
        this.manager = galdaRexManager;
    }

    @Override
    public void onError(Error error) {
        this.result = Boolean.FALSE;
    }

    @Override
    public void onException(Exception exception) {
        this.result = Boolean.FALSE;
    }

    @Override
    public Object call() {
        Log.d("odnp.galdarex.GaldaRexManager", "initialize: onRun");
        ComponentRegistry componentRegistry = this.manager.componentRegistry;
        // The Wi-Fi component is added before any manager is registered. Every registration here
        // passes false, unlike the true passed by the set-manager tasks.
        componentRegistry.add(new WifiComponent());
        componentRegistry.register(new PlatformWifiManager(this.manager.context, this.manager.handler), false);
        componentRegistry.register(new PlatformGnssManager(this.manager.context, this.manager.handler), false);
        Context context = this.manager.context;
        // Pick the cell manager implementation matching the platform API level.
        PlatformCellManager cellManager;
        // Q is API 29 and N is API 24. So a device on API 30 gets Api29, one on API 26 gets Api24,
        // and one on API 23 or lower falls through to Api5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d("odnp.cell.PlatformCellManager", "create: PlatformCellManagerApi29");
            cellManager = new PlatformCellManagerApi29(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d("odnp.cell.PlatformCellManager", "create: PlatformCellManagerApi24");
            cellManager = new PlatformCellManagerApi24(context);
        } else {
            Log.d("odnp.cell.PlatformCellManager", "create: PlatformCellManagerApi5");
            cellManager = new PlatformCellManagerApi5(context);
        }
        componentRegistry.register(cellManager, false);
        componentRegistry.register(new PlatformBleManager(this.manager.context), false);
        NetworkManager networkManager = this.manager.networkAdapter;
        PlatformConnectivityMonitor platformConnectivityMonitor = new PlatformConnectivityMonitor(this.manager.context);
        // The adapter is closed before its monitor field is replaced, so the new monitor is
        // installed on a closed adapter and then started with the adapter's own connectivity
        // listener.
        networkManager.close();
        networkManager.connectivityMonitor = platformConnectivityMonitor;
        ConnectivityMonitor connectivityMonitor = networkManager.connectivityMonitor;
        if (connectivityMonitor == null) {
            Log.e("odnp.adaptations.NetworkManager", "startListeningConnectivityChanges: connectivity manager not set => ignored");
        } else {
            ((PlatformConnectivityMonitor) connectivityMonitor).startListening(networkManager.connectivityListener);
        }
        AlarmAdaptation alarmAdaptation = this.manager.alarmManager;
        // The alarm manager is read back from the adaptation after being set. When present, its
        // scheduler's receiver is registered for the scheduler's action with no permission and no
        // handler, and the registered flag is set to record that.
        alarmAdaptation.setAlarmManager(new PlatformAlarmManager(this.manager.context, this.manager));
        AlarmManager alarmManager = alarmAdaptation.alarmManager;
        if (alarmManager != null) {
            PlatformAlarmManager platformAlarmManager = (PlatformAlarmManager) alarmManager;
            Log.d("odnp.power.PlatformAlarmManager", "open");
            AlarmScheduler scheduler = platformAlarmManager.scheduler;
            scheduler.context.registerReceiver(scheduler.receiver, new IntentFilter(scheduler.action), null, null);
            scheduler.registered = true;
        }
        // These three opens, together with the registrations above, are undone in the failure
        // branch below if PosClientLib.init returns false.
        this.manager.dataCollector.open();
        this.manager.apiRepository.open();
        this.manager.locationService.open();
        // The options start from InitOptions defaults; each setting below only adds to them.
        InitOptions options = new InitOptions();
        GaldaRexManager galdaRexManager3 = this.manager;
        ComponentRegistry componentRegistry2 = galdaRexManager3.componentRegistry;
        NetworkManager networkManager2 = galdaRexManager3.networkAdapter;
        AlarmAdaptation alarmAdaptation2 = galdaRexManager3.alarmManager;
        DataCollector dataCollector = galdaRexManager3.dataCollector;
        String apiKey = galdaRexManager3.apiKey;
        String apiSecret = galdaRexManager3.apiSecret;
        String appId = galdaRexManager3.appId;
        String serialNumber = galdaRexManager3.serialNumber;
        String deviceId = galdaRexManager3.deviceId;
        String userId = galdaRexManager3.userId;
        String token = galdaRexManager3.token;
        Context context2 = galdaRexManager3.context;
        SdkSettings sdkSettings = galdaRexManager3.sdkSettings;
        int apiState = galdaRexManager3.apiRepository.state;
        boolean locationActive = galdaRexManager3.locationService.active;
        Long l = galdaRexManager3.featureMask;
        // A non-null override replaces the feature mask in options. Otherwise the mask stays at
        // the InitOptions default.
        if (l != null) {
            Log.d("odnp.galdarex.GaldaRexManager", String.format("Override feature mask: $%x", l));
            options.featureMask = this.manager.featureMask;
        }
        // Each enabled setting ORs in its own bit, so bits combine rather than overwrite. For
        // example, instant crowdsourcing plus offline mode gives flags 16 | 4 = 20.
        if (this.manager.instantCrowdsourcing) {
            Log.d("odnp.galdarex.GaldaRexManager", "Enabling instant crowdsourcing");
            options.flags |= 16;
        }
        if (this.manager.keepCollectorFiles) {
            Log.d("odnp.galdarex.GaldaRexManager", "Enabling keep collector files");
            options.flags |= 32;
        }
        if (this.manager.keepHdCollectorFiles) {
            Log.d("odnp.galdarex.GaldaRexManager", "Enabling keep HD collector files");
            options.flags |= 64;
        }
        if (this.manager.offlineMode) {
            Log.d("odnp.galdarex.GaldaRexManager", "Enabling offline mode");
            options.flags |= 4;
        }
        Long l2 = this.manager.cellularLimit;
        if (l2 != null) {
            Log.d("odnp.galdarex.GaldaRexManager", String.format("Setting cellular limit: %d", l2));
            // The limit is only read here, it is not handed to the library.
            l2.longValue();
        }
        // If either positioning or cellular scanning is enabled, the manager is marked
        // cellularLimited and flag bit 2 is added. With both disabled, neither happens.
        if (this.manager.positioningEnabled || this.manager.cellularScanEnabled) {
            this.manager.cellularLimited.set(true);
            options.flags |= 2;
        }
        if (this.manager.removePersistentData) {
            Log.d("odnp.galdarex.GaldaRexManager", "Removing persistent data before start");
            options.flags |= 1;
        }
        // This runs after the override, so the RadioMapDownload and Offline bits are cleared from
        // whichever mask is current, default or overridden.
        if (this.manager.resetOffline) {
            options.featureMask = options.getFeatureMask() & (~Feature.RadioMapDownload.bit);
            options.featureMask = options.getFeatureMask() & (~Feature.Offline.bit);
        }
        // initialized reads true while PosClientLib.init runs, and then holds init's actual
        // result.
        this.manager.initialized.set(true);
        this.manager.initialized.set(PosClientLib.init(options));
        if (!this.manager.initialized.get()) {
            // A failed init leaves initialized false, which makes UninitializeTask skip its
            // teardown, so these adaptations are closed here instead.
            Log.e("odnp.galdarex.GaldaRexManager", "PosClientLib.init failed -> closing adaptations.");
            this.manager.locationService.close();
            this.manager.apiRepository.close();
            this.manager.componentRegistry.close();
            this.manager.networkAdapter.close();
            this.manager.alarmManager.close();
            this.manager.dataCollector.close();
        } else {
            Log.d("odnp.galdarex.GaldaRexManager", "PosClientLib.init succeeded.");
            // The configuration is stored in clientConfig and then queried only for logging. A
            // null configuration only logs a warning and does not change the result.
            this.manager.clientConfig = PosClientLib.a();
            if (GaldaRexManager.getConfiguration(this.manager) == null) {
                Log.w("odnp.galdarex.GaldaRexManager", "Could not fetch client configuration");
            } else {
                Log.i("odnp.galdarex.GaldaRexManager", String.format("Active configuration: %s", GaldaRexManager.getConfiguration(this.manager)));
            }
            // A failed upload subscription is only logged, and the task still reports success.
            if (Status.fromCode(Upload.subscribe(this.manager.uploadListener)) != Status.Ok) {
                Log.w("odnp.galdarex.GaldaRexManager", "Could not register upload listener");
            }
        }
        // Because initialized was overwritten with init's return value, the result equals what
        // PosClientLib.init reported.
        return Boolean.valueOf(this.manager.initialized.get());
    }
}
