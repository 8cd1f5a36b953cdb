package app.network;

/**
 * Receives the result of a background check, e.g. InternetCheckTask's.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
