/*
 * Callback that receives a single boolean status when it changes.
 */
package app.callback;

public interface BooleanListener {

    void onStatusChanged(boolean status);

}
