/*
 * ProgressBar subclass that draws a spinning dashed arc with a gradient stroke, driven by two
 * endlessly repeating ValueAnimators. Update listeners receive each animated value, and the static
 * setters write rotationAngle and sweepAngle for onDraw to read. onDraw builds the paint and the
 * arc bounds lazily from the current size. onSizeChanged and the color setters null those caches
 * so they are rebuilt. The animators start in init and are started again or ended as the view is
 * attached, detached or changes visibility.
 */
package com.dalrafen.suzukiconnect.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.dalrafen.suzukiconnect.R;

import app.ui.DashBoardRotationListener;
import app.ui.DashBoardAnimatorListener;
import app.ui.DashBoardProgressListener;

/**
 * The type Circular loading view.
 */
public class DashBoardInstaLoadingView extends ProgressBar {

    public ValueAnimator rotationAnimator;
    public ValueAnimator sweepAnimator;

    /**
     * Durations are in milliseconds. The values here are the defaults that XML attributes may
     * override in init.
     */
    public int rotationDuration = 15000;
    public int sweepDuration = 5000;
    /**
     * Read and written only through the static isRunning and setRunning helpers.
     */
    public boolean running = true;
    /**
     * Cached drawing rectangle; null means onDraw rebuilds it from the current width and height.
     */
    public RectF arcBounds;

    public float sweepAngle;
    public float rotationAngle;

    public int startColor;
    public int endColor;

    public Paint trackPaint;

    /**
     * Instantiates a new Circular loading view.
     *
     * @param context the context
     */
    public DashBoardInstaLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Instantiates a new Circular loading view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public DashBoardInstaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Instantiates a new Circular loading view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public DashBoardInstaLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Colors come from resources first, and then attributes override them. The locals below shadow
     * the fields and use the field values as defaults, so a local equal to its field means no
     * attribute was given.
     */
    public final void init(Context context, AttributeSet attrs) {
        startColor = context.getResources().getColor(R.color.circular_animation_start_color);
        endColor = context.getResources().getColor(R.color.circular_animation_end_color);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InsLoadingViewAttr);
            int startColor = typedArray.getColor(R.styleable.InsLoadingViewAttr_start_color, this.startColor);
            int endColor = typedArray.getColor(R.styleable.InsLoadingViewAttr_end_color, this.endColor);
            int sweepDuration = typedArray.getInt(R.styleable.InsLoadingViewAttr_circle_duration, this.sweepDuration);
            int rotationDuration = typedArray.getInt(R.styleable.InsLoadingViewAttr_rotate_duration, this.rotationDuration);
            typedArray.getInt(R.styleable.InsLoadingViewAttr_status, 0);
            typedArray.recycle();

            // The animators are still null at this point, so the setters only store the field.
            // setDuration further down applies the value.
            if (sweepDuration != this.sweepDuration) {
                setSweepDuration(sweepDuration);
            }

            if (rotationDuration != this.rotationDuration) {
                setRotationDuration(rotationDuration);
            }

            // The color setters also null trackPaint, so the gradient is rebuilt on the first
            // draw.
            setStartColor(startColor);
            setEndColor(endColor);
        }

        // rotation animator
        rotationAnimator = ValueAnimator.ofFloat(0f, 180f, 360f);
        // With a linear interpolator, the 0, 180, 360 keyframes give an even turn: halfway through
        // a 15000 ms cycle the value is 180.
        rotationAnimator.addUpdateListener(new DashBoardProgressListener(this));
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(rotationDuration);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        //sweeping animator
        sweepAnimator = ValueAnimator.ofFloat(0f, 360f);
        // The sweep slows as it nears 360 before each repeat.
        sweepAnimator.setInterpolator(new DecelerateInterpolator());
        sweepAnimator.setDuration(sweepDuration);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(new DashBoardRotationListener(this));
        sweepAnimator.addListener(new DashBoardAnimatorListener(this));

        // Starts from the constructor, before the view is attached; onAttachedToWindow checks
        // isStarted so it does not restart them.
        startAnimators();
    }

    /**
     * The gradient runs from the origin to (width*0.9*312/360, height*0.05). For a 200 px square
     * view that is (156, 10), and the stroke is 10 px wide. It is built in onDraw, after layout,
     * so the size is not zero.
     */
    private Paint getTrackPaint() {
        Paint trackPaint = new Paint();

        trackPaint.setShader(new LinearGradient(
                0, 0, getWidth() * 0.9f * 312f / 360, getHeight() * 0.05f,
                startColor, endColor, Shader.TileMode.CLAMP));

        setPaintStroke(trackPaint);

        return trackPaint;
    }

    private void setPaintStroke(Paint trackPaint) {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(getHeight() * 0.05f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (trackPaint == null) {
            trackPaint = getTrackPaint();
        }

        // The bounds are inset 15% on each side: 30 to 170 for a 200 px view. Left, top and right
        // use the width and bottom uses the height, which onMeasure keeps equal.
        if (arcBounds == null)
            arcBounds = new RectF(
                    getWidth() * 0.15000004f,
                    getWidth() * 0.15000004f,
                    getWidth() * 0.84999996f,
                    getHeight() * 0.84999996f);

        Paint paint = trackPaint;
        // The animated rotation is applied first, followed by a fixed 12 degree offset around the
        // arc centre.
        canvas.rotate(rotationAngle, arcBounds.centerX(), arcBounds.centerY());
        canvas.rotate(12f, arcBounds.centerX(), arcBounds.centerY());
        // For a negative sweep, a solid arc runs from 360+sweepAngle up to 360. Dashes then step
        // back 12 degrees each, shrinking by 0.4. With -30 the solid arc starts at 330, and the
        // first dash is at 318 with length 7.6.
        if (sweepAngle < 0) {
            canvas.drawArc(arcBounds, 360 + sweepAngle, 360 - (360 + sweepAngle), false, paint);
            float sweep = 8f;
            float start = 360 + sweepAngle;
            while (start > 12f) {
                sweep -= 0.4f;
                start -= 12f;
                canvas.drawArc(arcBounds, start, sweep, false, paint);
            }
        } else {
            // Draws up to five head dashes at sweepAngle, sweepAngle-12 and so on down to
            // sweepAngle-48, with lengths 8 to 12. It stops once the offset passes sweepAngle.
            // With 30: dashes at 30 (8), 18 (9) and 6 (10); the offset 36 breaks the loop.
            for (int i = 0; i <= 4; i++) {
                float start = i * 12f;
                if (start > sweepAngle) break;
                canvas.drawArc(arcBounds, sweepAngle - start, 8f + i, false, paint);
            }

            // Past 48 degrees a solid arc fills from 0 up to the last head dash.
            if (sweepAngle > 48) {
                canvas.drawArc(arcBounds, 0f, sweepAngle - 48f, false, paint);
            }
            // The tail dash length is proportional to the part not yet swept: 8 at sweepAngle 0, 4
            // at 180, and 0 at 360, where the loop does not run. With 180 the first dash sits at
            // 348 with length 3.6, and each later dash is 12 degrees earlier and 0.4 shorter.
            float sweep = (360f - sweepAngle) * 8f / 360f;
            float start = 360f;
            while (sweep > 0 && start > 12f) {
                sweep -= 0.4f;
                start -= 12f;
                canvas.drawArc(arcBounds, start, sweep, false, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int size;
        // Both branches take the smaller spec size, so the view is always measured square.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            size = Math.min(widthSize, heightSize);
        } else {
            size = Math.min(widthSize, heightSize);
        }

        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Nulled so the next onDraw rebuilds the bounds and gradient for the new size.
        arcBounds = null;
        trackPaint = null;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has usually started the animators already, so they are started only when visible
        // and not yet started.
        if (getVisibility() == View.VISIBLE && !rotationAnimator.isStarted()) {
            startAnimators();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // end() jumps each animator to its final value and stops it.
        stopAnimators();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Any state other than VISIBLE, INVISIBLE or GONE, ends both animators.
        if (visibility == View.VISIBLE) {
            startAnimators();
        } else {
            stopAnimators();
        }

        super.onVisibilityChanged(changedView, visibility);
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        // The cached paint holds the old gradient, so it is dropped and rebuilt on the next draw.
        trackPaint = null;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        trackPaint = null;
    }

    /**
     * Start animators.
     */
    public void startAnimators() {
        // No null checks here; it relies on init having created both animators.
        rotationAnimator.start();
        sweepAnimator.start();
    }

    /**
     * Stop animators.
     */
    public void stopAnimators() {
        // Null-checked so a call made before init has built the animators does nothing.
        if (rotationAnimator != null) {
            rotationAnimator.end();
        }
        if (sweepAnimator != null) {
            sweepAnimator.end();
        }
    }

    /**
     * Sets rotation angle.
     *
     * @param loadingView the loading view
     * @param rotation    the rotation
     * @return the rotation angle
     */
    public static float setRotationAngle(DashBoardInstaLoadingView loadingView, float rotation) {
        // Static writers for the animator listener classes. They return the value they store.
        loadingView.rotationAngle = rotation;
        return rotation;
    }

    /**
     * Sets sweep angle.
     *
     * @param loadingView the loading view
     * @param sweep       the sweep
     * @return the sweep angle
     */
    public static float setSweepAngle(DashBoardInstaLoadingView loadingView, float sweep) {
        loadingView.sweepAngle = sweep;
        return sweep;
    }

    /**
     * Is running boolean.
     *
     * @param loadingView the loading view
     * @return the boolean
     */
    public static boolean isRunning(DashBoardInstaLoadingView loadingView) {
        return loadingView.running;
    }

    /**
     * Sets running.
     *
     * @param loadingView the loading view
     * @param running     the running
     * @return the running
     */
    public static boolean setRunning(DashBoardInstaLoadingView loadingView, boolean running) {
        loadingView.running = running;
        return running;
    }

    /**
     * Sets rotation duration.
     *
     * @param rotationDuration the rotation duration
     * @return the rotation duration
     */
    public DashBoardInstaLoadingView setRotationDuration(int rotationDuration) {
        this.rotationDuration = rotationDuration;
        // the animator does not exist yet while attributes are read in init
        if (rotationAnimator != null) {
            rotationAnimator.setDuration(this.rotationDuration);
        }
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * Sets sweep duration.
     *
     * @param sweepDuration the sweep duration
     * @return the sweep duration
     */
    public DashBoardInstaLoadingView setSweepDuration(int sweepDuration) {
        this.sweepDuration = sweepDuration;
        // the animator does not exist yet while attributes are read in init
        if (sweepAnimator != null) {
            sweepAnimator.setDuration(this.sweepDuration);
        }
        return this;
    }

}
