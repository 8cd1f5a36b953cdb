/*
 * Draggable AppCompatImageView that acts as its own touch listener. A GestureDetector that
 * recognises single taps turns a tap into performClick. Otherwise the view follows the finger by
 * keeping, during the move, the offset captured on ACTION_DOWN between the view position and the
 * raw screen coordinates. Every constructor stores the context before the detector is built.
 */
package com.dalrafen.suzukiconnect.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The type Movable image view.
 */
public class MovableImageView extends AppCompatImageView implements View.OnTouchListener {

    public float offsetX;
    public float offsetY;
    public Context context;
    public GestureDetector gestureDetector;

    /**
     * Instantiates a new Movable image view.
     * @param context the context
     */
    public MovableImageView(Context context) {
        // Delegates with no attributes and a zero default style attribute.
        super(context,null,0);
        this.context = context;
        initTouchHandling();
    }

    /**
     * Instantiates a new Movable image view.
     *
     * @param context  the context
     * @param attrs    the attrs
     */
    public MovableImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initTouchHandling();
    }

    public MovableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTouchHandling();
    }

    public final void initTouchHandling() {
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A recognised single tap is turned into a click and consumed before any drag handling.
        if (gestureDetector.onTouchEvent(event)) {
            performClick();
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Offset example: with the view at y 400 and the finger at raw y 420, offsetY is
                // -20. A move to raw y 500 sets the view to y 480.
                offsetX = v.getX() - event.getRawX();
                offsetY = v.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                v.setY(event.getRawY() + offsetY);
                v.setX(event.getRawX() + offsetX);
                break;

            case MotionEvent.ACTION_UP:
                break;

            default:
                // Other actions, including ACTION_CANCEL, return false and are not consumed.
                return false;
        }
        return true;
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true is what makes the detector report the tap.
            return true;
        }

    }
}
