/*
 * Toggles the expanded state of one alert row. The new state comes from the row's expand arrow and
 * is copied into the AlertInfo, so a rebound row can restore it. Expanding shows the detail views,
 * marks the alert read and notifies the adapter's listener; collapsing hides those views.
 */
package app.alert.history;

import android.view.View;

import com.dalrafen.suzukiconnect.model.AlertInfo;

public class AlertExpandClickListener implements View.OnClickListener {
    public final AlertAdapter adapter;
    public final AlertAdapter.AlertViewHolder holder;
    public final AlertInfo alertInfo;

    public AlertExpandClickListener(AlertAdapter adapter, AlertAdapter.AlertViewHolder holder, AlertInfo alertInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.alertInfo = alertInfo;
    }

    @Override
    public void onClick(View v) {
        boolean isExpanded;

        // The arrow's checked state is taken as the target state: true expands the row and false
        // collapses it.
        isExpanded = holder.expandArrow.isChecked();
        alertInfo.setOpened(isExpanded);
        if (isExpanded) {
            // Low CNG alerts show only their full message, with every location, reason and
            // assistance view hidden.
            if (alertInfo.getAlertType().equals("Low CNG")) {
                holder.messageText.setText(alertInfo.getAlertMessage());
                holder.addressText.setVisibility(View.GONE);
                holder.urlText.setVisibility(View.GONE);
                holder.locationLayout.setVisibility(View.GONE);
                holder.reasonText.setVisibility(View.GONE);
                holder.assistanceText.setVisibility(View.GONE);
            } else {
                holder.addressText.setVisibility(View.VISIBLE);
                holder.urlText.setVisibility(View.VISIBLE);
                // The reason line appears only when adapter.hasReason accepts the sort id and
                // reason pair, and the assistance text appears only for emergency alerts.
                holder.reasonText.setVisibility(adapter.hasReason(alertInfo.getSortId(), alertInfo.getReason()) ?
                        View.VISIBLE : View.GONE);
                holder.locationLayout.setVisibility(View.VISIBLE);
                holder.assistanceText.setVisibility(alertInfo.getSortId() == AlertInfo.AlertID.ALERT_EMERGENCY.getValue() ? View.VISIBLE : View.GONE);
            }

            // mark the alert as read
            alertInfo.setReadFlag(1);

            // The callback runs after setReadFlag(1), so the receiver sees the alert already
            // marked read.
            if (adapter.listener != null)
                adapter.listener.onAlertReceived(alertInfo);
        } else {
            if (alertInfo.getAlertType().equals("Low CNG")) {
                // A collapsed Low CNG message is cut to its first 63 characters. For example, a
                // 100-character message shows characters 0 to 62, while a message of 63 or fewer
                // is shown whole.
                if (alertInfo.getAlertMessage().length() > 63)
                    holder.messageText.setText(alertInfo.getAlertMessage().substring(0, 63));
                else
                    holder.messageText.setText(alertInfo.getAlertMessage());
            }

            // Collapsing hides every detail view, whatever the alert type.
            holder.addressText.setVisibility(View.GONE);
            holder.urlText.setVisibility(View.GONE);
            holder.locationLayout.setVisibility(View.GONE);
            holder.assistanceText.setVisibility(View.GONE);
            holder.reasonText.setVisibility(View.GONE);
        }
    }
}
