/*
 * Seek bar in the AppCompat seekBarStyle that remembers the last drawable passed to setThumb and
 * exposes it through getSeekBarThumb.
 */
package com.dalrafen.suzukiconnect.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class CustomSeekBar extends AppCompatSeekBar {

    public Drawable thumb;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.support.v7.appcompat.R.attr.seekBarStyle);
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
