// Compile-only stand-in for the native positioning library's model: Status (only what the SDK's own files in the tree call).
package app.model;

public enum Status {
    Ok, GeneralError, InternalError;

    public static Status fromCode(int code) {
        return null;
    }
}
