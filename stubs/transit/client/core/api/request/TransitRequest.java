// Compile-only stand-in for the maps SDK's transit client: the base of all transit requests (only what the SDK's own files in the tree use).
package transit.client.core.api.request;

public class TransitRequest {
}
