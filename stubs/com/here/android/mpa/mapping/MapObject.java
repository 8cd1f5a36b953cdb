// Stand-in for the HERE maps SDK's MapObject: something a Map shows; a change redraws the map it is on.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;

public abstract class MapObject extends ViewObject {
    Map map;

    public enum Type {
        MARKER, POLYLINE, POLYGON, CIRCLE
    }

    public abstract Type getType();

    void changed() {
        if (map != null) {
            map.redraw();
        }
    }
}
