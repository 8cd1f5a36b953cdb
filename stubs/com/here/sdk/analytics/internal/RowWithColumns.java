// Compile-only stand-in for the maps SDK's analytics core: a result row (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

import java.util.ArrayList;

public class RowWithColumns {
    public RowWithColumns(ArrayList<OptionalString> columns) {
    }
}
