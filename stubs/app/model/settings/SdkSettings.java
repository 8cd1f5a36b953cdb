// Compile-only stand-in for the native positioning library's model: SdkSettings (only what the SDK's own files in the tree call).
package app.model.settings;

public class SdkSettings {
}
