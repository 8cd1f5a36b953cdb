// Compile-only stand-in for the maps SDK's analytics core: the queue's element visitor (PayloadQueue) (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal.tape;

import java.io.IOException;
import java.io.InputStream;

public class PayloadQueue {
    public interface ElementVisitor {
        boolean read(InputStream in, int length) throws IOException;
    }
}
