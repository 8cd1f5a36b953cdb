/*
 * Binds geofence responses to list rows, reusing row views through a holder stored in each view's
 * tag. Each bind attaches fresh switch and delete listeners that carry that row's response, so
 * taps reach the PropertyListener or OnDeleteListener given to the constructor through the static
 * getters. The list passed in is the same one handed to the ArrayAdapter superclass, and getView
 * indexes it directly by position.
 */
package app.geofence.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.callback.PropertyListener;
import app.dialog.DebugLog;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.GetGeoFenceResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GeoFenceAdapter extends ArrayAdapter<GetGeoFenceResponse> {

    public Context context;
    public ArrayList<GetGeoFenceResponse> geoFences;
    /**
     * Receives enable/disable changes from row switches through GeoFenceSwitchListener.
     */
    public PropertyListener repository;
    /**
     * Receives the geofence id when a row's delete icon is tapped.
     */
    public OnDeleteListener deleteListener;

    public GeoFenceAdapter(ArrayList<GetGeoFenceResponse> geoFences, Context context, PropertyListener repository, OnDeleteListener deleteListener) {
        super(context, R.layout.item_create_geofence_screen, geoFences);
        this.geoFences = geoFences;
        this.context = context;
        this.repository = repository;
        this.deleteListener = deleteListener;
    }

    /**
     * Static accessors that the row listeners use to reach the callbacks at click time.
     */
    public static PropertyListener getRepository(GeoFenceAdapter adapter) {
        return adapter.repository;
    }

    public static OnDeleteListener getDeleteListener(GeoFenceAdapter adapter) {
        return adapter.deleteListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        GetGeoFenceResponse response = geoFences.get(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // A null convertView means no recycled row, so the layout is inflated once and its child
        // views cached in a ViewHolder tag; reused rows skip findViewById.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_create_geofence_screen, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_geofence_name);
            viewHolder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.radiusView = (TextView) convertView.findViewById(R.id.tv_radius);
            viewHolder.enableSwitch = (Switch) convertView.findViewById(R.id.switch_enabel_disable);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.img_delete_geo_fence);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.geofence_type);

            result = convertView;
            convertView.setTag(viewHolder);

        } else {
            result = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind, including reused rows, because a recycled row may
        // now show a different geofence and an old listener would act on the wrong id.
        viewHolder.enableSwitch.setOnClickListener(new GeoFenceSwitchListener(this, viewHolder, response));
        viewHolder.deleteButton.setOnClickListener(new GeoFenceDeleteListener(this, response));

        DebugLog.logDebug("GeoFence Adapter", "Geo Fence label ::" + response.getGeoFenceLabel());
        viewHolder.nameView.setText(response.getGeoFenceLabel());
        viewHolder.dateView.setText(response.getCreationDate());
        viewHolder.locationView.setText(response.getGeoFenceLocation());
        // Both views are reset to visible first, since a recycled row may have hidden them for an
        // unknown type.
        viewHolder.typeIcon.setVisibility(View.VISIBLE);
        viewHolder.radiusView.setVisibility(View.VISIBLE);

        // Only CIRCLE and RECTANGLE get an icon and any other type hides it; the type must not be
        // null, as equals is called on it.
        if (response.getGeoFenceType().equals("CIRCLE"))
            viewHolder.typeIcon.setImageDrawable(context.getDrawable(R.drawable.geofence_circle_icom));
        else if (response.getGeoFenceType().equals("RECTANGLE"))
            viewHolder.typeIcon.setImageDrawable(context.getDrawable(R.drawable.geofence_rectangle_icon));
        else viewHolder.typeIcon.setVisibility(View.GONE);

        float radius = 0.0f;
        float len = 0.0f;
        float brd = 0.0f;
        // Sizes arrive in metres and are shown in km; a radius of 1500 becomes 1.5f.
        if (response.getGeoFenceType().equals("CIRCLE")) {
            radius = (float) response.getRadius() / 1000.0f;
        } else if (response.getGeoFenceType().equals("RECTANGLE")) {
            len = response.getLen() / 1000.0f;
            brd = response.getBrd() / 1000.0f;
        } else
            viewHolder.radiusView.setVisibility(View.GONE);

        // The "#" pattern drops decimals with half-even rounding, so 1.5 shows as "2" and 2.5 also
        // as "2".
        DecimalFormat df = new DecimalFormat("#");

        // Any non-circle type takes the length/breadth text, including types whose radius view was
        // hidden above.
        String text = response.getGeoFenceType().equals("CIRCLE") ?
                "Radius: " + df.format(radius) + " km" :
                "(L) " + df.format(len) + " km, (B) " + df.format(brd) + " km";

        viewHolder.radiusView.setText(text);

        // Only "Y", in any case, counts as active; setChecked here calls no click listener, so
        // binding does not report a change.
        viewHolder.enableSwitch.setChecked(response.isActive().equalsIgnoreCase("Y"));
        return result;
    }

    /**
     * Row deletion callback; GeoFenceListHandler passes the list fragment as this listener.
     */
    interface OnDeleteListener {
        void onDelete(int geoFenceId);
    }

    /**
     * Cached child views of one row, kept as the row view's tag.
     */
    static class ViewHolder {
        public TextView nameView;
        public TextView locationView;
        public TextView dateView;
        public TextView radiusView;
        public Switch enableSwitch;
        public ImageView deleteButton;
        public ImageView typeIcon;
    }
}
