// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: AlarmAdaptation (only what the SDK's own files in the tree call).
package app.galdarex.adaptations;

import app.galdarex.power.AlarmManager;

public class AlarmAdaptation {
    public AlarmManager alarmManager;

    public void setAlarmManager(AlarmManager alarmManager) {
    }

    public void close() {
    }
}
