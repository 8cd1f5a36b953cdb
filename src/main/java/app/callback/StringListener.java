/*
 * Callback reporting success or failure, each with a string value.
 */
package app.callback;

public interface StringListener {

    void onSuccess(String value);

    void onFailure(String value);
}
