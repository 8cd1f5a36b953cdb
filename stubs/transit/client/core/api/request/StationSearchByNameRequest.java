// Compile-only stand-in for the maps SDK's transit client: the station search by name (only what the SDK's own files in the tree use).
package transit.client.core.api.request;

import transit.client.core.api.request.model.Coordinate;

public class StationSearchByNameRequest extends PagedStationSearchRequest {
    public MatchingMethod nameMatchingMethod;

    public enum MatchingMethod {
        FUZZY, STRICT
    }

    public StationSearchByNameRequest(String clientId, String clientSecret, String language, Coordinate center, String name) {
    }
}
