// Compile-only stand-in for the maps SDK's internal marker annotation InternalNative (only what the SDK's own files in the tree call).
package com.nokia.maps.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface InternalNative {
}
