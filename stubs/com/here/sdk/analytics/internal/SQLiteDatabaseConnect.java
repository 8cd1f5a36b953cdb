// Compile-only stand-in for the maps SDK's analytics core: the database connection an Android adapter implements (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

public abstract class SQLiteDatabaseConnect {
    public abstract boolean closeDatabase();

    public abstract boolean executeStatement(String sql);

    public abstract SQLiteDatabaseStatementResult executeStatementForResult(String sql);

    public abstract boolean openDatabase(boolean mightCreate);

    public abstract String sqlEscapeString(String value);
}
