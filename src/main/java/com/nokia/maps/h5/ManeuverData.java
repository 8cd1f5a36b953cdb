/*
 * Turns one transit maneuver into the fields the public Maneuver type exposes. Enum values are
 * mapped by position, road names and instruction text use empty strings for absent values, the
 * geometry becomes coordinates, and a bounding box is derived from that geometry. toManeuver
 * passes a built instance to the static maneuverMapper set through setManeuverMapper. equals and
 * hashCode cover every field, including the derived box.
 */
package com.nokia.maps.h5;

import transit.client.core.api.request.model.TransitManeuver;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.Maneuver;
import com.nokia.maps.ClassInitializer;
import com.nokia.maps.GeoPolylineImpl;

import java.util.List;

public class ManeuverData {
    public Maneuver.Action action;
    public Maneuver.Direction direction;
    public int travelTime;
    public long duration;
    public String roadName;
    public String nextRoadName;
    public String instruction;
    public List<GeoCoordinate> geometry;
    public GeoBoundingBox boundingBox;

    public ManeuverData(TransitManeuver maneuver) {
        // Both enums are mapped by ordinal, so the native and public enums must list their
        // constants in the same order.
        this.action = Maneuver.Action.values()[maneuver.action.ordinal()];
        this.direction = Maneuver.Direction.values()[maneuver.direction.ordinal()];
        // roadName is copied without a null check, so equals and hashCode need it to be non-null.
        this.roadName = maneuver.roadName;
        this.geometry = CoordinateListConverter.toGeoCoordinates(maneuver.geometry);
        this.nextRoadName = maneuver.nextRoadName.value != null ? maneuver.nextRoadName.value : "";
        this.instruction = maneuver.instruction.value != null ? maneuver.instruction.value : "";
        // The polyline is built from this.geometry, so the geometry assignment above has to happen
        // first.
        GeoPolylineImpl polylineImpl = new GeoPolylineImpl(this.geometry);
        // An invalid or empty polyline falls back to a zero-size box at latitude 0, longitude 0.
        // This keeps boundingBox non-null, so equals and hashCode can call it directly.
        this.boundingBox = polylineImpl.isValid() && polylineImpl.getNumberOfPoints() > 0 ?
                polylineImpl.getBoundingBox() : new GeoBoundingBox(new GeoCoordinate(0,0), new GeoCoordinate(0,0));
        this.duration = maneuver.duration;
        // An absent travel time is stored as -1. The duration field has no such marker.
        this.travelTime = maneuver.travelTime.orElse(-1);
    }

    public Maneuver.Action getAction() {
        return action;
    }

    public GeoBoundingBox getBoundingBox() {
        return boundingBox;
    }

    public Maneuver.Direction getDirection() {
        return direction;
    }

    public int getTravelTime() {
        return travelTime;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ManeuverData)) return false;

        ManeuverData that = (ManeuverData) other;

        if (action != that.action) return false;
        if (direction != that.direction) return false;
        if (!roadName.equals(that.roadName)) return false;
        if (!geometry.equals(that.geometry)) return false;
        if (!nextRoadName.equals(that.nextRoadName)) return false;
        if (!instruction.equals(that.instruction)) return false;
        if (!boundingBox.equals(that.boundingBox)) return false;
        if (duration != that.duration) return false;
        return travelTime == that.travelTime;
    }

    public List<GeoCoordinate> getGeometry() {
        return geometry;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getInstruction() {
        return instruction;
    }

    @Override
    public int hashCode() {
        int result = action.hashCode();
        result = 31 * result + direction.hashCode();
        result = 31 * result + roadName.hashCode();
        result = 31 * result + geometry.hashCode();
        result = 31 * result + nextRoadName.hashCode();
        result = 31 * result + instruction.hashCode();
        result = 31 * result + boundingBox.hashCode();
        // Folds the high and low 32 bits of the long duration into one int, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + travelTime;
        return result;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public static void setManeuverMapper(com.nokia.maps.ObjectCreator<Maneuver, ManeuverData> maneuverMapper) {
        ManeuverData.maneuverMapper = maneuverMapper;
    }

    public static Maneuver toManeuver(ManeuverData maneuver) {
        // Null yields null. Non-null input needs maneuverMapper to be set already.
        return maneuver != null ? maneuverMapper.create(maneuver) : null;
    }

    public static com.nokia.maps.ObjectCreator<Maneuver, ManeuverData> maneuverMapper;

    static {
        ClassInitializer.initialize(Maneuver.class);
    }
}
