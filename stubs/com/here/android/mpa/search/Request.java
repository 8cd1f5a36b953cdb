// Stand-in for the HERE maps SDK's online search Request: answers from the place list, asynchronously on the main looper, unless cancelled first.
package com.here.android.mpa.search;

import android.os.Handler;
import android.os.Looper;

public abstract class Request<T> {
    private volatile boolean cancelled;

    abstract T answer();

    public ErrorCode execute(final ResultListener<T> listener) {
        cancelled = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!cancelled) {
                listener.onCompleted(answer(), ErrorCode.NONE);
            }
        });
        return ErrorCode.NONE;
    }

    public boolean cancel() {
        cancelled = true;
        return true;
    }
}
