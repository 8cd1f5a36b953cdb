// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: PlatformCellManagerApi5 (only what the SDK's own files in the tree call).
package app.galdarex.cell;

import android.content.Context;

public class PlatformCellManagerApi5 extends PlatformCellManager {
    public PlatformCellManagerApi5(Context context) {
    }
}
