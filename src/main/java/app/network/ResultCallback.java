package app.network;

/**
 * Type parameter names the result type; no methods are declared.
 */
public interface ResultCallback<T> {
}
