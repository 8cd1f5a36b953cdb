// Compile-only stand-in for the maps SDK's analytics core: the HTTP client's listener (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

public interface HttpClientListener {
    void httpClientDidFailWithError();

    void httpClientDidCompleteRequest(String response);
}
