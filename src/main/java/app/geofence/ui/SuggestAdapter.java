/*
 * Adapter for place suggestions: each row fills the platform's two-line layout with a place's
 * title and vicinity. The filter never narrows the list, so whatever list the adapter was built
 * with is shown whole.
 */
package app.geofence.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.here.android.mpa.search.AutoSuggestPlace;

import java.util.List;

/**
 * Place suggestions of the geofence location fields, title over vicinity. The search has already
 * matched the places, so the filter passes the list through unchanged.
 */
public class SuggestAdapter extends ArrayAdapter<AutoSuggestPlace> {

    public final List<AutoSuggestPlace> places;

    public SuggestAdapter(Context context, int resource, List<AutoSuggestPlace> places) {
        // The resource argument is ignored, and the same list object goes to the superclass and to
        // places. getItem and the filter therefore read one list.
        super(context, android.R.layout.simple_list_item_2, places);
        this.places = places;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView inflates a new row; otherwise the recycled row's two text views are
        // overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        AutoSuggestPlace place = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(place.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(place.getVicinity());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Any constraint, including null or empty, gives the full list. For example,
                // typing "ab" with 5 places yields count 5.
                results.values = places;
                results.count = places.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a redraw is asked for; the adapter's contents are not replaced by the
                // results.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Choosing a suggestion puts just its title into the field, without the vicinity.
                return ((AutoSuggestPlace) resultValue).getTitle();
            }
        };
    }
}
