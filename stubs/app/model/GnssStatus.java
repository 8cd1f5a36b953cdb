// Compile-only stand-in for the native positioning library's model: GnssStatus (only what the SDK's own files in the tree call).
package app.model;

public class GnssStatus {
}
