/*
 * Paints a band over the empty space that opens between list rows while the RecyclerView's item
 * animator runs, for example after a row is removed. Outside animations nothing is drawn. The
 * drawable is created on the first draw and reused after that.
 */
package app.alert.history;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AlertItemDecoration extends RecyclerView.ItemDecoration {
    public Drawable background;
    public boolean initialized;

    public AlertItemDecoration(CurrentAlertsFragment fragment) {
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!initialized) {
            background = new ColorDrawable(Color.TRANSPARENT);
            initialized = true;
        }
        if (parent.getItemAnimator() != null) {
            if (parent.getItemAnimator().isRunning()) {
                int width = parent.getWidth();
                int from = 0;
                int to = 0;
                View left = null;
                View right = null;
                RecyclerView.LayoutManager alertSwipeLayoutManager = parent.getLayoutManager();
                if (alertSwipeLayoutManager != null) {
                    int childCount = alertSwipeLayoutManager.getChildCount();
                    // After the loop, left is the last child moving up and right is the first
                    // child moving down.
                    for (int i = 0; i < childCount; i++) {
                        View child = alertSwipeLayoutManager.getChildAt(i);
                        if (child != null) {
                            if (child.getTranslationY() < 0) {
                                left = child;
                            } else if (child.getTranslationY() > 0) {
                                if (right == null) {
                                    right = child;
                                }
                            }
                        }
                    }

                    // fill the gap left between the animating views
                    if ((left == null) || (right == null)) {
                        // Only rows above are moving, so the band runs from the row's shifted
                        // bottom to its resting bottom. For example, bottom 500 and translation
                        // -100 give a band from 400 to 500.
                        if (left != null) {
                            from = left.getBottom() + (int) left.getTranslationY();
                            to = left.getBottom();
                        } else {
                            // Only rows below are moving: top 600 with translation 100 gives a
                            // band from 600 to 700. With no moving rows, both bounds stay 0 and
                            // the band is empty.
                            if (right != null) {
                                from = right.getTop();
                                to = right.getTop() + (int) right.getTranslationY();
                            }
                        }
                    } else {
                        // Rows move on both sides, so the band runs from the upper row's shifted
                        // bottom to the lower row's shifted top.
                        from = left.getBottom() + (int) left.getTranslationY();
                        to = right.getTop() + (int) right.getTranslationY();
                    }
                }

                background.setBounds(0, from, width, to);
                background.draw(canvas);
            }
        }
    }
}
