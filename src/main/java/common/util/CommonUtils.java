/*
 * Static helpers that each wrap one or two framework calls, so a screen can do a common step in a
 * single call. They cover building and logging strings through DebugLog, preparing a dialog's
 * window, showing toasts and resource text, switching two menu items and adding a map marker. The
 * methods share no state and can be called in any order. The one exception is applyWindowFlags,
 * which must run before the dialog's content is set, because Android refuses requestWindowFeature
 * after that.
 */
package common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;

import app.dialog.DebugLog;
import app.listeners.BaseActivity;

import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import java.util.List;

/**
 * Small helpers the screens call under one name each (string building, debug logging, dialog
 * window set-up, toasts, menu items, map markers).
 */
public class CommonUtils {

    public static StringBuilder generateStringBuilder(String s) {
        return new StringBuilder(s);
    }

    public static void logWithTag(StringBuilder sb, Object value, String tag) {
        // Appends to the caller's builder, so a builder reused across calls keeps growing: a
        // builder holding "speed=" logged with 40 and then 50 logs "speed=40" and then
        // "speed=4050".
        DebugLog.logDebug(tag, sb.append(value).toString());
    }

    public static void logValue(String prefix, Object value, String tag) {
        DebugLog.logDebug(tag, prefix + value);
    }

    /**
     * Each part goes through StringBuilder.append(Object), so a null part becomes the text "null":
     * the parts ("a", 1, null) give "a1null".
     */
    public static String concatStrings(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static void applyWindowFlags(int color, Window window, Dialog dialog, int feature) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.requestWindowFeature(feature);
    }

    public static void showToast(Context context, int resId, Context toastContext, int duration) {
        Toast.makeText(toastContext, context.getString(resId), duration).show();
    }

    public static void setMenuItemsVisible(Menu menu, int id1, boolean visible1, int id2, boolean visible2) {
        menu.findItem(id1).setVisible(visible1);
        menu.findItem(id2).setVisible(visible2);
    }

    public static void setStringText(Context context, int resId, TextView textView) {
        textView.setText(context.getString(resId));
    }

    public static void setTitleFromResource(BaseActivity host, int resId, MainActivity mainActivity) {
        mainActivity.setToolbarTitle(host.getResources().getString(resId));
    }

    /**
     * n counts from the end starting at 1. For a list of five, n = 1 gives index 4 (the last item)
     * and n = 5 gives index 0; n = 0, or n above the size, gives an index outside the list and
     * List.get throws.
     */
    public static <T> T getFromEnd(List<T> list, int n) {
        return list.get(list.size() - n);
    }

    /**
     * Adds the marker to the map and returns j moved on by step, for example j = 4 and step = 2
     * give 6.
     */
    public static int nextMarkerIndex(Map map, MapMarker marker, List<GeoCoordinate> coordinates, int j, int step) {
        map.addMapObject(marker);
        return j + step;
    }
}
