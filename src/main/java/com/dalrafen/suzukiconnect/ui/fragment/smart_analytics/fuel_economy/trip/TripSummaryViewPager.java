package com.dalrafen.suzukiconnect.ui.fragment.smart_analytics.fuel_economy.trip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The trip summary pager. Both pages are full-screen maps, so swiping is off and only the tabs
 * move it.
 */
public class TripSummaryViewPager extends ViewPager {

    public TripSummaryViewPager(Context context) {
        super(context);
    }

    public TripSummaryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
