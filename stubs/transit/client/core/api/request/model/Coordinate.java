// Compile-only stand-in for the maps SDK's transit client model: a coordinate (only what the SDK's own files in the tree use).
package transit.client.core.api.request.model;

public class Coordinate {
    public Coordinate(double latitude, double longitude) {
    }
}
