// Compile-only stand-in for the maps SDK's transit client model: a manoeuvre (only what the SDK's own files in the tree use).
package transit.client.core.api.request.model;

import java.util.List;

public class TransitManeuver {
    public Action action;
    public Direction direction;
    public String roadName;
    public List<Coordinate> geometry;
    public OptionalValue<String> nextRoadName;
    public OptionalValue<String> instruction;
    public long duration;
    public OptionalValue<Integer> travelTime;

    public enum Action {
    }

    public enum Direction {
    }
}
