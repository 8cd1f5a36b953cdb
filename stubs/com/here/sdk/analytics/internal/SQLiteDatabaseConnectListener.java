// Compile-only stand-in for the maps SDK's analytics core: the database connection's listener (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

public interface SQLiteDatabaseConnectListener {
    void onDatabaseCreated();
}
