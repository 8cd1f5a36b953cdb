// Compile-only stand-in for the maps SDK's transit client model: TransitRealTimeInfo (only what the SDK's own files in the tree use).
package transit.client.core.api.request.model;

public class TransitRealTimeInfo {
}
