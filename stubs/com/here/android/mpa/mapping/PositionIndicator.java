// Stand-in for the HERE maps SDK's PositionIndicator; the placeholder map draws no position mark.
package com.here.android.mpa.mapping;

public class PositionIndicator {
    public PositionIndicator setVisible(boolean visible) {
        return this;
    }

    public PositionIndicator setAccuracyIndicatorVisible(boolean visible) {
        return this;
    }
}
