// Compile-only stand-in for the maps SDK's transit client model: a transit link (only what the SDK's own files in the tree use).
package transit.client.core.api.request.model;

public class TransitLink {
    public OptionalValue<String> name;
    public OptionalValue<String> description;
    public String code;
    public Type type;

    public enum Type {
    }
}
