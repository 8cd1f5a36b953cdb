/*
 * Backs a grid of selectable items with one selection at a time. getView draws each item from its
 * AlertSelectionItem fields (icon, title, text color, and a blue rounded border when selected) and
 * attaches a GridItemClickListener. On click that listener calls selectItem, then
 * updateSelectedIcon, then passes selectedPosition to the IntListener. The item objects are
 * changed in place and the grid is redrawn through notifyDataSetChanged.
 */
package app.trips;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;

import app.callback.IntListener;
import app.dialog.DebugLog;

import java.util.ArrayList;

public class AlertSelectionAdapter extends BaseAdapter {

    public Context context;
    /**
     * Index of the item chosen through selectItem, or -1 before any click; items passed in already
     * marked selected are not tracked here.
     */
    public int selectedPosition = -1;
    public IntListener listener;

    public LayoutInflater inflater;

    public ArrayList<AlertSelectionItem> items;

    public AlertSelectionAdapter(Context context, ArrayList<AlertSelectionItem> items, IntListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public int getCount() {
        // A null list reports zero items, so getView is not reached for it.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public Object getItem(int i) {
        if (items != null) {
            return items.get(i);
        }
        return null;
    }

    public long getItemId(int i) {
        if (items == null) {
            return 0;
        }
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AlertSelectionItem item = items.get(position);
        if (convertView == null) {
            // Views are reused when possible; inflating with a null parent means the root's layout
            // params from XML are not applied.
            convertView = inflater.inflate(R.layout.alert_selection_grid_item, null);
        }
        LinearLayout parentItem = convertView.findViewById(R.id.ll_alert_selection_parent);

        // Both branches set a background, so a recycled view never keeps the previous item's
        // highlight.
        if (item.selected)
            parentItem.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue_border_selected, null));
        else
            parentItem.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        DebugLog.logDebug("Text Color", "text Color item " + position + "  Color  " + item.textColor);
        ImageView tvHead = convertView.findViewById(R.id.iv_select_type);
        tvHead.setImageDrawable(item.icon);

        TextView tvTitle = convertView.findViewById(R.id.tv_tittle_alerts);
        tvTitle.setText(item.title);
        tvTitle.setTextColor(item.textColor);

        // A new listener is attached on each call, bound to this position and this item's icon
        // view.
        parentItem.setOnClickListener(new GridItemClickListener(this, position, tvHead));
        return convertView;
    }

    /**
     * Tapping the already selected item keeps it selected; otherwise the previous item is cleared
     * and the new one marked. Example: selectedPosition 0, tap 1, so item 0 becomes false, item 1
     * true, and selectedPosition becomes 1.
     */
    public static void selectItem(AlertSelectionAdapter adapter, int position) {
        if (adapter.items.get(position).selected) {
            adapter.items.get(position).selected = true;
        } else {
            if (adapter.selectedPosition != -1)
                adapter.items.get(adapter.selectedPosition).selected = false;
            adapter.items.get(position).selected = true;
            adapter.selectedPosition = position;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles only positions 0 and 1 and needs at least two items: the selected one gets its white
     * text and filled icon, the other black text and icon. It changes only the item fields that
     * getView reads.
     */
    public final void updateSelectedIcon(int position, ImageView imageView) {
        if (position == 0) {
            if (items.get(position).selected) {
                items.get(0).icon = context.getResources().getDrawable(R.drawable.alert_history_icon);
                items.get(1).icon = context.getResources().getDrawable(R.drawable.trip_logs_black);

                items.get(0).textColor = Color.WHITE;
                items.get(1).textColor = Color.BLACK;
            }
        } else if (position == 1) {
            if (items.get(position).selected) {
                items.get(1).icon = context.getResources().getDrawable(R.drawable.trip_logs);
                items.get(0).icon = context.getResources().getDrawable(R.drawable.alert_history_black);
                items.get(1).textColor = Color.WHITE;
                items.get(0).textColor = Color.BLACK;
            }
        }
    }

    /**
     * Static bridges used by GridItemClickListener to run the adapter's selection steps and read
     * its listener and position.
     */
    public static void applySelectedIcon(AlertSelectionAdapter adapter, int position, ImageView imageView) {
        adapter.updateSelectedIcon(position, imageView);
    }

    public static IntListener getListener(AlertSelectionAdapter adapter) {
        return adapter.listener;
    }

    public static int getSelectedPosition(AlertSelectionAdapter adapter) {
        return adapter.selectedPosition;
    }
}
