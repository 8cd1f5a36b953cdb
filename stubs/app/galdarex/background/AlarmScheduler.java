// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: AlarmScheduler (only what the SDK's own files in the tree call).
package app.galdarex.background;

import android.content.BroadcastReceiver;
import android.content.Context;

public class AlarmScheduler {
    public Context context;
    public BroadcastReceiver receiver;
    public String action;
    public boolean registered;
}
