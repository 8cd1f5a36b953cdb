// Compile-only stand-in for the SDK's native positioning library (JNI): Upload (only what the SDK's own files in the tree call).
package com.here.posclient.ext;

import app.model.upload.UploadRequest;

public class Upload {
    public static void unsubscribe() {
    }

    public static void cancelUpload() {
    }

    public static int upload(UploadRequest request) {
        return 0;
    }

    public static int subscribe(Object listener) {
        return 0;
    }
}
