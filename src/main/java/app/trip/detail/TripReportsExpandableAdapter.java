/*
 * Backs an expandable list of trip reports in which each report is one group with exactly one
 * child. The group row shows the label cut to 15 characters, the start date, the trip type and the
 * raw distance. It is highlighted when its index equals selectedPosition, and its arrow follows
 * the expanded state. The child row shows dates and times, trimmed addresses, fuel economy and
 * distance passed through roundToScale, and a driving-score donut or status image. Both getGroup
 * and getChild return the report at the group index.
 */
package app.trip.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.MyTripReportDetails;

import java.util.List;

public class TripReportsExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;
    /**
     * May be null, in which case getGroupCount reports zero groups.
     */
    public List<MyTripReportDetails> reports;
    /**
     * Defaults to 0, so the first group is highlighted until a caller sets another index.
     */
    public int selectedPosition;

    public TripReportsExpandableAdapter(Context context, List<MyTripReportDetails> reports) {
        this.context = context;
        this.reports = reports;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // The child position is ignored because each group's only child is the same report.
        return reports.get(groupPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0. hasStableIds returns false, so the list does not rely on them.
        return 0;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row = convertView;
        TextView trip_date, trip_start_date_time, trip_end_date_time, tv_start_address, tv_end_address, tv_fuel_economy, tv_distance;
        ImageView imgDonutNoScore;
        DonutProgress donutProgress;
        // A recycled convertView is reused; a new row is inflated only when none is offered.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.recent_trip_item_summary, null);
        }

        // The views are looked up on every call because no holder is cached on the row.
        trip_date = row.findViewById(R.id.tv_trip_date);
        tv_start_address = row.findViewById(R.id.tv_start_trip_address);
        trip_start_date_time = row.findViewById(R.id.tv_start_trip_date_time);
        trip_end_date_time = row.findViewById(R.id.tv_end_trip_date_time);
        tv_end_address = row.findViewById(R.id.tv_end_trip_address);
        tv_fuel_economy = row.findViewById(R.id.tv_fuel_economy);
        tv_distance = row.findViewById(R.id.tv_distance_traveled);

        donutProgress = row.findViewById(R.id.donut_progress);
        imgDonutNoScore = row.findViewById(R.id.donut_no_score);

        //set the view data
        MyTripReportDetails currentTripReports = reports.get(groupPosition);

        // A null entry skips all binding and returns the row without setting any text.
        if (currentTripReports != null) {
            trip_date.setText(currentTripReports.getTripStartDate());
            if(currentTripReports.getTRIP_START_LOCATION()!=null){
                // A null start location becomes empty text. Otherwise leading and trailing
                // whitespace is trimmed.
                tv_start_address.setText(currentTripReports.getTRIP_START_LOCATION().trim());
            }else{
                tv_start_address.setText("");
            }
            // Shown as "date | time", e.g. a start date and time joined by " | ".
            trip_start_date_time.setText(currentTripReports.getTripStartDate() + " | " + currentTripReports.getTripStartTime());

            trip_end_date_time.setText(currentTripReports.getTripEndDate() + " | " + currentTripReports.getTripEndTime());

            if(currentTripReports.getTRIP_END_LOCATION()!=null){
                tv_end_address.setText(currentTripReports.getTRIP_END_LOCATION().trim());
            }else{
                tv_end_address.setText("");
            }

            if(currentTripReports.getTRIP_FE_NCNG()!=null){
                // The text must parse as a double or parseDouble throws NumberFormatException. The
                // parsed value is passed to roundToScale with scale 1.
                String value =  String.valueOf(AppUtils.roundToScale(Double.parseDouble(currentTripReports.getTRIP_FE_NCNG()),1));
                // The rounded value fills the placeholder of the km-per-litre string resource.
                tv_fuel_economy.setText(String.format(context.getResources().getString(R.string.km_ltr_with_value), value));
            }

            if(currentTripReports.getTRIP_TOTAL_DIST()!=null){
                String value =  String.valueOf(AppUtils.roundToScale(Double.parseDouble(currentTripReports.getTRIP_TOTAL_DIST()),1));
                tv_distance.setText(String.format(context.getResources().getString(R.string.km_with_value), value));
            }

            //set the score
            if(currentTripReports.getTrip_dbeh()!= null){
                // The score arrives as text. Positive values show the donut with the raw text and
                // the parsed progress; for example, "72" shows the text 72 and progress 72.0.
                float dbeh = Float.parseFloat(currentTripReports.getTrip_dbeh());
                if(dbeh > 0){
                    imgDonutNoScore.setVisibility(View.GONE);
                    donutProgress.setVisibility(View.VISIBLE);
                    donutProgress.setText(currentTripReports.getTrip_dbeh());
                    donutProgress.setProgress(dbeh);
                }else{
                    // Zero or negative scores hide the donut and show an image. -1 shows no_score,
                    // -2 shows score_calculating, and any other value clears the background with
                    // resource 0.
                    imgDonutNoScore.setVisibility(View.VISIBLE);
                    donutProgress.setVisibility(View.GONE);
                    if(dbeh==-1){
                        imgDonutNoScore.setBackgroundResource(R.drawable.no_score);
                    }else if(dbeh==-2){
                        imgDonutNoScore.setBackgroundResource(R.drawable.score_calculating);
                    }else{
                        imgDonutNoScore.setBackgroundResource(0);
                    }
                }

            }else{
                // With no score at all, both the donut and the image are hidden.
                imgDonutNoScore.setVisibility(View.GONE);
                donutProgress.setVisibility(View.GONE);
            }

        }

        return row;
    }

    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group, holding that report's details.
        return 1;
    }

    public Object getGroup(int groupPosition) {
        return reports.get(groupPosition);
    }

    public int getGroupCount() {
        return (reports != null) ? reports.size() : 0;
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = convertView;
        TextView tv_fromTo, tv_reports_fromTo;
        TextView tv_trip_type, total_distance;
        ImageView expand_collapse;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.my_trip_item, null);
        }
        MyTripReportDetails currentTripReport = reports.get(groupPosition);
        View rootLayout = row.findViewById(R.id.rootLayout);
        // Only the group whose index equals selectedPosition gets the highlight colour; every
        // other group is reset to white, including recycled rows.
        if (selectedPosition == groupPosition) {
            rootLayout.setBackgroundResource(R.color.trips_item_color);
        } else {
            rootLayout.setBackgroundResource(R.color.msilWhite);
        }

        tv_fromTo = row.findViewById(R.id.tv_from_to);
        tv_reports_fromTo = row.findViewById(R.id.tv_reports_from_to);

        tv_trip_type = row.findViewById(R.id.tv_trip_type);
        total_distance = row.findViewById(R.id.total_distance);
        expand_collapse = row.findViewById(R.id.expand_collapse_arrow);

        // The label must be non-null because length() is called on it below.
        String trip_label = currentTripReport.getTrip_label();
        tv_reports_fromTo.setText(currentTripReport.getTripStartDate());
        tv_trip_type.setText(currentTripReport.getTrip_type());

        // A 20-character label shows its first 15 characters; labels of 15 or fewer are shown
        // whole.
        if (trip_label.length() > 15) {
            trip_label = trip_label.substring(0, 15);
            tv_fromTo.setText(trip_label);
        } else {
            tv_fromTo.setText(currentTripReport.getTrip_label());
        }

        // The distance string is inserted as received, with no rounding, unlike the child row.
        String dist = String.format(context.getResources().getString(R.string.km_with_value), currentTripReport.getTRIP_TOTAL_DIST());
        total_distance.setText(dist);


        // The arrow drawable is chosen from isExpanded on every bind, so recycled rows show the
        // correct state.
        if (isExpanded) {
            expand_collapse.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_collapse));
        } else {
            expand_collapse.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_expand));
        }
        return row;
    }

    public boolean hasStableIds() {
        return false;
    }
}
