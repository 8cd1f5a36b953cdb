/*
 * Shows a list of vehicle alerts in a RecyclerView and also listens for alert database events.
 * onBindViewHolder first sets the text, icon and visibilities for each alert from its sort id. It
 * then applies the expanded or collapsed state stored in the alert, which overrides several of
 * those visibilities. Last, it attaches new click listeners that carry this adapter and the bound
 * alert. The alert list is shared with the caller by reference. onEvent turns a successful
 * row-delete event into a broadcast, and unregister drops the adapter from the database's static
 * listener collection.
 */
package app.alert.history;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.alerts.storage.AlertDatabase;
import app.alerts.storage.AlertListener;
import app.dialog.DebugLog;
import common.util.CommonUtils;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.AlertInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for handling list of alerts.
 */

public class AlertAdapter extends RecyclerView.Adapter implements AlertListener {

    public app.callback.AlertListener listener;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter; clear() drops every callback and message queued on it.
     */
    public Handler handler = new Handler();
    /**
     * Maps an alert to a runnable waiting to act on it; clear() swaps in a fresh empty map instead
     * of emptying the old one.
     */
    public HashMap<AlertInfo, Runnable> pendingRemovals = new HashMap<>();
    public final Context context;
    /**
     * The caller's own list, not a copy; the caller sees clear() and any other change made through
     * this field.
     */
    public final List<AlertInfo> alerts;
    /**
     * Starts empty for every adapter and is emptied again by clear().
     */
    public final List<AlertInfo> hiddenAlerts;

    public AlertAdapter(Context ctx, List<AlertInfo> alerts, boolean deleteEnabled) {
        context = ctx;
        this.alerts = alerts;
        hiddenAlerts = new ArrayList<>();
    }

    /**
     * Empties both lists and drops all handler work, but does not notify the RecyclerView, so the
     * caller must signal the change before the next layout.
     */
    public void clear() {
        alerts.clear();
        hiddenAlerts.clear();
        pendingRemovals = new HashMap<>();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_alerttab_item, parent, false);
        // One holder per inflated row; its view lookups happen once here and are reused each time
        // the row is rebound.
        return new AlertViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final AlertViewHolder viewHolder = (AlertViewHolder) holder;
        // position must be below alerts.size(), which is what getItemCount reports.
        final AlertInfo alertInfo = alerts.get(position);


        DebugLog.logDebug("AlertAdapter", CommonUtils.generateStringBuilder("onBindViewHolder : sortID :").append(alertInfo.getSortId()).toString());
        viewHolder.messageText.setText(alertInfo.getAlertMessage());

        // With no coordinates, "" fills the second format slot, so the address line shows only the
        // address part of the template.
        if ((alertInfo.getCoordinates() == null || alertInfo.getCoordinates().isEmpty())) {
            viewHolder.addressText.setText(String.format(context.getResources().getString(R.string.alert_adapter_location_text), alertInfo.getAlertAddress(), ""));

        } else {
            viewHolder.addressText.setText(String.format(context.getResources().getString(R.string.alert_adapter_location_text), alertInfo.getAlertAddress(), alertInfo.getCoordinates()));

        }

        viewHolder.urlText.setText(alertInfo.getAlertURL());
        DebugLog.logDebug("AlertAdapter", "reason :" + alertInfo.getReason());
        viewHolder.reasonText.setText(String.format(context.getResources().getString(R.string.alert_adapter_reason_text), alertInfo.getReason()));

        DebugLog.logDebug("Alert Adapter", "getSortId :" + alertInfo.getSortId());
        DebugLog.logDebug("AlertAdapter", "AlertInfo.AlertID.ALERT_LOW_FUEL.getValue() :" + AlertInfo.AlertID.ALERT_LOW_FUEL.getValue());


        // Each branch sets the title, icon and visibilities for one sort id. Recycled rows keep
        // the state of their last bind, so a branch must set each view it cares about.
        if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_CAR_ASSISTANT_REQUESTED.getValue()) {

            DebugLog.logDebug("AlertAdapter", "inside car assistance :");

            viewHolder.notificationText.setText(alertInfo.getAlertType());
            viewHolder.assistanceText.setVisibility(View.GONE);
            viewHolder.getAlertIcon().setImageResource(R.drawable.car_assistance);
            viewHolder.nearbyFuelButton.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.VISIBLE);
            DebugLog.logDebug("AlertAdapter", "inside car assistance : reasonn visibility :" + viewHolder.reasonText.getVisibility());

        } else if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_PREVENTIVE_FUNCTIONAL.getValue()) {

            viewHolder.notificationText.setText(alertInfo.getAlertType());
            viewHolder.getAlertIcon().setImageResource(R.drawable.car_assistance);
            viewHolder.assistanceText.setVisibility(View.GONE);
            viewHolder.nearbyFuelButton.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.VISIBLE);

        } else if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_EMERGENCY.getValue()) {

            // Emergency, geofence breach and tow away wrap the alert type in the exclamation
            // template; the other types show it as it is.
            viewHolder.notificationText.setText(String.format(context.getResources().getString(R.string.alert_adapter_exclamation_at_end), alertInfo.getAlertType()));
            viewHolder.getAlertIcon().setImageResource(R.drawable.emergency_alert_icon);
            viewHolder.assistanceText.setVisibility(View.VISIBLE);
            viewHolder.assistanceText.setText(alertInfo.getHelpMessage());
            viewHolder.nearbyFuelButton.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.GONE);

        } else if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_LOW_FUEL.getValue()) {

            viewHolder.notificationText.setText(alertInfo.getAlertType());
            viewHolder.getAlertIcon().setImageResource(R.drawable.low_petrol_icon);

            // Low fuel alone merges the alert and help messages into the message view and shows
            // the nearby-fuel button instead of the expand arrow.
            viewHolder.messageText.setText(String.format(context.getResources().getString(R.string.alert_adapter_new_line_between), alertInfo.getAlertMessage(), alertInfo.getHelpMessage()));

            viewHolder.assistanceText.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.GONE);
            viewHolder.nearbyFuelButton.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.GONE);

        } else if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_CAR_OVER_SPEEDING.getValue()) {

            viewHolder.notificationText.setText(alertInfo.getAlertType());
            viewHolder.getAlertIcon().setImageResource(R.drawable.over_speed_alert_icon);
            viewHolder.assistanceText.setVisibility(View.GONE);
            viewHolder.nearbyFuelButton.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.VISIBLE);
        } else if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_GEOFENCE_BREACH.getValue()) {

            viewHolder.notificationText.setText(String.format(context.getResources().getString(R.string.alert_adapter_exclamation_at_end), alertInfo.getAlertType()));
            viewHolder.getAlertIcon().setImageResource(R.drawable.geofence_alert_icon);
            viewHolder.assistanceText.setVisibility(View.GONE);
            viewHolder.nearbyFuelButton.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.GONE);
        } else if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_TOW_AWAY.getValue()) {

            viewHolder.notificationText.setText(String.format(context.getResources().getString(R.string.alert_adapter_exclamation_at_end), alertInfo.getAlertType()));
            viewHolder.getAlertIcon().setImageResource(R.drawable.tow_away_icon);
            viewHolder.assistanceText.setVisibility(View.GONE);
            viewHolder.nearbyFuelButton.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.GONE);
        } else if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_TRIP_STARTED.getValue()) {

            viewHolder.notificationText.setText(alertInfo.getAlertType());
            viewHolder.getAlertIcon().setImageResource(R.drawable.trip_started_alert_icon);
            viewHolder.assistanceText.setVisibility(View.GONE);
            viewHolder.nearbyFuelButton.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.GONE);
        } else if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_TRIP_ENDED.getValue()) {

            viewHolder.notificationText.setText(alertInfo.getAlertType());
            viewHolder.getAlertIcon().setImageResource(R.drawable.trip_ended_alert_icon);
            viewHolder.assistanceText.setVisibility(View.GONE);
            viewHolder.nearbyFuelButton.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.GONE);
        } else if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_AC_IDLING.getValue()) {

            viewHolder.notificationText.setText(alertInfo.getAlertType());
            viewHolder.getAlertIcon().setImageResource(R.drawable.ac_idling_alert_icon);
            viewHolder.assistanceText.setVisibility(View.GONE);
            viewHolder.nearbyFuelButton.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.VISIBLE);
        } else if (alertInfo.getSortId() == AlertInfo.AlertID.ALERT_SEAT_BELT.getValue()) {

            viewHolder.notificationText.setText(alertInfo.getAlertType());
            viewHolder.getAlertIcon().setImageResource(R.drawable.seat_belt_alert_icon);
            viewHolder.assistanceText.setVisibility(View.GONE);
            viewHolder.nearbyFuelButton.setVisibility(View.GONE);
            viewHolder.expandArrow.setVisibility(View.VISIBLE);
            viewHolder.reasonText.setVisibility(View.VISIBLE);
        } else {
            // Only the title is set for an unknown sort id; the icon and the other views keep
            // their current state until the expand block below changes some of them.
            viewHolder.notificationText.setText(alertInfo.getAlertType());
        }

        // expanded items show their details, collapsed ones hide them
        viewHolder.expandArrow.setChecked(alertInfo.isOpened());
        // The checkbox mirrors the stored isOpened flag, so the expanded state follows the data
        // when rows are recycled.
        if (viewHolder.expandArrow.isChecked()) {
            if (alertInfo.getAlertType().equals("Location Shared")) {

                viewHolder.addressText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.addressText.setVisibility(View.VISIBLE);

            }
            if (alertInfo.getAlertType().equalsIgnoreCase("Low Petrol") || alertInfo.getAlertType().equalsIgnoreCase("Low Diesel")) {
                viewHolder.addressText.setVisibility(View.GONE);
                viewHolder.messageText.setText(alertInfo.getAlertMessage());
                viewHolder.reasonText.setVisibility(View.GONE);
                viewHolder.urlText.setVisibility(View.GONE);
                viewHolder.locationLayout.setVisibility(View.GONE);
                viewHolder.assistanceText.setVisibility(View.GONE);

            } else {
                viewHolder.messageText.setText("");
                viewHolder.messageText.setText(alertInfo.getAlertMessage());
                // Overrides the branch choice above: an open row shows the reason only when it is
                // not "NA" in any case, so a reason of "na" still hides it.
                viewHolder.reasonText.setVisibility(hasReason(alertInfo.getSortId(), alertInfo.getReason()) ? View.VISIBLE : View.GONE);
                viewHolder.urlText.setVisibility(View.VISIBLE);
                viewHolder.locationLayout.setVisibility(View.VISIBLE);
                viewHolder.assistanceText.setVisibility(alertInfo.getSortId() == AlertInfo.AlertID.ALERT_EMERGENCY.getValue() ? View.VISIBLE : View.GONE);

            }

        } else {
            // A collapsed row hides every detail view, including the reason that some branches
            // above made visible.
            viewHolder.addressText.setVisibility(View.GONE);
            viewHolder.urlText.setVisibility(View.GONE);
            viewHolder.reasonText.setVisibility(View.GONE);
            viewHolder.locationLayout.setVisibility(View.GONE);
            viewHolder.assistanceText.setVisibility(View.GONE);
        }

        // New listeners are built on each bind so that they refer to the alert now shown in this
        // recycled row.
        viewHolder.urlText.setOnClickListener(new AlertContactClickListener(this, alertInfo));
        viewHolder.expandArrow.setOnClickListener(new AlertExpandClickListener(this, viewHolder, alertInfo));
        // The fuel listener gets the index at bind time; it is not updated if items move without a
        // rebind.
        viewHolder.nearbyFuelButton.setOnClickListener(new FuelStationClickListener(this, alertInfo, position));
        viewHolder.itemView.setOnClickListener(new EmptyClickListener(this));

    }

    /**
     * The result depends only on reason, which must not be null; alertType is not read.
     */
    public final boolean hasReason(int alertType, String reason) {
        return !reason.equalsIgnoreCase("NA");
    }

    @Override
    public int getItemCount() {
        // Follows the shared list directly, so any change made to that list elsewhere must be
        // followed by a notify call.
        return alerts.size();
    }

    @Override
    public void onEvent(int listenerType, int status, Object data) {
        // Only event type 2 with status 1 is acted on; any other type or status is ignored.
        switch (listenerType) {
            case 2:
                if (status == 1) {
                    // a deleted alert row is announced by broadcast
                    Intent intent = new Intent();
                    // Other components learn of a deleted alert row from this broadcast action,
                    // not from the adapter.
                    intent.setAction("com.dalrafen.suzukiconnect.db.ACTION_DB_ALERT_ROW_DELETED");
                    context.sendBroadcast(intent);
                }
                break;
        }
    }

    public void unregister() {
        // Removes this adapter from the static listener collection in AlertDatabase so it is no
        // longer held or called there.
        AlertDatabase.listeners.remove(this);

    }

    /**
     * Holds the views of one alert row, looked up once when the row is inflated.
     */
    public class AlertViewHolder extends RecyclerView.ViewHolder {

        public final TextView notificationText;
        public final TextView messageText;
        public final TextView addressText;
        public final TextView urlText;
        public final View locationLayout;
        public final TextView assistanceText;
        public final TextView reasonText;
        /**
         * A CheckBox whose checked state stands for the expanded state; it is set from isOpened on
         * each bind.
         */
        public final CheckBox expandArrow;
        public final ImageView alertIcon;
        public final Button nearbyFuelButton;


        public AlertViewHolder(View view) {
            super(view);

            notificationText = (TextView) view.findViewById(R.id.alerttab_texview_notification);
            messageText = (TextView) view.findViewById(R.id.tv_alert_message);
            addressText = (TextView) view.findViewById(R.id.tv_alert_address);
            urlText = (TextView) view.findViewById(R.id.tv_alert_url);
            locationLayout = view.findViewById(R.id.rl_loc);
            assistanceText = (TextView) view.findViewById(R.id.tv_alert_call_for_assistance);
            reasonText = (TextView) view.findViewById(R.id.tv_alert_reason);
            expandArrow = (CheckBox) view.findViewById(R.id.cb_expand_arrow_over_speed);
            ImageView settingIcon = (ImageView) itemView.findViewById(R.id.alerttab_button_setting);

            alertIcon = (ImageView) itemView.findViewById(R.id.img_alert_type_icon);
            nearbyFuelButton = (Button) itemView.findViewById(R.id.btn_nearby_fuel_station);


        }

        public ImageView getAlertIcon() {
            return alertIcon;
        }

    }

}
