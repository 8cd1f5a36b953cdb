/*
 * Converts one intermediate stop of a transit response into plain fields, turning the nested
 * station and real-time info into public API objects through StationData and RealTimeInfoData and
 * leaving absent times as null. toIntermediateStop then hands a finished instance to the static
 * stopMapper, which has to be installed through setStopMapper beforehand. equals and hashCode
 * compare all four fields.
 */
package com.nokia.maps.h5;

import transit.client.core.api.request.model.TransitIntermediateStop;

import com.here.android.mpa.urbanmobility.IntermediateStop;
import com.here.android.mpa.urbanmobility.RealTimeInfo;
import com.here.android.mpa.urbanmobility.Station;
import com.nokia.maps.ClassInitializer;

import java.util.Date;

public class IntermediateStopData {
    public Station station;
    public Date departureTime;
    public Date arrivalTime;
    public RealTimeInfo realTimeInfo;

    public IntermediateStopData(TransitIntermediateStop _base) {
        // The station is mapped right away. equals and hashCode call its methods without a null
        // check, so they need it to be non-null.
        station = StationData.toStation(new StationData(_base.station));
        // An absent optional time becomes null, and the getters below handle that case.
        departureTime = _base.departureTime.orElse(null);
        arrivalTime = _base.arrivalTime.orElse(null);
        realTimeInfo = _base.realTimeInfo.isPresent() ? RealTimeInfoData.toRealTimeInfo(new RealTimeInfoData(_base.realTimeInfo.get())) : null;
    }

    public Station getStation() {
        return station;
    }

    public Date getArrivalTime() {
        // Returns a fresh Date with the same millisecond value, so a caller changing the result
        // does not change the stored arrival time. A null time stays null.
        return arrivalTime != null ? new Date(arrivalTime.getTime()) : null;
    }

    public Date getDepartureTime() {
        return departureTime != null ? new Date(departureTime.getTime()) : null;
    }

    public RealTimeInfo getRealTimeInfo() {
        return realTimeInfo;
    }

    public static void setStopMapper(com.nokia.maps.ObjectAccessor<IntermediateStop,IntermediateStopData> mapper, com.nokia.maps.ObjectCreator<IntermediateStop, IntermediateStopData> stopMapper) {
        IntermediateStopData.stopMapper = stopMapper;
    }

    public static IntermediateStop toIntermediateStop(IntermediateStopData step) {
        // A null step maps to null. Any other step needs stopMapper to be set first, or the call
        // throws NullPointerException.
        return step != null ? stopMapper.create(step) : null;
    }

    public static com.nokia.maps.ObjectCreator<IntermediateStop, IntermediateStopData> stopMapper;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        IntermediateStopData that = (IntermediateStopData) other;

        if (!station.equals(that.station)) return false;
        if (departureTime != null ? !departureTime.equals(that.departureTime) : that.departureTime != null)
            return false;
        if (arrivalTime != null ? !arrivalTime.equals(that.arrivalTime) : that.arrivalTime != null)
            return false;
        return realTimeInfo != null ? realTimeInfo.equals(that.realTimeInfo) : that.realTimeInfo == null;
    }

    @Override
    public int hashCode() {
        int result = station.hashCode();
        result = 31 * result + (departureTime != null ? departureTime.hashCode() : 0);
        result = 31 * result + (arrivalTime != null ? arrivalTime.hashCode() : 0);
        result = 31 * result + (realTimeInfo != null ? realTimeInfo.hashCode() : 0);
        return result;
    }

    static {
        ClassInitializer.initialize(IntermediateStop.class);
    }
}
