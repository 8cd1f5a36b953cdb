// Stand-in for the HERE maps SDK's CopyrightLogoPosition.
package com.here.android.mpa.common;

public enum CopyrightLogoPosition {
    TOP_LEFT
}
