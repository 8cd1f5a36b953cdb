/*
 * Single-method callback that hands one int state to its implementer.
 */
package app.ui;

public interface CreateManualTripCallback {
    void setState(int state);
}
