/*
 * Feeds an ExpandableListView with driving-behaviour rows. Each group is one analytics type from
 * the array passed in, drawn with a star rating, a name, and an icon and background chosen by
 * position. Each child is one sub-type of that group, drawn as a name with a progress bar. The
 * list view calls getGroupCount and getChildrenCount to size itself, then getGroupView and
 * getChildView for each visible row, passing back recycled rows to be filled again.
 */
package app.trip.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

/**
 * Adapter class to show Driving Behaviour details
 */
public class BehaviourListAdapter extends BaseExpandableListAdapter {

    /**
     * Group data, which may be null; in that case getGroupCount reports zero groups and getGroup
     * returns null.
     */
    private TripAnalyticsResponse.AnalyticsData.AnalyticsType[] trips;
    /**
     * Used to get the layout inflater and the colour and drawable resources when building rows.
     */
    private Context context;

    public BehaviourListAdapter(Context ctx, TripAnalyticsResponse.AnalyticsData.AnalyticsType[] bean) {
        this.trips = bean;
        this.context = ctx;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A group whose element array is null has no children, so this returns null instead of
        // indexing into it.
        TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType[] chlidElements = trips[groupPosition].getElement();

        if (chlidElements != null)
            return chlidElements[childPosition];
        else
            return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child and every group reports id 0, and hasStableIds returns false, so the list
        // does not rely on these ids.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when the list passes one in; only a null view causes the child
        // layout to be inflated.
        View row = view;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                row = inflater.inflate(R.layout.driving_behaviour_param_child, null);
            }
        }
        if (row != null) {
            // Sets the label to the sub-type name and the bar's progress to its value.
            TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType eachTrip = trips[groupPosition].getElement()[childPosition];
            ((TextView) row.findViewById(R.id.behaviour_child_item)).setText(eachTrip.getEname());
            ((ProgressBar) row.findViewById(R.id.behaviour_progress)).setProgress(eachTrip.getEvalue());
        }
        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null element array gives zero children, so the group row can still be drawn and
        // expanded with nothing under it.
        if (trips[groupPosition].getElement() != null) {
            return trips[groupPosition].getElement().length;
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (trips != null) {
            return trips[groupPosition];
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        if (trips != null) {
            return trips.length;
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        View row = view;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                row = inflater.inflate(R.layout.driving_behaviour_rating_item, null);
            }
        }
        if (row != null) {
            RelativeLayout layout = row.findViewById(R.id.analytics_lyt);
            TextView ratingItem = (TextView) row.findViewById(R.id.behaviour_item_name);
            RatingBar ratingBar = (RatingBar) row.findViewById(R.id.ratingBar);
            ImageView analyticsImage = row.findViewById(R.id.img_analytics);
            // Only positions 0 to 3 get an icon and background (acceleration, over-speed, idling,
            // fatigue), alternating white and the background colour. A later position keeps
            // whatever the freshly inflated or recycled row already had.
            if (groupPosition == 0) {
                analyticsImage.setImageResource(R.drawable.acceleration_icon);
                layout.setBackgroundColor(context.getResources().getColor(R.color.msilWhite));
            } else if (groupPosition == 1) {
                analyticsImage.setImageResource(R.drawable.over_speed_icon);
                layout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
            } else if (groupPosition == 2) {
                analyticsImage.setImageResource(R.drawable.idilling_icon);
                layout.setBackgroundColor(context.getResources().getColor(R.color.msilWhite));
            } else if (groupPosition == 3) {
                analyticsImage.setImageResource(R.drawable.fatigue_driving_icon);
                layout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
            }
            // Star count and label come from the analytics type at this position; a star value of
            // 3 fills three stars.
            ratingBar.setRating(trips[groupPosition].getStar());
            ratingItem.setText(trips[groupPosition].getName());

            ImageView indicator = (ImageView) row.findViewById(R.id.expand_collapse_arrow);

            // Reset on every bind because rows are recycled; an open group shows the collapse
            // arrow and a closed one shows the expand arrow.
            if (isExpanded) {
                indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_collapse, null));
            } else {
                indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_expand, null));
            }
        }

        return row;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are display-only, so taps on them are not treated as selections.
        return false;
    }
}
