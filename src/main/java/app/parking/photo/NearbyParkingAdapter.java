/*
 * Binds a list of nearby parking results to RecyclerView rows, one row per result, each showing
 * the name, the distance with a km suffix and the time. Rows are inflated from the list item
 * layout, and ViewHolder looks up their text views once.
 */
package app.parking.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.NearbyItemClickListener;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;

import java.util.List;

public class NearbyParkingAdapter extends RecyclerView.Adapter {

    public NearbyItemClickListener listener;
    /**
     * Holds the caller's list reference; getItemCount reads its size on every call, so it must not
     * be null.
     */
    public List<NearByResultSet> items;

    public NearbyParkingAdapter(Context context, List<NearByResultSet> items) {
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView parkingName;
        public final TextView distance;
        public final TextView time;

        public ViewHolder(View v) {
            super(v);
            parkingName = v.findViewById(R.id.tv_parking_item_name);
            distance = v.findViewById(R.id.tv_parking_item_distance);
            time = v.findViewById(R.id.tv_parking_item_time);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).parkingName.setText(items.get(position).getParkingname());
        ((ViewHolder) holder).distance.setText(items.get(position).getDistance() + " km");
        ((ViewHolder) holder).time.setText(items.get(position).getTime());
        // Each bind sets a new listener carrying the bound position, which replaces the listener a
        // recycled row held for its previous item.
        holder.itemView.setOnClickListener(new PhotoItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_nearby_parking_list_item, parent, false);
        return new ViewHolder(v);
    }
}
