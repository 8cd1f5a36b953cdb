// Stand-in for the HERE maps SDK's search ResultListener: receives a request's answer.
package com.here.android.mpa.search;

public interface ResultListener<T> {
    void onCompleted(T data, ErrorCode error);
}
