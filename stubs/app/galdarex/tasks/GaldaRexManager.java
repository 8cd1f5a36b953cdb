// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: GaldaRexManager, the engine facade that runs these tasks on its own thread (only what the SDK's own files in the tree call).
package app.galdarex.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.galdarex.adaptations.AlarmAdaptation;
import app.galdarex.adaptations.ComponentRegistry;
import app.galdarex.adaptations.NetworkManager;
import app.galdarex.collector.DataCollector;
import app.galdarex.tasks.ble.BleListener;
import app.galdarex.tasks.cellular.CellularListener;
import app.galdarex.tasks.wifi.WifiListener;
import app.model.settings.SdkSettings;

public class GaldaRexManager {
    public Context context;
    public Handler handler;
    public Looper looper;
    public ComponentRegistry componentRegistry;
    public NetworkManager networkAdapter;
    public AlarmAdaptation alarmManager;
    public DataCollector dataCollector;
    public Adaptation apiRepository;
    public Adaptation2 locationService;
    public List<CellularListener> cellularListeners;
    public List<WifiListener> wifiListeners;
    public List<BleListener> bleListeners;
    public AtomicBoolean initialized;
    public AtomicBoolean cellularLimited;
    public String apiKey, apiSecret, appId, serialNumber, deviceId, userId, token;
    public SdkSettings sdkSettings;
    public Long featureMask;
    public Long cellularLimit;
    public boolean instantCrowdsourcing, keepCollectorFiles, keepHdCollectorFiles, offlineMode, positioningEnabled,
            cellularScanEnabled, removePersistentData, resetOffline;
    public Object clientConfig;
    public Object uploadListener;

    public static Object getConfiguration(GaldaRexManager manager) {
        return null;
    }

    public static class Adaptation {
        public int state;

        public void open() {
        }

        public void close() {
        }
    }

    public static class Adaptation2 {
        public boolean active;

        public void open() {
        }

        public void close() {
        }
    }
}
