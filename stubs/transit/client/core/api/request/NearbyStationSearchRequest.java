// Compile-only stand-in for the maps SDK's transit client: the nearby station search (only what the SDK's own files in the tree use).
package transit.client.core.api.request;

import transit.client.core.api.request.model.Coordinate;

public class NearbyStationSearchRequest extends PagedStationSearchRequest {
    public NearbyStationSearchRequest(String clientId, String clientSecret, String language, Coordinate center) {
    }
}
