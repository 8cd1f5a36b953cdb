/*
 * Converts a station search response into public API objects, passing each native station through
 * StationData and each transport through TransportData in response order. toStationSearchResult
 * gives the built instance to the static resultMapper, which setResultMapper must have installed
 * first. The getters hand out read-only views over the stored lists, and equality compares both
 * lists.
 */
package com.nokia.maps.h5;

import transit.client.core.api.request.model.StationSearchResponse;
import transit.client.core.api.request.model.TransitStation;
import transit.client.core.api.request.model.TransitTransport;

import com.here.android.mpa.urbanmobility.Station;
import com.here.android.mpa.urbanmobility.StationSearchResult;
import com.here.android.mpa.urbanmobility.Transport;
import com.nokia.maps.ClassInitializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StationSearchResultData {

    public List<Station> stations;
    public Collection<Transport> transports;

    public StationSearchResultData(StationSearchResponse _base) {
        // Empty input keeps the shared immutable empty list instead of allocating a new one.
        if (_base.stations.isEmpty()) {
            this.stations = Collections.emptyList();
        } else {
            this.stations = new ArrayList<>();
            for(TransitStation nativeStation : _base.stations) {
                this.stations.add(StationData.toStation(new StationData(nativeStation)));
            }
        }
        // The wrapper only limits this method to reading the response's transports. The conversion
        // below still builds a new list.
        Collection<TransitTransport> nativeTransports = Collections.unmodifiableCollection(_base.transports);
        if (nativeTransports.isEmpty()) {
            this.transports = Collections.emptyList();
        } else {
            this.transports = new ArrayList<Transport>(nativeTransports.size());
            for (TransitTransport transport : nativeTransports) {
                this.transports.add(TransportData.toTransport(new TransportData(transport)));
            }
        }
    }

    public static StationSearchResult toStationSearchResult(StationSearchResultData result) {
        // Returns null for null. Otherwise resultMapper must already be set, or a
        // NullPointerException follows.
        return result != null ? resultMapper.create(result) : null;
    }

    public static void setResultMapper(com.nokia.maps.ObjectCreator<StationSearchResult, StationSearchResultData> resultMapper) {
        StationSearchResultData.resultMapper = resultMapper;
    }

    public static com.nokia.maps.ObjectCreator<StationSearchResult, StationSearchResultData> resultMapper;

    public List<Station> getStations() {
        // Callers get a view that rejects changes. It wraps the stored list rather than copying
        // it.
        return Collections.unmodifiableList(stations);
    }

    public Collection<Transport> getTransports() {
        return Collections.unmodifiableCollection(transports);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        StationSearchResultData that = (StationSearchResultData) other;

        // List equality depends on order, so the same stations in a different order compare
        // unequal.
        if (!stations.equals(that.stations)) return false;
        if (!transports.equals(that.transports)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = stations.hashCode();
        result = 31 * result + transports.hashCode();
        return result;
    }

    static {
        ClassInitializer.initialize(StationSearchResult.class);
    }
}
