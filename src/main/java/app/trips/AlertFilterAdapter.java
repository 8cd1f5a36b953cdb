/*
 * Shows alert types as checkbox rows and collects the checked ones for filtering. Per-position
 * checked state lives in selectedFilters, and the alert mapping ids of checked rows, kept as
 * strings, live in filterList; bind and onClick update both together. Callers set selectAll and
 * rebind to check or uncheck every row, then read getSelectedFilterIds for the ids as integers.
 */
package app.trips;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.GetAlertTypeResponse;

import app.dialog.DebugLog;
import common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AlertFilterAdapter extends RecyclerView.Adapter {

    public final String logTag = AlertFilterAdapter.class.getCanonicalName();
    /**
     * May be null, in which case the list shows no rows.
     */
    public GetAlertTypeResponse.AlertTypeData[] alertTypes;
    /**
     * Keyed by adapter position; a missing key means the row has not been bound since selectAll
     * last changed.
     */
    public SparseBooleanArray selectedFilters = new SparseBooleanArray();

    /**
     * Mapping ids of checked rows in the order they were added; String removal is by value, not by
     * index.
     */
    public List<String> filterList = new ArrayList<>();
    public boolean selectAll = false;
    /**
     * The selectAll value last applied in bind, used to spot a change.
     */
    private boolean appliedSelectAll = false;

    public AlertFilterAdapter(GetAlertTypeResponse.AlertTypeData[] alertType) {
        this.alertTypes = alertType;
    }

    @Override
    public int getItemCount() {
        return alertTypes != null ? alertTypes.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder dataViewHolder = (FilterViewHolder) holder;
        dataViewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_history_filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView alertTypeName;
        public CheckBox checkBox;

        public FilterViewHolder(View itemView) {
            super(itemView);
            alertTypeName = itemView.findViewById(R.id.alert_type_name);
            checkBox = itemView.findViewById(R.id.alert_type_checkbox);
            checkBox.setOnClickListener(this);
        }

        /**
         * A row takes the selectAll state on its first bind after selectAll changes, and keeps its
         * own state on later binds. An id is added to filterList only once.
         */
        public void bind(int position) {
            // On a change, all remembered states are dropped so each row takes the new default on
            // its next bind. Example: selectAll goes false to true; binding row 3 clears the map,
            // stores 3→true and adds its id; binding row 5 later finds no key and also stores
            // true.
            if (selectAll != appliedSelectAll) {
                selectedFilters.clear();
                appliedSelectAll = selectAll;
            }
            if (selectedFilters.indexOfKey(position) < 0) {
                selectedFilters.put(position, selectAll);
            }
            // An unchecked row's id is removed from filterList; a checked row's id is added only
            // if not already present, so rebinding never duplicates it.
            if (!selectedFilters.get(position, false)) {
                checkBox.setChecked(false);
                filterList.remove(alertTypes[position].getAlertMappingId());
            } else {
                checkBox.setChecked(true);
                if (!filterList.contains(alertTypes[position].getAlertMappingId())) {
                    filterList.add(alertTypes[position].getAlertMappingId());
                }
            }
            CommonUtils.logWithTag(CommonUtils.generateStringBuilder("DataViewHolder : mFilterList :"), filterList, logTag);
            alertTypeName.setText(alertTypes[position].getAlertDesc());
        }

        @Override
        public void onClick(View view) {
            // Uses the holder's current position, so the toggle hits the row as displayed now, not
            // as first bound.
            int position = getAdapterPosition();
            // Flips the stored state and updates the checkbox and filterList in step, so later
            // binds show the same state.
            if (!selectedFilters.get(position, false)) {
                checkBox.setChecked(true);
                selectedFilters.put(position, true);
                filterList.add(alertTypes[position].getAlertMappingId());
            } else {
                checkBox.setChecked(false);
                selectedFilters.put(position, false);
                filterList.remove(alertTypes[position].getAlertMappingId());
            }
        }
    }

    /**
     * Returns a new list in filterList order; Integer.parseInt throws NumberFormatException if any
     * stored id is not a decimal integer.
     */
    public List<Integer> getSelectedFilterIds() {
        DebugLog.logDebug(logTag, CommonUtils.generateStringBuilder("onClick : mFilterList :").append(filterList).toString());
        List<Integer> mIntegerList = new ArrayList<>();
        for (String value : filterList) {
            mIntegerList.add(Integer.parseInt(value));
        }
        CommonUtils.logValue("onClick : filterList :", mIntegerList, logTag);
        return mIntegerList;
    }
}
