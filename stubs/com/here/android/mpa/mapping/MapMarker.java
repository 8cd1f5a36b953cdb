// Stand-in for the HERE maps SDK's MapMarker: an icon at a coordinate, with a title, that may be dragged.
package com.here.android.mpa.mapping;

import android.graphics.PointF;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;

public class MapMarker extends MapObject {
    private GeoCoordinate coordinate;
    private Image icon;
    private String title;
    boolean draggable;

    public interface OnDragListener {
        void onMarkerDrag(MapMarker marker);

        void onMarkerDragEnd(MapMarker marker);

        void onMarkerDragStart(MapMarker marker);
    }

    public MapMarker() {
    }

    public MapMarker(GeoCoordinate coordinate, Image icon) {
        this.coordinate = coordinate;
        this.icon = icon;
    }

    @Override
    public Type getType() {
        return Type.MARKER;
    }

    public MapMarker setCoordinate(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
        changed();
        return this;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public MapMarker setIcon(Image icon) {
        this.icon = icon;
        changed();
        return this;
    }

    public MapMarker setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /** The icon's centre, in pixels from its top-left corner. */
    public PointF getAnchorPoint() {
        return icon == null ? new PointF() : new PointF(icon.getWidth() / 2f, icon.getHeight() / 2f);
    }

    public MapMarker setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    // The placeholder moves a dragged marker to the finger itself, so there is no offset to switch.
    public MapMarker setDraggingOffsetEnabled(boolean enabled) {
        return this;
    }
}
