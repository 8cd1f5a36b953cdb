// Compile-only stand-in for the maps SDK's analytics core: a file-backed queue (QueueFile) (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal.tape;

import java.io.File;
import java.io.IOException;

public class QueueFile {
    public QueueFile(File file) throws IOException {
    }

    public void close() throws IOException {
    }

    public void forEach(PayloadQueue.ElementVisitor visitor) throws IOException {
    }

    public void remove(int count) throws IOException {
    }

    public void clear() throws IOException {
    }

    public int size() {
        return 0;
    }
}
