package com.dalrafen.suzukiconnect.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import b.b.h.b.a_2;
import b.b.h.g.A;

public class CustomSeekBar extends A {

    /**
     * Holds whatever setThumb last received, so getSeekBarThumb returns it; null until setThumb
     * runs.
     */
    public Drawable thumb;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, a_2.seekBarStyle);
    }

    public Drawable getSeekBarThumb() {
        return thumb;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }
}
