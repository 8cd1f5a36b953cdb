/*
 * Feeds an expandable list where each trip is one group with exactly one child. The group row
 * shows the date, start time, distance and an optional checkbox. The child row shows addresses,
 * times, fuel economy, distance and a score donut or image. Check states are kept per group
 * position in a SparseBooleanArray that starts all true, and TripCheckListener updates it from
 * each checkbox while check mode is on. The fields selectedGroup and checkMode only affect rows as
 * getGroupView rebuilds them.
 */
package app.trip.detail;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.LastFiveTripDetails;

import app.dialog.AppUtils;
import app.dialog.DebugLog;

import java.util.List;

public class RecentTripsAdapter extends BaseExpandableListAdapter {

    /**
     * Held as passed in; a null list gives zero groups through getGroupCount.
     */
    public List<LastFiveTripDetails> trips;
    public Context context;

    /**
     * Defaults to 0, so the first group is highlighted until the field is changed.
     */
    public int selectedGroup;
    public boolean checkMode;
    /**
     * Keyed by group position, not by trip identity; getGroupView reads a missing key as true.
     */
    public SparseBooleanArray checkedStates;

    public RecentTripsAdapter(Context context, List<LastFiveTripDetails> trips) {
        this.context = context;
        this.trips = trips;
        // Every position starts checked, and a null trip list leaves the array empty.
        checkedStates= new SparseBooleanArray(trips != null ? trips.size() : 0);
        for (int i = 0; i < (trips != null ? trips.size() : 0); i++) {
            checkedStates.put(i, true);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because each group has a single child, which shows the same
        // trip as its group.
        return trips.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All ids are 0; hasStableIds returns false, so the list does not rely on them.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows keep no holder, so every bind repeats the findViewById lookups below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater)
                    context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.recent_trip_item_summary, null);
        }

        TextView tv88TripDate, tvStartAddress, tvEndAddress, tvStartTripDateAndTime, tvEndTripDateAndTime, tvDBEH, tvDistanceTraveled;
        DonutProgress donutProgress;
        ImageView homeImageView;

        tv88TripDate = (TextView) convertView.findViewById(R.id.tv_trip_date);
        tvStartAddress = (TextView) convertView.findViewById(R.id.tv_start_trip_address);
        tvStartTripDateAndTime = (TextView) convertView.findViewById(R.id.tv_start_trip_date_time);
        tvEndTripDateAndTime = (TextView) convertView.findViewById(R.id.tv_end_trip_date_time);
        tvEndAddress = (TextView) convertView.findViewById(R.id.tv_end_trip_address);
        tvDBEH = (TextView) convertView.findViewById(R.id.tv_fuel_economy);
        tvDistanceTraveled = (TextView) convertView.findViewById(R.id.tv_distance_traveled);
        donutProgress = (DonutProgress) convertView.findViewById(R.id.donut_progress);
        homeImageView = (ImageView) convertView.findViewById(R.id.donut_no_score);
        LastFiveTripDetails tripDetails;
        tripDetails = trips.get(groupPosition);
        DebugLog.logDebug("RecetTripsAdapter","tripDetails :"+tripDetails);
        // When the start date is null, the text is left as it was rather than cleared.
        if(tripDetails.getTripStartDate()!=null) {
            tv88TripDate.setText(tripDetails.getTripStartDate());
        }
        if (tripDetails.getTRIP_START_LOCATION() != null) {
            tvStartAddress.setText(tripDetails.getTRIP_START_LOCATION().trim());
        } else {
            tvStartAddress.setText("");
        }
        // String concatenation turns a null date or time into the text "null" on either side of
        // the " | " separator.
        tvStartTripDateAndTime.setText(tripDetails.getTripStartDate() + " | " + tripDetails.getTripStartTime());
        tvEndTripDateAndTime.setText(tripDetails.getTripEndDate() + " | " + tripDetails.getTripEndTime());
        if (tripDetails.getTRIP_END_LOCATION() != null) {
            tvEndAddress.setText(tripDetails.getTRIP_END_LOCATION().trim());
        } else {
            tvEndAddress.setText("");
        }

        if (tripDetails.getTRIP_FE_NCNG() != null) {
            // The raw string goes through Double.parseDouble, so a non-numeric value throws
            // NumberFormatException. The parsed value is passed to AppUtils.roundToScale with
            // scale 1 and then formatted into km_ltr_with_value.
            String fuelEconomy = String.valueOf(AppUtils.roundToScale(Double.parseDouble(tripDetails.getTRIP_FE_NCNG()), 1));
            tvDBEH.setText(String.format(context.getResources().getString(R.string.km_ltr_with_value), fuelEconomy));
        }
        if (tripDetails.getTRIP_TOTAL_DIST() != null) {
            String totaldistanceTravelled = String.valueOf(AppUtils.roundToScale(Double.parseDouble(tripDetails.getTRIP_TOTAL_DIST()), 1));
            tvDistanceTraveled.setText(String.format(context.getResources().getString(R.string.km_with_value), totaldistanceTravelled));

        }
        DebugLog.logDebug("TripDetailFragment", "Recent Trips Adapter : tripDetails.getTrip_dbeh :" + tripDetails.getTrip_dbeh());
        // The score string is parsed with Float.parseFloat, so a non-numeric value throws here.
        if(tripDetails.getTrip_dbeh()!=null) {
            // A score above 0 shows the donut, with the raw string as its text and the parsed
            // value as progress. Otherwise the image is shown: -1 gives no_score and -2 gives
            // score_calculating. Any other value of 0 or less clears the image background. A null
            // score hides both views.
            float drivingScoreValue=Float.parseFloat(tripDetails.getTrip_dbeh());
            DebugLog.logDebug("TripDetailFragment","Recent Trips Adapter : drivingScoreValue :"+drivingScoreValue);
            if (drivingScoreValue > 0) {
                homeImageView.setVisibility(View.GONE);
                donutProgress.setVisibility(View.VISIBLE);
                donutProgress.setText(tripDetails.getTrip_dbeh());
                donutProgress.setProgress(drivingScoreValue);
            } else {
                homeImageView.setVisibility(View.VISIBLE);
                donutProgress.setVisibility(View.GONE);
                if (drivingScoreValue == -1) {
                    homeImageView.setBackgroundResource(R.drawable.no_score);
                } else if (drivingScoreValue == -2) {
                    homeImageView.setBackgroundResource(R.drawable.score_calculating);
                } else {
                    homeImageView.setBackgroundResource(0);
                }

            }
        } else {
            homeImageView.setVisibility(View.GONE);
            donutProgress.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at one so that every trip expands into exactly one summary row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return trips.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return trips != null ? trips.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row gets a GroupViewHolder stored in its tag, and a recycled row reuses that
        // holder instead of repeating the view lookups.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater)
                    context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_last_five_trips_group, null);
            holder= new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final LastFiveTripDetails tripDetails = trips.get(groupPosition);
        // Both branches set a colour, because a recycled row may still carry the highlight from
        // the position it showed before.
        if (selectedGroup == groupPosition) {
            holder.rootLayout.setBackgroundResource(R.color.trips_item_color);
        } else {
            holder.rootLayout.setBackgroundResource(R.color.msilWhite);
        }
        holder.dateText.setText(tripDetails.getTripStartDate());
        holder.startTimeText.setText(String.format(context.getResources().getString(R.string.trip_summary_start_time),tripDetails.getTripStartTime()));
        if (tripDetails.getTRIP_TOTAL_DIST() != null) {
            String totaldistanceTravelled = String.valueOf(AppUtils.roundToScale(Double.parseDouble(tripDetails.getTRIP_TOTAL_DIST()), 1));
            holder.distanceText.setText(String.format(context.getResources().getString(R.string.km_with_value), totaldistanceTravelled));
        }
        if (checkMode) {
            // The tag is set before setChecked on purpose. On a recycled row the previous
            // TripCheckListener is still attached and fires on setChecked. Because that listener
            // reads the tag, it writes the state for the current position, and that state is the
            // same value just read.
            holder.checkBox.setTag(groupPosition);
            holder.checkBox.setVisibility(View.VISIBLE);
            // A position with no stored entry shows as checked, matching the all-true start from
            // the constructor.
            holder.checkBox.setChecked(checkedStates.get(groupPosition, true));
            holder.checkBox.setOnCheckedChangeListener(new TripCheckListener(this));
        } else {
            // Hiding the checkbox leaves the stored check states untouched, so they are still
            // there when check mode is turned back on.
            holder.checkBox.setVisibility(View.GONE);
        }
        // The arrow drawable reflects the expanded state the list passes in on each bind.
        if (isExpanded) {
            holder.arrowImage.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_collapse));
        } else {
            holder.arrowImage.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_expand));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * This does not refresh the list; the new mode shows only when getGroupView runs again for
     * each row.
     */
    public void setCheckMode(boolean mode) {
        checkMode= mode;
    }

    /**
     * Returns the adapter's own array, so writes through it, as TripCheckListener makes, change
     * the adapter's state directly.
     */
    public static SparseBooleanArray getCheckedStates(RecentTripsAdapter adapter) {
        return adapter.checkedStates;
    }

    /**
     * Caches one group row's child views so getGroupView can rebind a recycled row without looking
     * them up again.
     */
    class GroupViewHolder {
        public CheckBox checkBox;
        public View rootLayout;
        public TextView dateText, startTimeText, distanceText;
        public ImageView arrowImage;

        public GroupViewHolder(View elementsView) {
            checkBox= (CheckBox)elementsView.findViewById(R.id.trip_checkbox);
            dateText = (TextView) elementsView.findViewById(R.id.tv_reports_from_to);
            startTimeText = (TextView) elementsView.findViewById(R.id.tv_start_time);
            distanceText = (TextView) elementsView.findViewById(R.id.total_distance);
            rootLayout = elementsView.findViewById(R.id.rootLayout);
            arrowImage = (ImageView) elementsView.findViewById(R.id.expand_collapse_arrow);
        }
    }
}
