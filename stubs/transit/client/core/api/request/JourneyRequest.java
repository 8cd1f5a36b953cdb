// Compile-only stand-in for the maps SDK's transit client: a journey request (only what the SDK's own files in the tree use).
package transit.client.core.api.request;

public class JourneyRequest extends TransitRequest {
    public enum Direction {
        FORWARD, BACKWARD
    }

    public void setDirection(Direction direction) {
    }

    public void setResultCount(int count) {
    }
}
