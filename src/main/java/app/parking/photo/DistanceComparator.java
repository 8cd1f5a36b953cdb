/*
 * Orders nearby parking results by their float distance, nearest first, using Float.compare; both
 * arguments must be NearByResultSet, or the casts throw ClassCastException.
 */
package app.parking.photo;

import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;

import java.util.Comparator;

public class DistanceComparator implements Comparator {

    public DistanceComparator(NearbyListHandler handler) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        NearByResultSet obj1 = (NearByResultSet) o1;
        NearByResultSet obj2 = (NearByResultSet) o2;
        return Float.compare(obj1.getfDistance(), obj2.getfDistance());
    }
}
