// Compile-only stand-in for the native positioning library's model: UploadRequest (only what the SDK's own files in the tree call).
package app.model.upload;

public class UploadRequest {
}
