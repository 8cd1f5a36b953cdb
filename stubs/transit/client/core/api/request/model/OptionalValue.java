// Compile-only stand-in for the maps SDK's transit client model: an optional value (only what the SDK's own files in the tree use).
package transit.client.core.api.request.model;

public class OptionalValue<T> {
    public T value;

    public static <T> OptionalValue<T> ofNullable(T value) {
        return null;
    }

    public boolean isPresent() {
        return false;
    }

    public T get() {
        return null;
    }

    public T orElse(T other) {
        return null;
    }
}
