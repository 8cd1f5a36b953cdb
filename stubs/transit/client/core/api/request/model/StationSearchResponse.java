// Compile-only stand-in for the maps SDK's transit client model: the station search response (only what the SDK's own files in the tree use).
package transit.client.core.api.request.model;

import java.util.Collection;

public class StationSearchResponse {
    public Collection<TransitStation> stations;
    public Collection<TransitTransport> transports;
}
