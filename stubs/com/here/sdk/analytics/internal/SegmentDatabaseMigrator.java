// Compile-only stand-in for the maps SDK's analytics core: the old-queue migrator an Android adapter implements (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

import java.util.ArrayList;

public abstract class SegmentDatabaseMigrator {
    public abstract void close();

    public abstract void killDatabase();

    public abstract int getHACVersion();

    public abstract boolean open(String name);

    public abstract ArrayList<String> readOldestRecords(int count);

    public abstract void removeOldestRecords(int count);
}
