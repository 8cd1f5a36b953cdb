/*
 * Empty marker interface; it declares no methods and no behaviour.
 */
package app.listeners;

public interface ScreenMarker {}
