/*
 * Callback reporting a changed integer value together with its string key.
 */
package app.callback;

public interface PropertyListener {

    void onValueChanged(String key, int value);

}
