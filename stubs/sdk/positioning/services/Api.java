// Compile-only stand-in for the maps SDK's positioning service API: Api (only what the SDK's own files in the tree call).
package sdk.positioning.services;

public class Api<O> {
    public interface ApiOptions {
        class NoOptions implements ApiOptions {
        }
    }
}
