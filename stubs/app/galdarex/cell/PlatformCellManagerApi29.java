// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: PlatformCellManagerApi29 (only what the SDK's own files in the tree call).
package app.galdarex.cell;

import android.content.Context;

public class PlatformCellManagerApi29 extends PlatformCellManager {
    public PlatformCellManagerApi29(Context context) {
    }
}
