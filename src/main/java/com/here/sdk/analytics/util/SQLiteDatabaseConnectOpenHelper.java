/*
 * SQLiteOpenHelper fixed at schema version 1 that hands schema creation to a caller-supplied
 * OnCreateListener. onUpgrade is empty, so raising DB_VERSION would leave an existing database
 * unchanged.
 */
package com.here.sdk.analytics.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.here.sdk.analytics.internal.LogHelpers;

public class SQLiteDatabaseConnectOpenHelper extends SQLiteOpenHelper {
    public static final String TAG = LogHelpers.makeTag(SQLiteDatabaseConnectOpenHelper.class);

    /**
     * Passed to SQLiteOpenHelper; the helper calls onUpgrade only when this number is higher than
     * the version stored in the file.
     */
    public static final int DB_VERSION = 1;

    public interface OnCreateListener {
        void onCreate(SQLiteDatabase sqliteDatabase);
    }

    public OnCreateListener mOnCreateListener;

    public SQLiteDatabaseConnectOpenHelper(Context context, String dbFileName, OnCreateListener listener) {
        super(context, dbFileName, null, DB_VERSION);

        LogHelpers.isDebugLogMode();

        // Stored without a null check; onCreate calls it unconditionally.
        mOnCreateListener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {
        LogHelpers.isDebugLogMode();
        // The helper calls this once, when the database file is first created, so the listener
        // must create every table.
        mOnCreateListener.onCreate(sqliteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
        // no op
    }
}
