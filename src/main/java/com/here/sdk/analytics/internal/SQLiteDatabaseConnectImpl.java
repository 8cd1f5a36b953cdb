/*
 * Wraps one SQLiteDatabase handle. openDatabase opens or creates the file through
 * SQLiteDatabaseConnectOpenHelper, and executeStatement runs one or more statements in a single
 * transaction. executeStatementForResult copies every row of a query into a result, and
 * closeDatabase releases the handle. mDatabase is null while closed, and every operation checks it
 * first, returning false or an empty failure result. None of these methods is synchronized.
 */
package com.here.sdk.analytics.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.here.sdk.analytics.util.SQLiteDatabaseConnectOpenHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The {@link SQLiteDatabaseConnect} implementation.
 *
 */
// @formatter:off
public class SQLiteDatabaseConnectImpl extends SQLiteDatabaseConnect /* @formatter:on */ {
    public static final String TAG = LogHelpers.makeTag(SQLiteDatabaseConnectImpl.class);

    public final Context mContext;
    public final String mFilename;
    public final SQLiteDatabaseConnectListener mConnectListener;

    public SQLiteDatabase mDatabase;

    /**
     * Constructor.
     *
     * @param context               The {@link Context} instance.
     * @param filename              The file name of the database.
     * @param connectListener       The object to receive callback from this object.
     */
    public SQLiteDatabaseConnectImpl(final Context context,
            final String filename,
            final SQLiteDatabaseConnectListener connectListener) {
        mContext = context;
        mFilename = filename;
        mConnectListener = connectListener;
    }

    /**
     * Splits only where a semicolon is directly followed by a newline: "a;\nb;\n" gives ["a", "b"]
     * because split drops the trailing empty string, while "a; b" stays one statement.
     */
    private String[] splitMultipleSqlStatements(String multipleStatements) {

        return multipleStatements.split(";\n");
    }

        // @formatter:off
    @Override
    public boolean closeDatabase() { /* @formatter:on */

        if (mDatabase == null) {
            LogHelpers.isWarnLogMode();
            return false;
        }

        LogHelpers.isDebugLogMode();

        try {
            mDatabase.close();
            // Cleared only after a successful close, so a failed close leaves the handle set and
            // openDatabase will refuse to open again.
            mDatabase = null;
            return true;

        } catch (SQLiteException exception) {
            LogHelpers.isErrorLogMode();
        }

        return false;
    }

        // @formatter:off
    @Override
    public boolean executeStatement(final String sql) { /* @formatter:on */

        LogHelpers.isDebugLogMode();
        if (mDatabase == null) {
            LogHelpers.isWarnLogMode();
            return false;
        }

        // All statements share one transaction. If any statement throws, setTransactionSuccessful
        // is skipped and endTransaction in finally rolls back the statements already run.
        mDatabase.beginTransaction();

        try {
            final String[] separatedSql = splitMultipleSqlStatements(sql);

            for (String keyword : separatedSql) {
                mDatabase.execSQL(keyword);
            }

            mDatabase.setTransactionSuccessful();

        } catch (SQLiteException exception) {
            LogHelpers.isErrorLogMode();
            return false;

        } finally {
            mDatabase.endTransaction();
        }

        return true;
    }

        // @formatter:off
    @Override
    public SQLiteDatabaseStatementResult executeStatementForResult(final String sql) { /* @formatter:on */

        LogHelpers.isDebugLogMode();
        if (mDatabase == null) {
            LogHelpers.isWarnLogMode();
            // true is passed on every failure path and false only on success, always with empty
            // column and row lists on failure.
            return new SQLiteDatabaseStatementResult(true, new ArrayList<String>(), new ArrayList<RowWithColumns>());
        }

        mDatabase.beginTransaction();

        final Cursor cursor;

        try {
            // Only the query cursor is created inside the transaction; rows are read after it has
            // ended.
            cursor = mDatabase.rawQuery(sql, null);
            mDatabase.setTransactionSuccessful();

        } catch (SQLiteException exception) {
            LogHelpers.isErrorLogMode();
            return new SQLiteDatabaseStatementResult(true, new ArrayList<String>(), new ArrayList<RowWithColumns>());

        } finally {
            mDatabase.endTransaction();
        }

        try {
            final int columnCount = cursor.getColumnCount();

            final ArrayList<String> columnNames = new ArrayList<>(columnCount);
            final int[] columnIndices = new int[columnCount];

            int columnIndex = 0;

            for (int i = 0; i < columnCount; ++i) {

                final String columnName = cursor.getColumnName(i);
                columnNames.add(columnName);
                columnIndices[columnIndex++] = cursor.getColumnIndex(columnName);
            }

            final ArrayList<RowWithColumns> rows = new ArrayList<>();

            String value;

            while (cursor.moveToNext()) {
                final ArrayList<OptionalString> columnValues = new ArrayList<>(columnCount);
                for (int i = 0; i < columnCount; ++i) {
                    value = cursor.getString(columnIndices[i]);
                    // SQL NULL becomes OptionalString(false, ""), so NULL and an empty string stay
                    // distinguishable by the first argument.
                    columnValues.add(new OptionalString(value != null, value == null ? "" : value));

                }
                rows.add(new RowWithColumns(columnValues));
            }

            return new SQLiteDatabaseStatementResult(false, columnNames, rows);

        } catch (SQLiteException exception) {
            LogHelpers.isErrorLogMode();
            return new SQLiteDatabaseStatementResult(true, new ArrayList<String>(), new ArrayList<RowWithColumns>());

        } finally {
            // The cursor is closed on both the success and the error path.
            cursor.close();
        }
    }

        // @formatter:off
    @Override
    public boolean openDatabase(final boolean mightCreate) { /* @formatter:on */
        if (mDatabase != null) {
            LogHelpers.isWarnLogMode();
            return false;
        }

        LogHelpers.isInfoLogMode();

        // With mightCreate false, a missing file returns false instead of being created; the path
        // is checked exactly as given in mFilename.
        if (!mightCreate) {
            if (!(new File(mFilename)).exists()) {
                LogHelpers.isWarnLogMode();
                return false;
            }
        }

        // If the helper calls onCreate, mDatabase is set before the listener is notified, so the
        // listener can already run statements through executeStatement.
        final SQLiteOpenHelper sqliteOpenHelper = new SQLiteDatabaseConnectOpenHelper(mContext, mFilename, new SQLiteDatabaseConnectOpenHelper.OnCreateListener() {

            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                mDatabase = sqLiteDatabase;
                mConnectListener.onDatabaseCreated();
            }
        });

        try {
            mDatabase = sqliteOpenHelper.getWritableDatabase();
        } catch (SQLiteException error) {
            LogHelpers.isErrorLogMode();
            return false;

        }

        LogHelpers.isInfoLogMode();
        return true;
    }

        // @formatter:off
    @Override
    public String sqlEscapeString(String value) { /* @formatter:on */

        // Delegates to DatabaseUtils, which quotes the value and doubles embedded single quotes
        // for use in SQL text.
        return  DatabaseUtils.sqlEscapeString(value);
    }
}
