/*
 * FloatingActionButton that the user can drag. It acts as its own touch listener. A
 * GestureDetector that reports single taps turns a tap into performClick. Other touches move the
 * button: ACTION_DOWN records the gap between the view position and the raw screen point, and each
 * ACTION_MOVE re-applies that gap to the finger's new raw position.
 */
package com.dalrafen.suzukiconnect.customview;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The type Movable fab.
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    public float offsetX;
    public float offsetY;
    /**
     * Assigned only by the single-argument constructor, and read when the GestureDetector is
     * built.
     */
    public Context context;
    public GestureDetector gestureDetector;

    /**
     * Instantiates a new Movable fab.
     * @param context the context
     */
    public MovableFloatingActionButton(Context context) {
        super(context);
        this.context = context;
        initTouchHandling();
    }

    /**
     * Instantiates a new Movable fab.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchHandling();
    }

    /**
     * Instantiates a new Movable fab.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        // Passes the design library's floatingActionButtonStyle attribute as the default style.
        super(context, attrs, android.support.design.R.attr.floatingActionButtonStyle);
        initTouchHandling();
    }

    public final void initTouchHandling() {
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A tap-up detected by the gesture detector becomes a click and consumes the event, so it
        // is not treated as a move.
        if (gestureDetector.onTouchEvent(event)) {
            performClick();
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Offset example: with the view at x 100 and the finger at raw x 150, offsetX is
                // -50. Moving the finger to raw x 170 then places the view at x 120.
                offsetX = v.getX() - event.getRawX();
                offsetY = v.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                v.setY(event.getRawY() + offsetY);
                v.setX(event.getRawX() + offsetX);
                break;

            case MotionEvent.ACTION_UP:
                break;

            // Other actions, such as ACTION_CANCEL or pointer changes, are left unconsumed.
            default:
                return false;
        }
        return true;
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true makes gestureDetector.onTouchEvent report true on the tap's
            // ACTION_UP.
            return true;
        }

    }
}
