// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: PlatformAlarmManager (only what the SDK's own files in the tree call).
package app.galdarex.power;

import android.content.Context;

import app.galdarex.background.AlarmScheduler;
import app.galdarex.tasks.GaldaRexManager;

public class PlatformAlarmManager implements AlarmManager {
    public AlarmScheduler scheduler;

    public PlatformAlarmManager(Context context, GaldaRexManager manager) {
    }
}
