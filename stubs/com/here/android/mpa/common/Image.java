// Stand-in for the HERE maps SDK's Image: a marker icon given by a drawable resource, with its size.
package com.here.android.mpa.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class Image {
    private int width;
    private int height;

    /**
     * Keeps only the drawable's size, not its bitmap as the HERE SDK does; with no engine context
     * yet, both sizes stay zero.
     */
    public void setImageResource(int resourceId) throws IOException {
        Context context = MapEngine.getContext();
        if (context != null) {
            try {
                Drawable drawable = context.getResources().getDrawable(resourceId, null);
                width = Math.max(0, drawable.getIntrinsicWidth());
                height = Math.max(0, drawable.getIntrinsicHeight());
            } catch (Resources.NotFoundException e) {
                throw new IOException("no drawable " + resourceId, e);
            }
        }
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }
}
