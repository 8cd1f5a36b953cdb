// Stand-in for the HERE maps SDK's search ErrorCode.
package com.here.android.mpa.search;

public enum ErrorCode {
    NONE
}
