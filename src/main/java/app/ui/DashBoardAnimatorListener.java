/*
 * Animator listener for a DashBoardInstaLoadingView that reacts only to repeats. Each repeat flips
 * the view's running flag, so the flag alternates once per animation cycle; start, end and cancel
 * do nothing.
 */
package app.ui;

import android.animation.Animator;

import com.dalrafen.suzukiconnect.customview.DashBoardInstaLoadingView;

public class DashBoardAnimatorListener implements Animator.AnimatorListener {

    public final DashBoardInstaLoadingView view;

    public DashBoardAnimatorListener(DashBoardInstaLoadingView view){
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        DashBoardInstaLoadingView.setRunning(view,!DashBoardInstaLoadingView.isRunning(view));
    }
}
