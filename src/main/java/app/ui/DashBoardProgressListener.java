/*
 * On each animation frame, copies the animator's current value into the view's rotation angle and
 * requests a redraw. The cast requires an animator that produces Float values.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.dalrafen.suzukiconnect.customview.DashBoardInstaLoadingView;

public class DashBoardProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final DashBoardInstaLoadingView view;

    public DashBoardProgressListener(DashBoardInstaLoadingView view){
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        DashBoardInstaLoadingView.setRotationAngle(view,(float) valueAnimator.getAnimatedValue());
        view.postInvalidate();
    }
}
