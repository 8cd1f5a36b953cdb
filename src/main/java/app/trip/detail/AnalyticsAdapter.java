/*
 * Binds a list of analytics sub types to grid cells. Each cell shows the sub type's eid and ename
 * with a checkbox that mirrors its selected flag. getView reuses a recycled cell when one is
 * passed in and inflates a new one otherwise. It then attaches a SubTypeClickListener, which
 * writes the checkbox state back into the item and calls notifyDataSetChanged so every cell
 * redraws from the items list.
 */
package app.trip.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

import java.util.ArrayList;

/**
 * Analytics Adapter class
 */
public class AnalyticsAdapter extends BaseAdapter {

    public ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> items;
    public Context context;


    public AnalyticsAdapter(Context context, ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getCount() {
        // A null items list counts as empty, so the grid shows no cells instead of throwing.
        if (items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        if (items != null)
            return items.get(i);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart; only the position identifies an
        // item.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View view2 = view;

        // Inflating with a null parent means the layout's root layout params are not resolved
        // against the grid.
        if (view2 == null)

            view2 = LayoutInflater.from(context).inflate(R.layout.map_filter_grid_item, null);

        final TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType subType = items.get(position);

        final CheckBox checkBox = view2.findViewById(R.id.checkBox_item);
        TextView analyticsId = view2.findViewById(R.id.analyticsId);
        TextView analyticsType = view2.findViewById(R.id.analyticsType);

        analyticsId.setText(subType.getEid());
        analyticsType.setText(subType.getEname());

        // The checkbox is set from the item on every bind because a recycled cell still holds the
        // previous item's checked state.
        if (subType.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // A new listener per bind captures this position, so a click on a reused cell updates the
        // item now shown rather than the one shown before.
        checkBox.setOnClickListener(new SubTypeClickListener(this,checkBox,position));
        return view2;

    }


}
