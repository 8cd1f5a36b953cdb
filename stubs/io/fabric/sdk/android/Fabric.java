// Stand-in for Fabric's kit starter: it names the kits in the log and starts none.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "kits: " + Arrays.toString(kits));
    }
}
