/*
 * Empty interface with no methods.
 */
package app.trips;

public interface Marker {
}
