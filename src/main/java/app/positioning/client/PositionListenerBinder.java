/*
 * Concrete listener stub carrying the ManualTripCallback that receives every decoded callback.
 */
package app.positioning.client;

public class PositionListenerBinder extends PositionListener.Stub {
    public final ManualTripCallback owner;

    public PositionListenerBinder(ManualTripCallback owner) {
        this.owner = owner;
    }
}
