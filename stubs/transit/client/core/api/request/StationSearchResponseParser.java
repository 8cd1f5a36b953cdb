// Compile-only stand-in for the maps SDK's transit client: the station search response parser (only what the SDK's own files in the tree use).
package transit.client.core.api.request;

import transit.client.core.api.request.model.StationSearchResponse;

public class StationSearchResponseParser implements ResponseParser<StationSearchResponse, TransitRequest> {
}
