// Compile-only stand-in for the maps SDK's transit client: the request for earlier or later journeys (only what the SDK's own files in the tree use).
package transit.client.core.api.request;

public class SubsequentJourneyRequest extends JourneyRequest {
    public SubsequentJourneyRequest(String clientId, String clientSecret, String language, String requestContext, String routeReference) {
    }
}
