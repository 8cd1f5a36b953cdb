/*
 * Drives swipe-to-hide on the alerts list. While a row is dragged, it paints a background and a
 * white delete icon in the uncovered area. When a swipe completes, it hides the alert in the
 * adapter and schedules its removal three seconds later. Moves are refused, so rows can't be
 * reordered by dragging. The drawables and the icon margin are loaded once, on the first draw,
 * from the host activity.
 */
package app.alert.history;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.AlertInfo;

public class AlertSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final CurrentAlertsFragment fragment;
    public Drawable background;
    public Drawable deleteIcon;
    public int iconMargin;
    public boolean initialized;

    public AlertSwipeCallback(CurrentAlertsFragment fragment, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // -1 means the holder has no adapter position, such as a row already being removed, so
        // nothing is drawn for it.
        if (viewHolder.getAdapterPosition() == -1) {
            return;
        }
        if (!initialized) {
            background = new ColorDrawable(Color.TRANSPARENT);
            deleteIcon = ContextCompat.getDrawable(CurrentAlertsFragment.getHostActivity(fragment), R.drawable.ic_clear_24dp);
            if (deleteIcon != null) {
                // SRC_ATOP keeps the icon's shape and replaces its colour with white.
                deleteIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
            iconMargin = (int) CurrentAlertsFragment.getHostActivity(this.fragment).getResources().getDimension(R.dimen.alert_tab_margin_right);
            initialized = true;
        }

        // dX is negative when swiping left, so the band covers the exposed strip: with right 1080
        // and dX -300 it spans 780 to 1080.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        int itemHeight = itemView.getBottom() - itemView.getTop();
        int intrinsicWidth = deleteIcon.getIntrinsicWidth();
        int intrinsicHeight = deleteIcon.getIntrinsicHeight();
        // The icon sits iconMargin from the right edge and is centred vertically: a 200-pixel row
        // and a 24-pixel icon put its top 88 pixels below the row's top.
        int deleteIconLeft = itemView.getRight() - iconMargin - intrinsicWidth;
        int deleteIconRight = itemView.getRight() - iconMargin;
        int deleteIconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
        int deleteIconBottom = deleteIconTop + intrinsicHeight;
        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
        deleteIcon.draw(c);

        // default drawing of the swiped item
        View view = viewHolder.itemView;
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int position = viewHolder.getAdapterPosition();
        AlertAdapter adapter = (AlertAdapter) CurrentAlertsFragment.getAlertsList(fragment).getAdapter();
        if (adapter != null) {
            AlertInfo info = adapter.alerts.get(position);
            // An alert that is already hidden is skipped, so repeated swipes never schedule a
            // second removal.
            if (!adapter.hiddenAlerts.contains(info)){
                adapter.hiddenAlerts.add(adapter.alerts.get(position));
                adapter.notifyItemChanged(position);
                // schedule the alert's removal
                AlertRemovalRunnable alertRemovalRunnable = new AlertRemovalRunnable(adapter, info);
                adapter.handler.postDelayed(alertRemovalRunnable, 3000L);
                // The runnable is stored under its alert, so each hidden alert maps to its one
                // pending removal.
                adapter.pendingRemovals.put(info, alertRemovalRunnable);
            }
        }
    }
}
