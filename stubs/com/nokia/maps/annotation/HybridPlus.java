// Compile-only stand-in for the maps SDK's internal marker annotation HybridPlus (only what the SDK's own files in the tree call).
package com.nokia.maps.annotation;

public @interface HybridPlus {
}
