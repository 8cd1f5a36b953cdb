// Compile-only stand-in for the maps SDK's transit client: the station search by ids (only what the SDK's own files in the tree use).
package transit.client.core.api.request;

import java.util.Set;

public class StationIdSearchRequest extends TransitRequest {
    public StationIdSearchRequest(String clientId, String clientSecret, String language, Set<String> stationIds) {
    }
}
