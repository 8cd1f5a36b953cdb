// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: PlatformGnssManager (only what the SDK's own files in the tree call).
package app.galdarex.gnss;

import android.content.Context;
import android.os.Handler;

public class PlatformGnssManager implements GnssManager {
    public PlatformGnssManager(Context context, Handler handler) {
    }
}
