/*
 * Turns taps on the map's vehicle or location marker into a message for the parent fragment's main
 * handler. onTapEvent stores each tap's screen point in tapPoint. onMapObjectsSelected scans the
 * selected objects for user markers, sends the last stored point as message code 1 for each marker
 * with a matching title, and logs an analytics event for each such marker.
 */
package app.alert.history;

import android.graphics.PointF;
import android.os.Message;

import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;

import java.util.List;

import app.dialog.AppUtils;

public class MapTapListener extends MapGesture.OnGestureListener.OnGestureListenerAdapter {
    public final ParentFragment host;
    public PointF tapPoint;

    public MapTapListener(final ParentFragment fragmentHost) {
        super();
        this.host = fragmentHost;
    }

    @Override
    public boolean onMapObjectsSelected(List<ViewObject> objects) {
        for (ViewObject viewObj : objects) {
            if (viewObj.getBaseType() == ViewObject.Type.USER_OBJECT) {
                if (((MapObject)viewObj).getType() == MapObject.Type.MARKER) {
                	MapMarker marker = (MapMarker)viewObj;
                	// Only markers titled Vehicle Marker or Location Marker react; the null check
                	// runs before equals.
                	if (marker.getTitle() != null &&
                			(marker.getTitle().equals("Vehicle Marker") || marker.getTitle().equals("Location Marker"))) {
                		Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = tapPoint;
                		// Each matching marker sends its own message, so two matching markers in
                		// one selection send the same point twice.
                		host.mainHandler.sendMessage(msg);
                        AppUtils.logAnalyticsEvent(host.hostActivity,"User taps on the car to view car details in pop up",
                                "SConnect_Android_Dashboard_CarPopUp","Dashboard");
                	}
                }
            }
        }
        return true;
    }

	@Override
	public boolean onTapEvent(PointF p) {
        tapPoint = p;
		return false;
	}
}
