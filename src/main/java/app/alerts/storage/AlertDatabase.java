/*
 * Stores alerts in a local SQLite database, alongside an ecall position table and a photos table,
 * and reports results to registered listeners. A shared instance comes from getInstance or
 * registerListener. The listener list is static and is replaced whenever the constructor runs. The
 * insert methods and both queries push their outcome through notifyListeners as (type, status,
 * object) events: type 1 for inserts, 14 for the unread list and 4 for the full list. updateAlert
 * and clearAlerts send no event. Any schema version change drops and recreates every table, so
 * stored rows do not survive it.
 */
package app.alerts.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrafen.suzukiconnect.model.AlertInfo;

import app.dialog.DebugLog;
import app.registry.ClassNames;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlertDatabase extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops and
     * recreates all three tables and discards stored alerts, ecall positions and photos.
     */
    private static final int DATABASE_VERSION = 9;

    private static final String DATABASE_NAME = "MSIL_User";

    /**
     * Log tag used by the DebugLog calls in the query methods.
     */
    public final String tag = AlertDatabase.class.getCanonicalName();

    /**
     * Created lazily by getInstance or registerListener. The field is public and non-final, so
     * code elsewhere can replace it.
     */
    public static AlertDatabase instance;

    /**
     * Static so every caller shares the same registrations. Copy-on-write lets notifyListeners
     * iterate a snapshot while listeners are added during a callback or from another thread.
     */
    public static CopyOnWriteArrayList<AlertListener> listeners;

    public static AlertDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the long-lived instance does not hold an Activity
            // or other short-lived context.
            instance = new AlertDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public AlertDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Runs on every construction, so listeners registered before a direct new
        // AlertDatabase(...) call are dropped. registerListener relies on this line having run to
        // get a non-null list.
        listeners = new CopyOnWriteArrayList<>();
    }

    public static AlertDatabase registerListener(Context context, AlertListener listener) {
        // Creating the instance first ensures the constructor has initialised listeners before
        // contains is called.
        if (instance == null) {
            instance = new AlertDatabase(context.getApplicationContext());
        }
        // Duplicates, judged by equals, are ignored, so each listener gets one call per
        // notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return instance;
    }

    public final void notifyListeners(int type, int status, Object object) {
        // Listeners run synchronously on the calling thread, in registration order, before the
        // calling database method returns.
        if (listeners != null) {
            for (AlertListener listener : listeners) {
                listener.onEvent(type, status, object);
            }
        }
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql_create_table =
                "CREATE TABLE Alerts ("

                        + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "alert_message TEXT,"
                        + "map_url TEXT,"
                        + "GEO_FENCE_RULE_ID TEXT,"
                        + "GEO_FENCE_RULE_TYPE TEXT,"
                        + "TRIP_NUMBER INTEGER,"
                        + "alert_type TEXT,"
                        + "alert_time TEXT,"
                        + "alert_date TEXT,"
                        + "alert_address TEXT,"
                        + "alert_mute TEXT,"
                        + "alert_id INTEGER,"
                        + "alert_coordinates TEXT,"
                        + "vum_id INTEGER,"
                        + "alert_reason TEXT,"
                        + "alert_help TEXT,"
                        + "READ_FLAG INTEGER"
                        + ");";

        // Alert rows are later filtered by vum_id and by READ_FLAG. Both insert methods store
        // READ_FLAG as 0, and getUnreadAlerts selects rows where it is not 1.
        db.execSQL(sql_create_table);

        String sql_create_ecall_xy_table =
                "CREATE TABLE ECALL_POSITION_TABLE ("

                        + "ECALL_SCREEN_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "ECALL_SCREEN_NAME TEXT,"
                        + "ECALL_X_POS INTEGER,"
                        + "ECALL_Y_POS INTEGER"
                        + ");";

        db.execSQL(sql_create_ecall_xy_table);

        //Adding the default home name
        String default_ecall_x_y = ClassNames.homeFragmentName;
        // Seeds one row for ClassNames.homeFragmentName with both positions set to -1. Because
        // onUpgrade calls onCreate, this seed row is restored after every upgrade.
        ContentValues cnt = new ContentValues();
        cnt.put("ECALL_SCREEN_NAME", default_ecall_x_y);
        cnt.put("ECALL_X_POS", -1);
        cnt.put("ECALL_Y_POS", -1);

        db.insert("ECALL_POSITION_TABLE", null, cnt);

        db.execSQL("CREATE TABLE Photos (id INTEGER PRIMARY KEY AUTOINCREMENT, photo_path TEXT);");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS ECALL_POSITION_TABLE");
        // Tables are dropped regardless of oldVersion, so every upgrade path loses all rows.
        // onCreate then rebuilds the current schema.
        db.execSQL("DROP TABLE IF EXISTS Alerts");
        db.execSQL("DROP TABLE IF EXISTS Photos");

        // Create tables again
        onCreate(db);

    }

    public long insertAlert(
            String alertMessage,
            String alertURL,
            String alertType,
            String alertDate,
            String alertTime,
            String alertAddress,
            String alertMute,
            int vumId,
            String alertHelp,
            String alertCoOrdinate,
            String alertReason,
            int alertId) {

        // Holds the new row id on success. SQLiteDatabase.insert reports its own failures by
        // returning -1 instead of throwing, so a status 1 event can still carry -1.
        long inserted = 0;
        // The database is opened outside the try, so a failure to open propagates to the caller
        // and no type 1 event is sent.
        SQLiteDatabase db = this.getWritableDatabase();
        boolean isError = false;
        try {
            ContentValues values = new ContentValues();
            values.put("alert_message", alertMessage);
            values.put("map_url", alertURL);
            values.put("alert_type", alertType);
            values.put("alert_time", alertTime);
            values.put("alert_date", alertDate);
            values.put("alert_address", alertAddress);
            values.put("alert_mute", alertMute);
            values.put("alert_help", alertHelp);
            values.put("alert_coordinates", alertCoOrdinate);
            values.put("alert_reason", alertReason);
            // Plain alerts get empty geo-fence rule strings and TRIP_NUMBER -1.
            // insertAlertWithTrip stores real values in these columns.
            values.put("GEO_FENCE_RULE_ID", "");
            values.put("GEO_FENCE_RULE_TYPE", "");
            values.put("TRIP_NUMBER", -1);
            values.put("vum_id", vumId);
            values.put("alert_id", alertId);
            values.put("READ_FLAG", 0);
            inserted = db.insert("Alerts", null, values);

        } catch (SQLiteException e) {
            e.printStackTrace();
            isError = true;
        }

        // Failure is signalled with status -1 and the text SQLiteException. Success uses status 1
        // and the row id boxed as a Long.
        if (isError) {
            notifyListeners(1, -1, "SQLiteException");
        } else {
            notifyListeners(1, 1, inserted);
        }

        return inserted;
    }

    /**
     * Leaves help and coordinates NULL. Sends the same type 1 events as insertAlert, but
     * returns nothing.
     */
    public void insertAlertWithTrip(
            String alertMessage,
            String alertURL,
            String alertType,
            String alertDate,
            String alertTime,
            String alertAddress,
            String alertMute,
            String geoFenceRuleId,
            String geoFenceRuleName,
            int tripNumber,
            int vumId,
            String alertReason,
            int alertId) {

        long inserted = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        boolean isError = false;
        try {
            ContentValues values = new ContentValues();
            values.put("alert_message", alertMessage);
            values.put("map_url", alertURL);
            values.put("alert_type", alertType);
            values.put("alert_time", alertTime);
            values.put("alert_date", alertDate);
            values.put("alert_address", alertAddress);
            values.put("alert_mute", alertMute);
            values.put("GEO_FENCE_RULE_ID", geoFenceRuleId);
            values.put("GEO_FENCE_RULE_TYPE", geoFenceRuleName);
            values.put("READ_FLAG", 0);
            values.put("TRIP_NUMBER", tripNumber);
            values.put("vum_id", vumId);
            values.put("alert_reason", alertReason);
            values.put("alert_id", alertId);
            // Listeners receive the row id through the type 1 event below.
            inserted = db.insert("Alerts", null, values);

        } catch (SQLiteException e) {
            e.printStackTrace();
            isError = true;
        }

        if (isError) {
            notifyListeners(1, -1, "SQLiteException");
        } else {
            notifyListeners(1, 1, inserted);
        }

    }

    /**
     * Overwrites message, URL, type, time, geo-fence fields, trip number and read flag of the row
     * whose id equals alertInfo.getAlertId(). Address, date, mute, help, coordinates, reason,
     * vum_id and alert_id keep their stored values. Returns the number of rows changed: 0 if no
     * row matches or an SQLiteException is caught.
     */
    public long updateAlert(AlertInfo alertInfo) {
        long affected = 0;
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("alert_message", alertInfo.getAlertMessage());
            values.put("map_url", alertInfo.getAlertURL());
            values.put("alert_type", alertInfo.getAlertType());
            values.put("alert_time", alertInfo.getAlertTime());
            values.put("GEO_FENCE_RULE_ID", alertInfo.getGeoFenceId());
            values.put("GEO_FENCE_RULE_TYPE", alertInfo.getGeoFenceType());
            values.put("TRIP_NUMBER", alertInfo.getTripNumber());
            values.put("READ_FLAG", alertInfo.getReadFlag());
            // id is the autoincrement primary key, so at most one row is updated.
            affected = database.update(
                    "Alerts", values, "id=" + alertInfo.getAlertId(), null);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return affected;
    }

    /**
     * Deletes every alert row across all vum_id values and leaves the ecall and photo tables
     * intact. No listener is notified, and a failure is only printed.
     */
    public void clearAlerts() {

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.execSQL("DELETE FROM Alerts");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to 100 alerts for one vum_id whose READ_FLAG is not 1, sorted by alert_date
     * descending, and also sends them as a type 14 event. If an SQLiteException occurs mid-read,
     * the rows collected so far are still returned and sent.
     */
    public List<AlertInfo> getUnreadAlerts(String vum_id) {
        DebugLog.logDebug(tag, "getAllUnreadAlerts : vum_Id :" + vum_id);
        SQLiteDatabase db = this.getWritableDatabase();
        List<AlertInfo> notificationList = new ArrayList<AlertInfo>();
        Cursor outer_cursor = null;
        try {
            // A row with NULL READ_FLAG is also excluded, because a comparison with NULL is never
            // true in SQL.
            String selectiveWhere = "READ_FLAG != ? AND "
                    + "vum_id=?";
            // Arguments are bound as text. SQLite converts them to numbers when comparing with the
            // INTEGER columns, so "1" matches READ_FLAG 1 and a vum_id of "7" matches 7.
            String[] selectiveWhereArgs = {"1", vum_id};
            // Appending LIMIT 100 to the ORDER BY text caps the result at 100 rows. alert_date is
            // TEXT, so DESC compares strings, and the order is chronological only when the stored
            // format sorts that way.
            outer_cursor = db.query("Alerts", new String[]{
                            "id", "alert_message",
                            "map_url", "alert_type", "alert_time",
                            "GEO_FENCE_RULE_TYPE", "GEO_FENCE_RULE_ID",
                            "TRIP_NUMBER", "READ_FLAG",
                            "alert_address", "alert_date", "alert_help",
                            "alert_reason", "vum_id", "alert_id", "alert_coordinates"},
                    selectiveWhere, selectiveWhereArgs, null, null, "alert_date DESC LIMIT 100");
            // An empty result skips the loop and yields an empty list, which is still delivered to
            // listeners.
            while (outer_cursor.moveToNext()) {
                // Every column read in this loop is in the projection, so getColumnIndex does not
                // return -1 here.
                int id = outer_cursor.getInt(outer_cursor
                        .getColumnIndex("id"));
                String alertMessage = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_message"));
                String url = outer_cursor.getString(outer_cursor
                        .getColumnIndex("map_url"));
                String type = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_type"));
                String time = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_time"));
                String geoFenceType = outer_cursor.getString(outer_cursor
                        .getColumnIndex("GEO_FENCE_RULE_TYPE"));
                String geoFenceId = outer_cursor.getString(outer_cursor
                        .getColumnIndex("GEO_FENCE_RULE_ID"));
                int tripNumber = outer_cursor.getInt(outer_cursor
                        .getColumnIndex("TRIP_NUMBER"));
                int readFlag = outer_cursor.getInt(outer_cursor
                        .getColumnIndex("READ_FLAG"));
                String address = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_address"));
                String date = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_date"));
                String coordinates = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_coordinates"));
                String help = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_help"));
                String reason = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_reason"));
                int vumId = outer_cursor.getInt(outer_cursor
                        .getColumnIndex("vum_id"));
                int apiAlertId = outer_cursor.getInt(outer_cursor
                        .getColumnIndex("alert_id"));

                DebugLog.logDebug(tag, "getAllUnreadAlerts : Alert time ::" + time);
                DebugLog.logDebug(tag, "getAllUnreadAlerts : Alert date ::" + date);

                // Arguments follow AlertInfo's constructor order, not the read order: reason comes
                // before help and coordinates, and the alert_id value before vum_id.
                AlertInfo alertInfo = new AlertInfo(id, alertMessage, url, type,
                        time, geoFenceType, geoFenceId, tripNumber, readFlag,
                        address, date, reason, help, coordinates, apiAlertId, vumId);
                DebugLog.logDebug(tag, "notification ::" + alertInfo.toString());
                notificationList.add(alertInfo);

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception, before listeners
            // are notified.
            if (outer_cursor != null) {
                outer_cursor.close();
            }
        }
        // Status is 1 even after a caught exception, so listeners cannot tell an empty result from
        // a failed query.
        notifyListeners(14, 1, notificationList);
        return notificationList;
    }

    /**
     * Runs the same query as getUnreadAlerts without the READ_FLAG filter, so read and unread
     * alerts for the vum_id are both included, with the same 100-row cap and text ordering.
     * Results reach callers only through a type 4 event, since the method returns nothing.
     */
    public void getAllAlerts(String vum_id) {
        DebugLog.logDebug(tag, "getAllAlerts : vum_Id :" + vum_id);
        SQLiteDatabase db = this.getWritableDatabase();
        List<AlertInfo> notificationList = new ArrayList<AlertInfo>();
        Cursor outer_cursor = null;
        try {
            String selectiveWhere = "vum_id=?";
            String[] selectiveWhereArgs = {vum_id};
            outer_cursor = db.query("Alerts", new String[]{
                            "id", "alert_message",
                            "map_url", "alert_type", "alert_time",
                            "GEO_FENCE_RULE_TYPE", "GEO_FENCE_RULE_ID",
                            "TRIP_NUMBER", "READ_FLAG",
                            "alert_address", "alert_date",
                            "alert_help", "alert_reason", "vum_id",
                            "alert_id", "alert_coordinates"},
                    selectiveWhere, selectiveWhereArgs, null, null, "alert_date DESC LIMIT 100");
            while (outer_cursor.moveToNext()) {
                int id = outer_cursor.getInt(outer_cursor
                        .getColumnIndex("id"));
                String alertMessage = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_message"));
                String url = outer_cursor.getString(outer_cursor
                        .getColumnIndex("map_url"));
                String type = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_type"));
                String time = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_time"));
                String geoFenceType = outer_cursor.getString(outer_cursor
                        .getColumnIndex("GEO_FENCE_RULE_TYPE"));
                String geoFenceId = outer_cursor.getString(outer_cursor
                        .getColumnIndex("GEO_FENCE_RULE_ID"));
                int readFlag = outer_cursor.getInt(outer_cursor
                        .getColumnIndex("READ_FLAG"));
                int tripNumber = outer_cursor.getInt(outer_cursor
                        .getColumnIndex("TRIP_NUMBER"));
                String address = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_address"));
                String date = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_date"));
                String coordinates = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_coordinates"));
                String help = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_help"));
                String reason = outer_cursor.getString(outer_cursor
                        .getColumnIndex("alert_reason"));
                int vumId = outer_cursor.getInt(outer_cursor
                        .getColumnIndex("vum_id"));
                int apiAlertId = outer_cursor.getInt(outer_cursor
                        .getColumnIndex("alert_id"));

                DebugLog.logDebug(tag, "Alert time ::" + time);
                DebugLog.logDebug(tag, "Alert date ::" + date);

                // Uses the same argument order as getUnreadAlerts, so both calls must change
                // together if AlertInfo's constructor changes.
                AlertInfo alertInfo = new AlertInfo(id, alertMessage, url, type,
                        time, geoFenceType, geoFenceId, tripNumber, readFlag,
                        address, date, reason, help, coordinates, apiAlertId, vumId);
                DebugLog.logDebug(tag, "getAllAlerts :: notification :" + alertInfo.toString());
                notificationList.add(alertInfo);

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (outer_cursor != null) {
                outer_cursor.close();
            }
        }
        // A partially filled or empty list is delivered with status 1 when an exception was
        // caught.
        notifyListeners(4, 1, notificationList);
    }
}
