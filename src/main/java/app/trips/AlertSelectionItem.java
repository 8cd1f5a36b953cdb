/*
 * Mutable model for one AlertSelectionAdapter grid item; the adapter changes its selected flag,
 * icon and text color in place on clicks.
 */
package app.trips;

import android.graphics.drawable.Drawable;

public class AlertSelectionItem {
    public boolean selected;
    public int textColor;
    public Drawable icon;
    public String title;

    public AlertSelectionItem(Drawable icon, String title, boolean selected, int textColor) {
        this.icon = icon;
        this.title = title;
        this.selected = selected;
        this.textColor = textColor;
    }
}
