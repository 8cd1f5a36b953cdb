/*
 * RecyclerView decoration that works only during item animations. It finds the band left open
 * between children shifted by translationY and draws its drawable across the full parent width
 * over that band. The drawable is a transparent ColorDrawable created on the first onDraw.
 */
package app.alert.history;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Objects;

// While the item animator runs, paints the gap between children translated up and down.
public class TranslationDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;
    /**
     * Set after the drawable is created in onDraw, so that it is created only once.
     */
    public boolean initialized;

    public TranslationDividerDecoration(AlertHistoryFragment alertHistoryFragment) {
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!initialized) {
            divider = new ColorDrawable(Color.TRANSPARENT);
            initialized = true;
        }
        if (parent.getItemAnimator() != null && parent.getItemAnimator().isRunning()) {
            int dividerLeft = 0;
            int dividerRight = parent.getWidth();
            int top = 0;
            int bottom = 0;
            View upElement = null;
            View downElement = null;
            // Children come from the layout manager, which must be set, or requireNonNull throws.
            int childCount = Objects.requireNonNull(parent.getLayoutManager()).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getLayoutManager().getChildAt(i);
                if (child != null) {
                    // After the loop, upElement is the last child moved upward and downElement is
                    // the first child moved downward. These are the two views that border the gap.
                    if (child.getTranslationY() < 0) {
                        upElement = child;
                    } else if (child.getTranslationY() > 0) {
                        // keep the first child translated downwards
                        if (downElement == null)
                            downElement = child;
                    }
                }
            }
            //now set the dimensions of the divider according to the 3 cases
            if (upElement != null && downElement != null) {
                // Both views move, so the band runs from the upper view's drawn bottom to the
                // lower view's drawn top. Example: a bottom of 300 translated by -50 gives a top
                // of 250, and a top of 300 translated by 80 gives a bottom of 380.
                top = upElement.getBottom() + (int) upElement.getTranslationY();
                bottom = downElement.getTop() + (int) downElement.getTranslationY();
            } else if (upElement != null) {
                // Only the upper view moves, so the band runs from its shifted bottom to its
                // laid-out bottom, for example from 250 to 300.
                top = upElement.getBottom() + (int) upElement.getTranslationY();
                bottom = upElement.getBottom();
            } else if (downElement != null) {
                // Only the lower view moves, so the band runs from its laid-out top to its shifted
                // top.
                top = downElement.getTop();
                bottom = downElement.getTop() + (int) downElement.getTranslationY();
            }

            //finally set the dimensions and draw.
            divider.setBounds(dividerLeft, top, dividerRight, bottom);
            divider.draw(c);
        }
    }

}
