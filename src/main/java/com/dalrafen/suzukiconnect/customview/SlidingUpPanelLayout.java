package com.dalrafen.suzukiconnect.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's sliding panel: the library panel plus the few calls the screens make that the library
 * lacks.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static PanelState getSlideState(SlidingUpPanelLayout panel) {
        return panel.getPanelState();
    }

    public static float getAnchorPoint(SlidingUpPanelLayout panel) {
        return panel.getAnchorPoint();
    }

    /**
     * Ends a running slide at once: the library's computeScroll aborts the slide of a disabled
     * panel.
     */
    public void stopPanelAnimation() {
        boolean enabled = isEnabled();
        setEnabled(false);
        computeScroll();
        setEnabled(enabled);
    }
}
