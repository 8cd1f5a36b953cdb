/*
 * Eases out with (t - 1)^5 + 1: an input of 0.5 gives 0.96875, while 0 and 1 map to themselves.
 */
package app.ui;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float oneMinus = input - 1;
        return oneMinus*oneMinus*oneMinus*oneMinus*oneMinus + 1;
    }
}
