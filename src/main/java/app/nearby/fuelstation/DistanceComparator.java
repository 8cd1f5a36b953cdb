/*
 * Orders nearby results by ascending float distance so the closest station comes first; the
 * constructor argument is not kept.
 */
package app.nearby.fuelstation;

import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;

import java.util.Comparator;

public class DistanceComparator implements Comparator {
    public DistanceComparator(StationListMessageHandler ignore) {
    }

    @Override
    public int compare(Object a, Object b) {
        NearByResultSet resultA = (NearByResultSet) a;
        NearByResultSet resultB = (NearByResultSet) b;
        float distA = resultA.getfDistance();
        float distB = resultB.getfDistance();
        // Float.compare ranks NaN above every number, so such entries sort last.
        return Float.compare(distA, distB);
    }
}
