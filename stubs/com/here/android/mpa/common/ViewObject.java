// Stand-in for the HERE maps SDK's ViewObject: anything selectable on the map.
package com.here.android.mpa.common;

public abstract class ViewObject {
    public enum Type {
        USER_OBJECT
    }

    public Type getBaseType() {
        return Type.USER_OBJECT;
    }
}
