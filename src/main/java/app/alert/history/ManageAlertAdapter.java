/*
 * RecyclerView adapter that shows one row per ManageAlertInfo, with the item's text and a switch
 * that reflects isSelected. The list is kept by reference, so the adapter reads whatever the
 * caller's list holds at bind time and shows changes once it is notified. Rows are inflated from
 * fragment_managealert_item and wrapped in AlertViewHolder.
 */
package app.alert.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.ManageAlertInfo;

import java.util.List;

public class ManageAlertAdapter extends RecyclerView.Adapter {

	public List<ManageAlertInfo> alerts;

	public ManageAlertAdapter(Context context, List<ManageAlertInfo> items) {
		this.alerts = items;
	}

	@Override
	public int getItemCount() {
		return alerts.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Safe only because onCreateViewHolder always returns an AlertViewHolder.
		AlertViewHolder alertViewHolder = (AlertViewHolder) holder;
		alertViewHolder.content.setText(alerts.get(position).getAlert());
		// The checked state is set before the new click listener is attached. Recycled rows get
		// their tag replaced with the current item and get a new AlertSwitchListener for the
		// current position, replacing the one from the row's previous use.
		alertViewHolder.toggle.setChecked(alerts.get(position).isSelected());
		alertViewHolder.toggle.setTag(alerts.get(position));
		alertViewHolder.toggle.setOnClickListener(new AlertSwitchListener(this, position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_managealert_item, parent, false);
		return new AlertViewHolder(view);
	}

	public class AlertViewHolder extends RecyclerView.ViewHolder {

		public final Switch toggle;
		public final TextView content;

		/**
		 * Looks up the switch and text views once per inflated row, so binding does not repeat
		 * findViewById.
		 */
		public AlertViewHolder(View view) {
			super(view);
			toggle = view.findViewById(R.id.managealert_switch);
			content = view.findViewById(R.id.managealert_content);
		}

		@Override
        public String toString() {
            return super.toString() + " '" + content.getText() + "'";
        }
    }
}
