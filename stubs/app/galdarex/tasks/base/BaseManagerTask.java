// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: BaseManagerTask (only what the SDK's own files in the tree call).
package app.galdarex.tasks.base;

import app.galdarex.tasks.GaldaRexManager;

public class BaseManagerTask {
    public BaseManagerTask(GaldaRexManager manager) {
    }
}
