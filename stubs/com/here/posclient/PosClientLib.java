// Compile-only stand-in for the SDK's native positioning library (JNI): PosClientLib (only what the SDK's own files in the tree call).
package com.here.posclient;

import app.model.CellularScanResult;
import app.model.CellularStatus;
import app.model.GnssStatus;
import app.model.InitOptions;
import app.model.WifiScanResult;

public class PosClientLib {
    public static void setBatteryLevel(int level) {
    }

    public static void handleCellularScanResult(CellularScanResult result, boolean complete) {
    }

    public static void handleCellularStatusChanged(CellularStatus status) {
    }

    public static void clearData(int dataType) {
    }

    public static void handleGnssStatusChanged(GnssStatus status) {
    }

    public static void setScreenState(boolean screenOn) {
    }

    public static void uninit() {
    }

    public static boolean init(InitOptions options) {
        return false;
    }

    public static void handleWifiScanResult(long scanTime, WifiScanResult[] results, boolean primary, boolean secondary) {
    }

    /** The client configuration. */
    public static Object a() {
        return null;
    }
}
