/*
 * Copies the checkbox's new checked state into the item at the captured position and calls
 * notifyDataSetChanged, so every cell rebinds from the items list. The two branches differ only in
 * the flag value.
 */
package app.trip.detail;

import android.view.View;
import android.widget.CheckBox;

import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

/**
 * Toggles the selection of an analytics sub type
 */
public class SubTypeClickListener implements View.OnClickListener {
    public final AnalyticsAdapter adapter;
    public final CheckBox checkBox;
    public final int position;

    public SubTypeClickListener(AnalyticsAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // CompoundButton flips its checked state before the click listener runs, so isChecked
        // already returns the value after this click.
        if (checkBox.isChecked()) {
            ((TripAnalyticsResponse.AnalyticsData.AnalyticsType.
					AnalyticsSubType) adapter.items.get(position)).setSelected(true);
            adapter.notifyDataSetChanged();
        } else {
            ((TripAnalyticsResponse.AnalyticsData.
					AnalyticsType.AnalyticsSubType) adapter.items.get(position)).setSelected(false);
            adapter.notifyDataSetChanged();
        }
    }
}
