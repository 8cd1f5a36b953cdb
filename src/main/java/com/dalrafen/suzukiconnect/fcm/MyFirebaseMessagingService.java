/*
 * Handles push messages and token refreshes for this app. onMessageReceived parses the JSON string
 * under the data key "message" into local fields. It acts only when the message's vumid matches
 * the stored VEHICLE_USER_MAP_ID and the user is not logged out. It then stores the alert in
 * AlertDatabase, posts a notification when alertMute is "N", and may open EventSpecificDashboard.
 * It sends local broadcasts through broadcastAction and writes vehicle and parking state to
 * AppPrefs through storeAlertPreferences. The service is passed as the listener to AlertDatabase,
 * and onEvent reacts to its codes 1/1 and 7/1.
 */
package com.dalrafen.suzukiconnect.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.AlertInfo;
import com.dalrafen.suzukiconnect.ui.activity.EventSpecificDashboard;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import app.alarm.AlarmStatusRunnable;
import app.alerts.storage.AlertDatabase;
import app.alerts.storage.AlertListener;
import app.dialog.DebugLog;
import app.dialog.AppPrefs;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The system creates and calls this service. It is also passed to AlertDatabase.registerListener
 * as its own AlertListener, so database events raised through that registration can reach onEvent.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements AlertListener {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Used only by onNewToken; while null, new tokens are only stored. Static, so the listener set
     * on any instance reaches the instance the system creates.
     */
    public static TokenListener tokenListener;

    public void setTokenListener(TokenListener listener) {
        tokenListener = listener;
    }

    /**
     * Runs the whole alert pipeline in order: parse, filter by vehicle and login state, store,
     * notify, open the dashboard, broadcast, then write preferences. A message with an empty data
     * map does nothing.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        DebugLog.logDebug(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            DebugLog.logDebug(TAG, "Message data payload: " + remoteMessage.getData());

            // Every field starts at "" or -1, meaning "absent". These defaults flow on unchanged.
            // For example, a missing vumid leaves -1, which passes the vehicle check below only if
            // the stored id is the string "-1".
            String alertType = "";
            String alertMessage = "";
            String alertMessageAddress = "";
            String location = "";
            String alertTime = "";
            String alertDate = "";
            String alertMute = "";
            String rule_id = "";
            String geofenceType = "";
            int vumId = -1;
            int sortId = -1;
            int tripNumber = -1;
            int lightStatus = -1;
            String latitude = "";
            String longitude = "";
            String fuelPercentage = "";
            String reason = "";
            String helpMessage = "";
            String coordinates = "";

            // Fields read before a parse error keep their values; the rest stay at their defaults.
            JSONObject messageObj;
            try {
                Map<String, String> params = remoteMessage.getData();
                DebugLog.logDebug("notification data", params.toString());
                messageObj = new JSONObject(params.get("message"));

                // parsing json data
                if(messageObj.has("alertType"))
                    alertType = messageObj.getString("alertType");
                if(messageObj.has("alertMessage"))
                    alertMessage = messageObj.getString("alertMessage");
                if(messageObj.has("alertLocation"))
                    alertMessageAddress = messageObj.getString("alertLocation");
                if(messageObj.has("location"))
                    location = messageObj.getString("location");
                if(messageObj.has("alertTime"))
                    alertTime = messageObj.getString("alertTime");
                if(messageObj.has("alertDate"))
                    alertDate = messageObj.getString("alertDate");
                if(messageObj.has("alertMute"))
                    alertMute = messageObj.getString("alertMute");
                // "status" wins over "alert_status" when both are present. Android's org.json
                // getInt also accepts numeric strings such as "1", but throws JSONException for
                // non-numeric text, which ends parsing at this key.
                if(messageObj.has("status"))
                    lightStatus = messageObj.getInt("status");
                else if(messageObj.has("alert_status"))
                    lightStatus = messageObj.getInt("alert_status");
                else
                    lightStatus = -1;
                if(messageObj.has("lat"))
                    latitude = messageObj.getString("lat");
                if(messageObj.has("long"))
                    longitude = messageObj.getString("long");
                if(messageObj.has("fuel_percentage"))
                    fuelPercentage = messageObj.getString("fuel_percentage");
                if(messageObj.has("reason"))
                    reason = messageObj.getString("reason");
                if(messageObj.has("helpmsg"))
                    helpMessage = messageObj.getString("helpmsg");
                if(messageObj.has("coordinates"))
                    coordinates = messageObj.getString("coordinates");
                if(messageObj.has("alertID"))
                    sortId = messageObj.getInt("alertID");
                // vumid is read as a string and parsed, so "1234" becomes 1234, while an empty
                // string gives -1.
                if(messageObj.has("vumid")) {
                    String vumidStr = messageObj.getString("vumid");
                    vumId = (vumidStr!=null && !vumidStr.isEmpty())?Integer.parseInt(vumidStr):-1;
                }
                if(messageObj.has("rule_id"))
                    rule_id = messageObj.getString("rule_id");
                if(messageObj.has("trip_number"))
                    tripNumber = messageObj.getInt("trip_number");
                if(messageObj.has("geofence_type"))
                    geofenceType = messageObj.getString("geofence_type");

            } catch (JSONException e) {
                e.printStackTrace();
                DebugLog.logDebug(TAG, "Exception in parsing Push message: " + e);
            }

            // The check compares text, not numbers: a vumid of "01234" parses to 1234, becomes
            // "1234" and does not match a stored "01234". A message for another vehicle, or one
            // arriving after logout, is dropped entirely: nothing is stored, notified or
            // broadcast.
            String id = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
            DebugLog.logDebug(TAG, "alertType :" + alertType + ", storedVumId :" + id + ", vumId received :" + vumId + ", ::" + vumId + ", sortId :" + sortId);
            DebugLog.logDebug(TAG, "PreferenceConnector.readBoolean(MConnectApplication.getInstance(), PreferenceConnector.USER_LOGGED_OUT, false) :" + AppPrefs.getBoolean("USER_LOGGED_OUT", false));
            if (alertType != null
                    && String.valueOf(vumId).equals(id)
                    && !AppPrefs.getBoolean("USER_LOGGED_OUT", false)
            ) {
                // Service-details updates are not stored as alerts.
                long alertId = -1;
                // alertId keeps -1 unless insertAlert runs, because the geofence insert's result
                // is not assigned. So storeAlertPreferences gets -1 for geofence and
                // service-details alerts.
                if(sortId != AlertInfo.AlertID.ALERT_USER_SERVICE_DETAILS_UPDATED.getValue()) {
                    try {
                        // Geofence alerts are stored with their trip number and geofence type
                        // instead of help text and coordinates.
                        if(alertType.equalsIgnoreCase("Geo Fencing Alert")) {
                            AlertDatabase.registerListener(this, this).insertAlertWithTrip(alertMessage, alertMessageAddress, alertType, alertDate, alertTime, location, alertMute, rule_id, geofenceType, tripNumber, vumId, reason, sortId);
                        } else {
                            alertId = AlertDatabase.registerListener(this, this).insertAlert(alertMessage, alertMessageAddress, alertType, alertDate, alertTime, location, alertMute, vumId, helpMessage, coordinates, reason, sortId);
                        }
                        // notify new alert received
                        Intent intent = new Intent("newAlertReceived");
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logDebug(TAG, "Exception in storing push message: " + e);
                    }
                }

                // The match is case-sensitive, so only an exact "N" shows a notification. A
                // message without alertMute keeps "" and stays silent, though it is still stored
                // and processed.
                if (alertMute.equals("N")) {
                    // Only the first line is shown. For example, "Overspeed\r\nat 80 km/h" shows
                    // "Overspeed", and an empty message gives one empty string rather than an
                    // empty array.
                    String alertMessageFirstPart = alertMessage.split("\\r?\\n")[0];

                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and delivers the
                    // extras to it instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Parking pushes open Park my car (2), every other alert the alert list (1).
                    boolean parking = alertType.trim().equalsIgnoreCase("Auto parking notification")
                            || alertType.trim().equalsIgnoreCase("Manual parking notification");
                    intent.putExtra("_WHAT_FRAGMENT_TO_SHOW", parking ? 2 : 1);
                    intent.putExtra("_ALERT_SORT_ID", sortId);

                    // The builder adds MainActivity's declared parents so Back navigates up from
                    // it. Every alert uses request code 0 with FLAG_UPDATE_CURRENT, so each new
                    // alert rewrites the extras that earlier notifications of this app will open
                    // with.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(MainActivity.class);
                    stackBuilder.addNextIntent(intent);
                    PendingIntent pendingIntent =
                            stackBuilder.getPendingIntent(
                                    0,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                            );
                    String NOTIFICATION_CHANNEL_ID = "SConnect_Channel";
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    // On Android O and later a notification needs a channel. The channel is
                    // created only when none exists under this id, and the system keeps a
                    // channel's settings after creation, so changing the lights, vibration or
                    // importance here does not alter an existing channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (notificationManager != null && notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notification Settings", NotificationManager.IMPORTANCE_HIGH);

                            notificationChannel.enableLights(true);
                            notificationChannel.setLightColor(Color.RED);
                            notificationChannel.enableVibration(true);
                            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                            notificationChannel.setShowBadge(true);
                            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                            notificationChannel.setBypassDnd(true);

                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                    }

                    // Sound, vibration and lights use the system defaults at high priority.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On Android N and later, each alert is a child notification in one group,
                        // plus a group summary that bundles them.
                        @SuppressLint("WrongConstant") NotificationCompat.Builder builder = new
                                NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                                .setSmallIcon(R.drawable.ic_notification_small_icon)
                                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_suzuki_connect_logo))
                                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setContentTitle(alertType)
                                .setContentText(alertMessageFirstPart)
                                .setGroup("com.dalrafen.suzukiconnect")
                                .setContentIntent(pendingIntent)
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(alertMessageFirstPart))
                                .setAutoCancel(false);

                        Notification newMessageNotification = builder.build();

                        NotificationCompat.Builder summaryNotification = new
                                NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                                .setContentTitle(alertType)
                                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setContentText(alertMessageFirstPart)
                                .setSmallIcon(R.drawable.ic_notification_small_icon)
                                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_suzuki_connect_logo))
                                .setGroup("com.dalrafen.suzukiconnect")
                                .setGroupSummary(true)
                                .setContentIntent(pendingIntent)
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(alertMessageFirstPart))
                                .setAutoCancel(false);

                        Notification summaryMessageNotification = summaryNotification.build();
                        if (notificationManager != null) {
                            // Each child's id is the current time in milliseconds cast to int,
                            // which keeps the low 32 bits and may be negative. Two alerts in the
                            // same millisecond share an id, and the second replaces the first. The
                            // summary always uses id 0, so each new alert replaces the previous
                            // summary.
                            notificationManager.notify((int) System.currentTimeMillis(), newMessageNotification);
                            notificationManager.notify(0, summaryMessageNotification);
                        }
                    } else {
                        // Below Android N there is no grouping: each alert posts one standalone
                        // notification with a time-based id, and without DEFAULT_LIGHTS.
                        NotificationCompat.Builder notificationBuilder =
                                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                                        .setSmallIcon(R.drawable.ic_notification_small_icon)
                                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                                        .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_suzuki_connect_logo))
                                        .setContentTitle(alertType)
                                        .setContentText(alertMessageFirstPart)
                                        .setStyle(new NotificationCompat.BigTextStyle()
                                                .bigText(alertMessageFirstPart))
                                        .setAutoCancel(false)
                                        .setContentIntent(pendingIntent);

                        Notification notification = notificationBuilder.build();
                        if (notificationManager != null) {
                            notificationManager.notify((int) System.currentTimeMillis(), notification);
                        }
                    }
                }

                // The dashboard is started only once the application reports itself initialized.
                // The type match is exact and case-sensitive, and "Geofence Breach" is a different
                // string from "Geo Fencing Alert" used elsewhere, so geofence alerts stored above
                // do not open it.
                if (MConnectApplication.isInitialized) {
                    DebugLog.logDebug(TAG, "openEventSpecificDashBoard : reason :" + reason);
                    if (alertType.equals("Emergency Alert") ||
                            alertType.equals("Preventive Functional Alert") ||
                            alertType.equals("Overspeeding Alert") ||
                            alertType.equals("Tow Away Alert") ||
                            alertType.equals("Geofence Breach")) {
                        Intent gotoEventDashBoard = new Intent(this, EventSpecificDashboard.class);
                        Bundle bundle = new Bundle();

                        // The bundle keys are literal strings, several containing spaces, and are
                        // passed unchanged to EventSpecificDashboard.
                        bundle.putInt("alert id", sortId);
                        bundle.putString("alert type", alertType);
                        bundle.putString("alert time", alertTime);
                        bundle.putString("location", location);
                        bundle.putString("alert location", alertMessageAddress);
                        bundle.putString("alert message", alertMessage);
                        bundle.putString("reason", reason);
                        bundle.putString("helpmsg", helpMessage);
                        bundle.putString("coordinates", coordinates);
                        gotoEventDashBoard.putExtras(bundle);
                        // NEW_TASK is needed because startActivity is called from a service
                        // context, not from an activity.
                        gotoEventDashBoard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(gotoEventDashBoard);
                    }
                }

                DebugLog.logDebug(TAG, "sortId :" + sortId);
                // The chain stops at the first match, and type names are tested before sortId. For
                // example, an "auto ecall" alert whose alertID equals the trip-started value
                // broadcasts only action 1. Type checks here ignore case, unlike the dashboard
                // check.
                if (alertType != null) {
                    if (alertType.equalsIgnoreCase("AUTO ECALL")) {
                        broadcastAction(1);

                    } else if (alertType.equalsIgnoreCase("AUTO BCALL")) {
                        broadcastAction(2);

                    } else if (alertType.equalsIgnoreCase("TOWED_AWAY")) {
                        broadcastAction(3);

                    } else if (sortId == AlertInfo.AlertID.ALERT_TRIP_STARTED.getValue()) {
                        broadcastAction(4);

                    } else if (sortId == AlertInfo.AlertID.ALERT_TRIP_ENDED.getValue()) {
                        broadcastAction(5);

                    } else if(sortId == AlertInfo.AlertID.ALERT_USER_SERVICE_DETAILS_UPDATED.getValue()) {
                        broadcastAction(6);
                    }

                    try {
                        // The type is trimmed because storeAlertPreferences compares whole
                        // strings. A failure while writing preferences is logged and does not
                        // affect the notification or broadcasts already done.
                        storeAlertPreferences(alertType.trim(), lightStatus, alertTime, latitude, longitude, alertMessageAddress, fuelPercentage, tripNumber, alertId);
                    }catch(Exception e){
                        e.printStackTrace();
                        DebugLog.logDebug(TAG, "Exception in writing preferences: " + e);
                    }
                }
            }
        }
    }

    /**
     * Maps action codes 1 to 6 to local broadcast actions. Any other code builds no intent and
     * sends nothing. Through LocalBroadcastManager, only receivers registered in this process hear
     * it. The "message" extra is the same fixed text for every action.
     */
    public final void broadcastAction(int action) {
        DebugLog.logDebug(TAG, "Broadcasting message : action :" + action);

        Intent intent = null;
        if (action == 1) {
            intent = new Intent("com_dalrafen_auto_ecall");
        } else if (action == 2) {
            intent = new Intent("com_dalrafen_auto_bcall");
        } else if (action == 3) {
            intent = new Intent("com_dalrafen_vehicle_towed_away");
        } else if (action == 4) {
            intent = new Intent("refresh_trip_start");
        } else if (action == 5) {
            intent = new Intent("refresh_trip_end");
        } else if (action == 6) {
            intent = new Intent("user_service_details_updated");
        }

        if(intent != null) {
            intent.putExtra("message", "This is my message!");
            DebugLog.logDebug(TAG, "sending broadcast");
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
        }
    }

    /**
     * Picks one branch by case-insensitive match on the trimmed alert type and writes the matching
     * AppPrefs keys. lightStatus is written as received, including -1 when the message carried no
     * status. A type matching no branch writes nothing.
     */
    public final void storeAlertPreferences(String alertType, int lightStatus, String alertTimeStr, String latitude, String longitude
            , String mapUrl, String fuelPercentage, int tripNumber, long alertId) {

        if (alertType.equalsIgnoreCase("Remote Immobilize")) {
            AppPrefs.putInt(this, "VEHICLE_STATUS_IMMOBILIZED", lightStatus);
        } else if (alertType.equalsIgnoreCase("Public Alarm")) {
            AppPrefs.putInt(this, "VEHICLE_STATUS_ALARM", lightStatus);

            // Only status 1 schedules AlarmStatusRunnable, on the main thread after 5000 ms. Other
            // statuses only update the stored value.
            if(lightStatus == 1) {

                // check the alarm status again after 5 seconds
                new Handler(Looper.getMainLooper()).postDelayed(new AlarmStatusRunnable(this), 5*1000);
            }
        } else if (alertType.equalsIgnoreCase("Lamp Alert Status")) {
            AppPrefs.putInt(this, "VEHICLE_STATUS_LIGHTS", lightStatus);
        } else if(alertType.equalsIgnoreCase("Door Lock/Unlock Command Status")) {
            // One door status is copied into all three door keys, so the front and other doors
            // always read the same value after this alert.
            AppPrefs.putInt(this, "VEHICLE_STATUS_DOOR", lightStatus);
            AppPrefs.putInt(this, "VEHICLE_STATUS_FRONT_DOOR", lightStatus);
            AppPrefs.putInt(this, "VEHICLE_STATUS_OTHER_DOOR", lightStatus);
        } else if (alertType.equalsIgnoreCase("Trip")) {
            // Status 0 resets LATEST_TRIP_NUMBER to -1 and clears all server-side parking fields.
            // Status 1 marks a server park with the message's coordinates and map URL but an empty
            // start time. Any other status changes only the ignition value and the shared steps
            // below.
            AppPrefs.putInt(this, "VEHICLE_STATUS_IGNITION",
                    lightStatus);
            if(lightStatus == 0) {

                AppPrefs.putInt(this, "LATEST_TRIP_NUMBER", -1);

                AppPrefs.putBoolean(this, "PARKING_ASSIST_SERVER_START_PARK", false);
                AppPrefs.putString(this, "PARKING_ASSIST_SERVER_START_PARK_TIME", "");
                AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_LAT", "");
                AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_LONG", "");
                AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_URL", "");
            }else if(lightStatus == 1) {
                AppPrefs.putBoolean(this, "PARKING_ASSIST_SERVER_START_PARK", true);
                AppPrefs.putString(this, "PARKING_ASSIST_SERVER_START_PARK_TIME", "");
                AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_LAT", latitude);
                AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_LONG", longitude);
                AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_URL", mapUrl);
            }

            // This runs for every Trip alert whatever its status. It records alertId, which is -1
            // if the insert did not run or failed, and clears the mobile park flag.
            AppPrefs.putLong(this, "LAST_ACTIVE_TRIP_ALERT_ID",
                    alertId);
            AppPrefs.putBoolean(this, "PARKING_ASSIST_MOBILE_PARK",
                    false);

            // delete local database of captured photo of park assist.
            final AlertDatabase alertDatabase = AlertDatabase.registerListener(this, this);
            // Every stored photo row is removed. The notify call that follows reaches onEvent's
            // 7/1 branch, which deletes the photo files from disk as well.
            alertDatabase.getWritableDatabase().execSQL("DELETE FROM " + "Photos");
            // 7/1: park-assist photos table updated
            alertDatabase.notifyListeners(7, 1, null);

        } else if (alertType.equalsIgnoreCase("Auto parking notification")) {
            // Auto and manual parking alerts write the same keys, so both show the same parking
            // state. Both also open the Park my car screen from the notification.
            AppPrefs.putBoolean(this, "PARKING_ASSIST_SERVER_START_PARK", true);

            AppPrefs.putBoolean(this, "PARKING_ASSIST_MOBILE_PARK", true);
            AppPrefs.putLong(this, "LAST_ACTIVE_PARKING_ALERT_ID", alertId);
            AppPrefs.putString(this, "PARKING_ASSIST_SERVER_START_PARK_TIME", alertTimeStr);
            AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_LAT", latitude);
            AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_LONG", longitude);
            AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_URL", mapUrl);
        }else if (alertType.equalsIgnoreCase("Manual parking notification")) {
            AppPrefs.putBoolean(this, "PARKING_ASSIST_SERVER_START_PARK", true);

            AppPrefs.putBoolean(this, "PARKING_ASSIST_MOBILE_PARK", true);
            AppPrefs.putLong(this, "LAST_ACTIVE_PARKING_ALERT_ID", alertId);
            AppPrefs.putString(this, "PARKING_ASSIST_SERVER_START_PARK_TIME", alertTimeStr);
            AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_LAT", latitude);
            AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_LONG", longitude);
            AppPrefs.putString(this, "PARKING_ASSIST_SERVER_MAP_URL", mapUrl);
        } else if(alertType.equalsIgnoreCase("Low Fuel ALert Staus")) {
            AppPrefs.putInt(this, "LOW_FUEL_STATUS",
                    lightStatus);

            AppPrefs.putString(this, "LOW_FUEL_PERCENTAGE", fuelPercentage);
        } else if(alertType.equalsIgnoreCase("Geo Fencing Alert")) {
            // The geofence decision flag resets only when the trip number changes. For example,
            // with LATEST_TRIP_NUMBER 12, an alert for trip 13 resets it, and a later alert for
            // trip 13 leaves it. After a Trip alert with status 0 sets -1, the next geofence alert
            // with a real trip number resets it. An alert without trip_number carries -1, so it
            // does nothing in that state.
            if(AppPrefs.getInt("LATEST_TRIP_NUMBER", -1) != tripNumber) {
                AppPrefs.putBoolean(this, "GEO_FENCE_ALERT_DECISION_TAKEN", false);
                AppPrefs.putInt(this, "LATEST_TRIP_NUMBER", tripNumber);
            }
        }
    }

    @Override
    public void onNewToken(String deviceFcmToken) {
        DebugLog.logDebug(TAG, "onNewToken : deviceFcmToken received");

        DebugLog.logDebug(TAG, "onNewToken : sent token to server :" + AppPrefs.getBoolean("sentTokenToServer", false));

        AppPrefs.putString(this, "device_fcm_token", deviceFcmToken);
        // Hand the token on only if it was not sent yet and a TCU device is known.
        if (!AppPrefs.getBoolean("sentTokenToServer", false)) {

            String imei = AppPrefs.getString("TCU_DEVICE_IMEI", null);
            if(imei != null && tokenListener!=null) {
                tokenListener.onTokenReady(deviceFcmToken);
            }
        }
    }

    /**
     * Receives AlertDatabase events as operation/action code pairs. Pairs other than 1/1 and 7/1
     * are ignored.
     */
    @Override
    public void onEvent(int OPERATION, int ACTION, Object dataObj)
    {
        // 1/1: alert row inserted
        if((OPERATION == 1)
                && (ACTION == 1))
        {
            Intent intent = new Intent();
            intent.setAction("com.dalrafen.suzukiconnect.db.ACTION_DB_ALERT_ROW_INSERTED");
            // Unlike the other broadcasts here, this goes through Context.sendBroadcast, so it is
            // a system broadcast rather than a process-local one.
            sendBroadcast(intent);
        // 7/1: park-assist photos table updated
        } else if((OPERATION == 7)
                && (ACTION == 1)) {
            // A blank or missing directory setting skips file cleanup entirely.
            String storedCameraStorageLocation = AppPrefs.getString("PHOTO_STORAGE_DIRECTORY", "");
            if(storedCameraStorageLocation.trim().length() > 0) {
                File parent = new File(storedCameraStorageLocation);
                if((parent.exists())&&(parent.isDirectory())) {
                    // Only direct entries are deleted, and each delete result is ignored. A
                    // subdirectory that is not empty cannot be removed by File.delete, so it
                    // stays.
                    String []child = parent.list();
                    for(String file: child) {
                        File photoFile = new File(parent, file);
                        photoFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Callback through which onNewToken hands a fresh token to whoever set tokenListener. It is
     * called on the service's own thread when a token arrives.
     */
    public interface TokenListener {
        void onTokenReady(String deviceFcmToken);
    }
}
