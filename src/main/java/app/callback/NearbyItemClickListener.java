/*
 * Callback for a click on a nearby-results item, giving its view and data.
 */
package app.callback;

import android.view.View;

import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;

public interface NearbyItemClickListener {
    void onItemClick(View v, NearByResultSet data);
}
