/*
 * Dispatches messages on the given looper to ParentFragment. msg.what selects the action: 0
 * updates the UI, 1 shows a trip popup at a point, 2 shows a toast, 3 animates a manual trip, 4
 * refreshes map data, 5 recenters the map, 6 dismisses the popup, and 9 updates the address. Cases
 * 0 and 1 act only while live trip details exist. Other codes are ignored. No message is handled
 * once the fragment has no activity.
 */
package app.alert.history;

import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import app.dialog.DebugLog;
import common.util.CommonUtils;
import app.ui.TripPopup;

import com.dalrafen.suzukiconnect.model.gson_response.ManualTripResult;

public class DashboardHandler extends Handler {
    public final ParentFragment fragment;

    public DashboardHandler(ParentFragment owner, Looper startLooper) {
        super(startLooper);
        fragment = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages can arrive after the fragment leaves its activity; they are dropped here so
        // that no case touches a missing activity.
        if (fragment.getActivity() == null) {
            return;
        }

        switch (msg.what) {
            case 0:
                if (fragment.liveTripDetails != null) {
                    fragment.updateUi();
                }
                break;
            case 2:
                if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
                    // msg.obj must be a String; a finishing or absent host activity skips the
                    // toast.
                    Toast.makeText(fragment.hostActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                fragment.refreshMapData();
                break;
            case 5:
                fragment.updateMapCenter();
                break;
            case 6:
                ParentFragment.dismissTripPopup(fragment);
                break;
            case 1:
                if (fragment.liveTripDetails != null) {
                    // msg.obj must be a PointF in window coordinates, since the popup is placed on
                    // the decor view with NO_GRAVITY.
                    PointF point = (PointF) msg.obj;
                    // Each show builds a new popup and stores it in the fragment, replacing the
                    // earlier one.
                    fragment.dialogWrapper =
                            new TripPopup(fragment.getActivity(), fragment.liveTripDetails);
                    TripPopup popup = fragment.dialogWrapper;
                    if (popup.view == null) {
                        throw new IllegalStateException("view undefined");
                    }
                    // show the popup at the touched point
                    Drawable background = popup.background;
                    if (background == null) {
                        // An empty BitmapDrawable stands in when the popup has no background of
                        // its own, so the window always has a background set.
                        popup.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    } else {
                        popup.popupWindow.setBackgroundDrawable(background);
                    }
                    popup.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popup.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popup.popupWindow.setTouchable(true);
                    popup.popupWindow.setFocusable(true);
                    popup.popupWindow.setOutsideTouchable(true);
                    popup.popupWindow.setContentView(popup.view);
                    DebugLog.logDebug(TripPopup.TAG,
                            CommonUtils.generateStringBuilder("show : point:: x:").append(point.x).append(", y:").append(point.y)
                                    .toString());
                    // The float coordinates are cut to ints, so x 120.7 becomes 120.
                    popup.popupWindow.showAtLocation(fragment.getActivity().getWindow().getDecorView(),
                            Gravity.NO_GRAVITY, (int) point.x, (int) point.y);
                }
                break;
            case 9:
                fragment.updateLocationAddress();

                break;
            case 3:
                // arg1 and a ManualTripResult in msg.obj are passed on unchanged.
                fragment.updateManualTripAnimation(msg.arg1, (ManualTripResult) msg.obj);
                break;
            default:
                break;
        }
    }
}
