// Stand-in for the HERE maps SDK's IconCategory (categories of the map's own place icons).
package com.here.android.mpa.common;

public enum IconCategory {
    ALL
}
