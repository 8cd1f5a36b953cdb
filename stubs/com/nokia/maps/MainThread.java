// Compile-only stand-in for the maps SDK's internal MainThread (only what the SDK's own files in the tree call).
package com.nokia.maps;

import android.os.Handler;

public class MainThread {
    public static Handler handler;
}
