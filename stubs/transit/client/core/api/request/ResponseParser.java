// Compile-only stand-in for the maps SDK's transit client: a response parser (only what the SDK's own files in the tree use).
package transit.client.core.api.request;

public interface ResponseParser<P, Q> {
}
