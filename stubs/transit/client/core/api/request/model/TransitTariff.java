// Compile-only stand-in for the maps SDK's transit client model: a tariff (only what the SDK's own files in the tree use).
package transit.client.core.api.request.model;

import java.util.Collection;

public class TransitTariff {
    public Collection<TransitFare> fares;
}
