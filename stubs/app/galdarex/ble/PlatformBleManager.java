// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: PlatformBleManager (only what the SDK's own files in the tree call).
package app.galdarex.ble;

import android.content.Context;

public class PlatformBleManager implements BleManager {
    public PlatformBleManager(Context context) {
    }
}
