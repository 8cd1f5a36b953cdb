// Compile-only stand-in for the maps SDK's transit client model: TransitStation (only what the SDK's own files in the tree use).
package transit.client.core.api.request.model;

public class TransitStation {
}
