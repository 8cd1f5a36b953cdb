// Compile-only stand-in for the maps SDK's analytics core: a query result (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

import java.util.ArrayList;

public class SQLiteDatabaseStatementResult {
    public SQLiteDatabaseStatementResult(boolean failed, ArrayList<String> columnNames, ArrayList<RowWithColumns> rows) {
    }
}
