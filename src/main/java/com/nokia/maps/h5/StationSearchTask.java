/*
 * Builds and runs one station search of three kinds, chosen by the constructor: by a set of
 * station ids, near a coordinate, or by name near a coordinate. The setters use findOfType to
 * reach into the wrapped request only when it has the matching type, so calling one on the wrong
 * kind does nothing. Usage is logged twice, with true when the request starts and with false when
 * its response is converted. The parsed response becomes a public StationSearchResult through
 * StationSearchResultData.
 */
package com.nokia.maps.h5;

import transit.client.core.api.request.NearbyStationSearchRequest;
import transit.client.core.api.request.PagedStationSearchRequest;
import transit.client.core.api.request.ResponseParser;
import transit.client.core.api.request.StationIdSearchRequest;
import transit.client.core.api.request.StationSearchByNameRequest;
import transit.client.core.api.request.StationSearchResponseParser;
import transit.client.core.api.request.TransitRequest;
import transit.client.core.api.request.model.Coordinate;
import transit.client.core.api.request.model.OptionalValue;
import transit.client.core.api.request.model.StationSearchResponse;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.android.mpa.urbanmobility.StationSearchRequest;
import com.here.android.mpa.urbanmobility.StationSearchResult;
import com.nokia.maps.ClassInitializer;
import com.nokia.maps.UsageStats;

import java.util.Set;

public class StationSearchTask extends ApiRequest<StationSearchResult, StationSearchResponse, TransitRequest> {
    public static com.nokia.maps.ObjectCreator<StationSearchRequest, StationSearchTask> requestMapper;

    public StationSearchTask(String clientId, String clientSecret, String language, Set<String> stationIds, RequestManager.ResponseListener<StationSearchResult> listener) {
        super(47, new StationIdSearchRequest(clientId, clientSecret, language, stationIds), listener);
    }

    public StationSearchTask(String clientId, String clientSecret, String language, GeoCoordinate center, String stationName, RequestManager.ResponseListener<StationSearchResult> listener) {
        // A null or empty stationName selects a nearby search, and any other name selects a
        // by-name search. Both read center into the native coordinate, so center must not be null.
        super(47, stationName == null || stationName.isEmpty() ?
                new NearbyStationSearchRequest(clientId, clientSecret, language, new Coordinate(center.getLatitude(), center.getLongitude())) :
                new StationSearchByNameRequest(clientId, clientSecret, language, new Coordinate(center.getLatitude(), center.getLongitude()), stationName), listener);
    }

    @Override
    public void onRequestStarted() {
        updateNativeState(true);
    }

    public void setLimit(int limit) {
        // Takes effect only when the wrapped request is a PagedStationSearchRequest. Otherwise the
        // limit is ignored without an error.
        OptionalValue<PagedStationSearchRequest> search = findOfType(PagedStationSearchRequest.class);
        if (search.isPresent())
            search.get().setLimit(Integer.valueOf(limit));
    }

    @Override
    public void setResultCount(int count) {
        OptionalValue<PagedStationSearchRequest> search = findOfType(PagedStationSearchRequest.class);
        // The same type rule as setLimit applies, so other request kinds ignore the count.
        if (search.isPresent())
            search.get().setResultCount(Integer.valueOf(count));
    }

    /**
     * Sets name matching method.
     *
     * @param nameMatchingMethod new name matching method
     */
    public void setNameMatchingMethod(StationSearchRequest.NameMatchingMethod nameMatchingMethod) {
        // Only by-name searches accept a matching method. A null method sets the native value to
        // null, and an unknown one throws from toNativeNameMatchingMethod.
        OptionalValue<StationSearchByNameRequest> search = findOfType(StationSearchByNameRequest.class);
        if (search.isPresent())
            search.get().nameMatchingMethod = toNativeNameMatchingMethod(nameMatchingMethod);
    }

    @Override
    public StationSearchResult convertResponse(StationSearchResponse response) {
        // Logs the end of the request before converting, so it is recorded even if the conversion
        // below throws.
        updateNativeState(false);
        return StationSearchResultData.toStationSearchResult(new StationSearchResultData(response));
    }

    @Override
    public ResponseParser<StationSearchResponse, TransitRequest> createParser() {
        return new StationSearchResponseParser();
    }

    private void updateNativeState(boolean onRequest) {
        // The else branch catches every other request type, which with these constructors is the
        // id search.
        if (request instanceof StationSearchByNameRequest) {
            UsageStats.instance.logStationSearchByName(onRequest);
        } else if (request instanceof NearbyStationSearchRequest) {
            UsageStats.instance.logNearbyStationSearch(onRequest);
        } else {
            UsageStats.instance.logStationSearchById(onRequest);
        }
    }

    // Present only when the current request is of the given type.
    private <T extends TransitRequest> OptionalValue<T> findOfType(Class<T> clazz) {
        // Checks the runtime class of request, so a subclass of the requested type also matches.
        return OptionalValue.ofNullable(clazz.isAssignableFrom(request.getClass()) ? clazz.cast(request) : null);
    }

    public static StationSearchRequest toRequest(StationSearchTask task) {
        // Null gives null. Otherwise requestMapper must be set.
        return task != null ? requestMapper.create(task) : null;
    }

    public static void setRequestMapper(com.nokia.maps.ObjectCreator<StationSearchRequest, StationSearchTask> requestMapper) {
        StationSearchTask.requestMapper = requestMapper;
    }

    public static StationSearchByNameRequest.MatchingMethod toNativeNameMatchingMethod(StationSearchRequest.NameMatchingMethod nameMatchingMethod) {
        StationSearchByNameRequest.MatchingMethod nativeNameMatchingMethod = null;
        // FUZZY maps to FUZZY and STRICT to STRICT. Null returns null without throwing, and any
        // further constant of the public enum raises RuntimeException.
        if (StationSearchRequest.NameMatchingMethod.FUZZY == nameMatchingMethod) {
            nativeNameMatchingMethod = StationSearchByNameRequest.MatchingMethod.FUZZY;
        } else if (StationSearchRequest.NameMatchingMethod.STRICT == nameMatchingMethod) {
            nativeNameMatchingMethod = StationSearchByNameRequest.MatchingMethod.STRICT;
        } else if (nameMatchingMethod != null) {
            throw new RuntimeException("Unknown value for Station NameMatchingMethod: " + nameMatchingMethod);
        }
        return nativeNameMatchingMethod;
    }

    static {
        ClassInitializer.initialize(StationSearchRequest.class);
    }
}
