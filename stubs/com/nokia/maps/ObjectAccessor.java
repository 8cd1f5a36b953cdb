// Compile-only stand-in for the maps SDK's internal ObjectAccessor: unwraps a public object to its internal one (only what the SDK's own files in the tree call).
package com.nokia.maps;

public interface ObjectAccessor<P, I> {
    I get(P object);
}
