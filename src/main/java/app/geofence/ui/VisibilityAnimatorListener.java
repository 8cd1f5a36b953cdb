/*
 * Applies one fixed visibility to the create screen's seek bar layout around an animation. The
 * moment depends on the screen's mode: in polygon mode it is applied when the animation ends, and
 * in circle mode when it starts.
 */
package app.geofence.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Implementation of visibility Animator listener
 */
public class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final CreateGeoFenceFragment owner;
    public final int visibility;

    public VisibilityAnimatorListener(CreateGeoFenceFragment owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // In polygon mode the change waits for the animation to finish.
        if(CreateGeoFenceFragment.isPolygonMode(owner))
            CreateGeoFenceFragment.getSeekBarLayout(owner).setVisibility(visibility);

    }

    @Override
    public void onAnimationStart(Animator animation) {

        // In circle mode the change is applied as soon as the animation starts.
        if(CreateGeoFenceFragment.isCircleMode(owner))
            CreateGeoFenceFragment.getSeekBarLayout(owner).setVisibility(visibility);

    }
}
