/*
 * Builds a non-touchable PopupWindow that describes one alert event and places it relative to an
 * anchor point on an activity's window. The constructor inflates the layout, fills the title,
 * time, place and trigger texts, and picks the trigger label from the alert type string. showAt
 * measures the content, chooses a position above or below the anchor and a horizontal offset from
 * the screen size, then shows the window. showAt must not be called after dismiss, because dismiss
 * drops the window.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;

import app.dialog.DebugLog;

public class EventPopup{

    public static final String TAG = "d.f.a.c.d";
    public View contentView;
    public PopupWindow popupWindow;
    public Context context;
    /**
     * Optional; when it is null, showAt gives the window an empty BitmapDrawable background.
     */
    public Drawable background = null;
    public WindowManager windowManager;
    public TextView titleView;
    public TextView whenView;
    public TextView atView;
    public TextView triggerLabelView;
    public TextView triggerView;

    /**
     * Internal codes that the constructor's first switch maps the alert type strings to; -1 stands
     * for any unrecognised type.
     */
    private static final int PREVENTIVE_FUNCTIONAL_ALERT = 0;
    private static final int ONTRIP_SPEEDALERT = 1;
    private static final int GEOFENCE_BREACH = 2;
    private static final int TOWING_IN_ALERT = 3;
    private static final int OFFTRIP_EMERGENCY_ALERT = 4;

    public EventPopup(Context context, String title, String alertType, String when, String at, String trigger){
        this.context = context;
        popupWindow = new PopupWindow(context);
        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater != null ? inflater.inflate(R.layout.event_specific_dashboard_popup, null) : null;
        popupWindow.setContentView(contentView);
        titleView = contentView.findViewById(R.id.event_title);
        whenView = contentView.findViewById(R.id.when);
        atView = contentView.findViewById(R.id.at);
        triggerLabelView = contentView.findViewById(R.id.trigger_label);
        triggerView = contentView.findViewById(R.id.trigger);
        titleView.setText(title);
        whenView.setText(when);
        atView.setText(at);
        // A null alert type, or an unrecognised one through the default branch, leaves the label
        // as the layout defines it.
        if (alertType != null) {
            int visibility;
            switch (alertType) {
                case "Preventive Functional Alert":
                    visibility = PREVENTIVE_FUNCTIONAL_ALERT;
                    break;
                case "Overspeeding Alert":
                    visibility = ONTRIP_SPEEDALERT;
                    break;
                case "Geofence Breach":
                    visibility = GEOFENCE_BREACH;
                    break;
                case "Tow Away Alert":
                    visibility = TOWING_IN_ALERT;
                    break;
                case "Emergency Alert":
                    visibility = OFFTRIP_EMERGENCY_ALERT;
                    break;
                default:
                    visibility = -1;
                    break;
            }

            // Geofence and tow alerts share the location label, and preventive and emergency
            // alerts share the generic trigger label; for example, "Tow Away Alert" maps to 3 and
            // gets the location label.
            switch (visibility) {
                case ONTRIP_SPEEDALERT:
                    triggerLabelView.setText(this.context.getResources().getString(R.string.speed_label));

                    break;
                case GEOFENCE_BREACH:
                case TOWING_IN_ALERT:
                    triggerLabelView.setText(this.context.getResources().getString(R.string.location_label));
                    break;
                case PREVENTIVE_FUNCTIONAL_ALERT:
                case OFFTRIP_EMERGENCY_ALERT:
                    triggerLabelView.setText(this.context.getResources().getString(R.string.trigger_label));
                    break;
                default:
                    // Do nothing
            }
        }
        triggerView.setText(trigger);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    }

    public void showAt(Activity activity, PointF anchor, PointF imageSize) {
        // The marker box is twice the image size, and fractions are dropped before doubling, so an
        // image 20.7 by 30 gives a box 40 wide and 60 tall.
        int imgWidth = (int)imageSize.x * 2;
        int imgHeight = (int)imageSize.y * 2;
        if (contentView == null)
            throw new IllegalStateException("view undefined");
        if (background == null)
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        else
            popupWindow.setBackgroundDrawable(background);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(contentView);
        Rect bounds = new Rect((int) anchor.x, (int) anchor.y,
                (int) (anchor.x + imgWidth), (int) (anchor.y + imgHeight));

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measuring here fills getMeasuredWidth and getMeasuredHeight, which the position logic
        // below needs before the window is shown.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int screenWidth;
        final int screenHeight;
        final int pWidth;
        final int pHeight;

        final int xPos, yPos;

        pHeight = contentView.getMeasuredHeight();
        pWidth = contentView.getMeasuredWidth();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        // An anchor that truncates to (0, 0) is centred horizontally and raised by the box height
        // plus bounds.bottom. Here bounds.bottom equals the box height, so a 1920-pixel-high
        // screen with a 60-pixel box gives yPos 960 - 120 = 840.
        if((int)anchor.x == 0 && (int)anchor.y == 0) {
            yPos = screenHeight / 2 - (imgHeight + bounds.bottom);
            xPos = screenWidth/2;
        }
        else {
            // Determine whether the point at which to display the measured view is above or below the anchor
            boolean onTop = bounds.top >= screenHeight / 2;


            // Shift the view up by the image height when shown above the anchor, otherwise down
            yPos = onTop ? bounds.top - imgHeight: bounds.bottom + imgHeight;

            // Pull the view back from the right screen edge if the measured popup would run off it, otherwise
            // center it on the anchor unless that would run off the left edge
            if (bounds.left + pWidth > screenWidth)
                xPos = screenWidth - pWidth - imgWidth;
            else {
                // Example: on a screen 1080 wide, with a popup 400 wide and a box 40 wide at left
                // 300, xOffset is 100, so xPos is centerX 320 - 200 + 40 = 160. With left 150,
                // xOffset is -50 and xPos becomes 150 - 40 = 110.
                int xOffset = bounds.left - pWidth / 2;
                xPos = xOffset >= 0 ? bounds.centerX() - pWidth / 2 + imgWidth : bounds.left - imgWidth;
            }
        }

        // Nothing is shown once the activity is finishing, since its window is being torn down.
        if(!activity.isFinishing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, xPos, yPos);
        }
    }

    public void dismiss(){
        DebugLog.logDebug(TAG, "dismiss");
        if(popupWindow != null){
            popupWindow.dismiss();
            // After this, further dismiss calls do nothing, and showAt must not be called because
            // popupWindow is null.
            popupWindow = null;
        }
    }
}
