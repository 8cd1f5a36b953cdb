// Compile-only stand-in for the maps SDK's transit client model: an intermediate stop (only what the SDK's own files in the tree use).
package transit.client.core.api.request.model;

import java.util.Date;

public class TransitIntermediateStop {
    public TransitStation station;
    public OptionalValue<Date> departureTime;
    public OptionalValue<Date> arrivalTime;
    public OptionalValue<TransitRealTimeInfo> realTimeInfo;
}
