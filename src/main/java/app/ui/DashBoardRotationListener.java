/*
 * On each frame, sets the view's sweep angle from the animator's float value and requests a
 * redraw.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.dalrafen.suzukiconnect.customview.DashBoardInstaLoadingView;

public class DashBoardRotationListener implements ValueAnimator.AnimatorUpdateListener {
    public final DashBoardInstaLoadingView view;

    public DashBoardRotationListener(DashBoardInstaLoadingView view){
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // While the running flag is set, the value is used as it is; otherwise it is shifted down
        // by 360, so 90 becomes a sweep of -270.
        if(DashBoardInstaLoadingView.isRunning(view))
            DashBoardInstaLoadingView.setSweepAngle(view,(float) valueAnimator.getAnimatedValue());
        else
            DashBoardInstaLoadingView.setSweepAngle(view,(float) valueAnimator.getAnimatedValue() - 360);
        view.postInvalidate();
    }
}
