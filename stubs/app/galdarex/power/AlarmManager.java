// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: AlarmManager (only what the SDK's own files in the tree call).
package app.galdarex.power;

public interface AlarmManager {
}
