/*
 * Extends the station conversion with a departure board, which the constructor converts through
 * DepartureBoardData and maps to the public type right away. toStationWithDepartureBoard hands the
 * finished object to the static departureMapper, installed by setDepartureMapper.
 */
package com.nokia.maps.h5;

import transit.client.core.api.request.model.TransitStationWithDepartureBoard;

import com.here.android.mpa.urbanmobility.DepartureBoard;
import com.here.android.mpa.urbanmobility.StationWithDepartureBoard;
import com.nokia.maps.ClassInitializer;

public class StationWithDepartureBoardData extends StationData {
    public DepartureBoard departureBoard;

    public StationWithDepartureBoardData(TransitStationWithDepartureBoard _base) {
        // The parent constructor fills the station fields before the board is added.
        super(_base);
        departureBoard = DepartureBoardData.toDepartureBoard(new DepartureBoardData(_base.departureBoard));
    }

    public static StationWithDepartureBoard toStationWithDepartureBoard(StationWithDepartureBoardData station) {
        return station != null ? departureMapper.create(station) : null;
    }

    public static void setDepartureMapper(com.nokia.maps.ObjectCreator<StationWithDepartureBoard, StationWithDepartureBoardData> departureMapper) {
        StationWithDepartureBoardData.departureMapper = departureMapper;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        // The exact class check runs before super.equals, so a plain StationData never equals this
        // subclass even when the station fields match.
        if (!super.equals(other)) return false;

        StationWithDepartureBoardData that = (StationWithDepartureBoardData) other;

        return departureBoard.equals(that.departureBoard);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Extends the parent hash with the board using the usual multiply-by-31 step.
        result = 31 * result + departureBoard.hashCode();
        return result;
    }

    public static com.nokia.maps.ObjectCreator<StationWithDepartureBoard, StationWithDepartureBoardData> departureMapper;

    public DepartureBoard getDepartureBoard() {
        return departureBoard;
    }

    static {
        ClassInitializer.initialize(StationWithDepartureBoard.class);
    }
}
