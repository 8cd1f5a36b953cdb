/*
 * Recycler adapter that binds each nearby fuel station to a row showing its name, distance in km,
 * time text and a fuel-station icon. The station list is held by reference and read on every bind.
 * Row clicks go to the optional listener field, which the caller sets after construction.
 */
package app.nearby.fuelstation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.NearbyItemClickListener;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;

import java.util.List;

public class NearbyStationAdapter extends RecyclerView.Adapter<NearbyStationAdapter.ParkingViewHolder> {

    public List<NearByResultSet> stations;
    public NearbyItemClickListener listener;

    /**
     * The context is not stored; rows get their inflater from the parent view.
     */
    public NearbyStationAdapter(Context context, List<NearByResultSet> parkings) {
        this.stations = parkings;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public void onBindViewHolder(ParkingViewHolder holder, final int position) {
        holder.nameView.setText(stations.get(position).getParkingname());
        // " km" is appended to getDistance, so a value of 2.5 shows as "2.5 km".
        holder.distanceView.setText(stations.get(position).getDistance() + " km");
        holder.timeView.setText(stations.get(position).getTime());
        holder.iconView.setImageResource(R.drawable.fuel_station);
        // A new listener is made on each bind and captures that position, so a recycled row clicks
        // through to the item it now shows.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));

    }

    @Override
    public ParkingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_nearby_fuelstation_list_item, parent, false);
        return new ParkingViewHolder(view);
    }

    public class ParkingViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView distanceView;
        public final TextView timeView;
        public final ImageView iconView;

        public ParkingViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_parking_item_name);
            distanceView = itemView.findViewById(R.id.tv_parking_item_distance);
            timeView = itemView.findViewById(R.id.tv_parking_item_time);
            iconView = itemView.findViewById(R.id.iv_parking_item);
        }
    }
}
