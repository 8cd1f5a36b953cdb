// Compile-only stand-in for the maps SDK's internal ObjectCreator: wraps an internal object in its public class (only what the SDK's own files in the tree call).
package com.nokia.maps;

public interface ObjectCreator<P, I> {
    P create(I impl);
}
