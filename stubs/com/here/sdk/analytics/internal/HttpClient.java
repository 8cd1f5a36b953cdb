// Compile-only stand-in for the maps SDK's analytics core: the HTTP client an Android adapter implements (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

import java.util.HashMap;

public abstract class HttpClient {
    public abstract boolean isPending();

    public abstract boolean postString(String body);

    public abstract boolean get();

    public abstract void setHeaders(HashMap<String, String> headers);

    public abstract void setCompressed(boolean compressed);
}
