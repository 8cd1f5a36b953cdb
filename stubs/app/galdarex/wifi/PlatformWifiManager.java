// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: PlatformWifiManager (only what the SDK's own files in the tree call).
package app.galdarex.wifi;

import android.content.Context;
import android.os.Handler;

public class PlatformWifiManager implements WifiManager {
    public PlatformWifiManager(Context context, Handler handler) {
    }
}
