/*
 * Static helpers used across the app: fixed-pattern English date and duration formatting, input
 * and HTTP status checks, device-id and push-token lookup backed by AppPrefs, a no-internet
 * dialog, keyboard and autofill helpers, a pinned TLS socket factory, thread naming and executor
 * shutdown, and shape checks on map coordinates. The methods share no state with each other. The
 * only stored state goes through AppPrefs under "DEVICE_IMEI_NUMBER" and "device_fcm_token":
 * getDeviceImei and getDeviceToken read those keys first and write to them only when nothing is
 * stored. Each formatter builds its own SimpleDateFormat on every call, so threads never share a
 * formatter.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.here.android.mpa.common.GeoCoordinate;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;

import app.network.NetworkMonitor;
import common.util.CommonUtils;
import io.fabric.sdk.android.services.network.PinningTrustManager;
import io.fabric.sdk.android.services.network.SystemKeyStore;
import okhttp3.HttpUrl;
import okio.ByteString;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * The type App utils.
 */
public class AppUtils
{

    /**
     * Basic auth header string.
     *
     * @param username the username
     * @param password the password
     * @return the string
     */
    public static String basicAuthHeader(String username, String password)
    {
        Charset charset = StandardCharsets.ISO_8859_1;

        // The credentials are turned into ISO-8859-1 bytes of "user:password" before base64, so
        // characters outside Latin-1 are replaced. Example: "a" and "b" give "a:b", which encodes
        // to "YTpi", so the result is "Basic YTpi".
        String encoded = ByteString.encodeString(username + ":" + password, charset).base64();

        return CommonUtils.concatStrings("Basic ", encoded);
    }

    /**
     * Gets device imei.
     *
     * @param context the context
     * @return the device imei
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceImei(Context context)
    {
        MConnectApplication app = MConnectApplication.instance;
        // A stored id wins over the system value, so once saved the same id is returned on later
        // calls. Clearing AppPrefs makes the next call derive a new one.
        String imeiNumber = AppPrefs.getString("DEVICE_IMEI_NUMBER", "");

        if(imeiNumber == null || imeiNumber.isEmpty())
        {
            @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // A null or empty ANDROID_ID falls back to a random UUID. That value differs on each
            // derivation, which is why it must be persisted below to stay stable.
            if(android_id == null || android_id.isEmpty())
            {
                android_id = UUID.randomUUID().toString();
            }

            imeiNumber = android_id;

            AppPrefs.putString(context, "DEVICE_IMEI_NUMBER",imeiNumber);
        }

        return imeiNumber;
    }

    /**
     * Reformat date string.
     *
     * @param fromDate the from date
     * @return the string
     */
// "dd-MMM-yy" to "yyyy-MM-dd"
    public static String reformatDate(String fromDate)
    {
        // Returns null when fromDate does not match "dd-MMM-yy"; the ParseException is only
        // printed. Example: "05-Mar-21" becomes "2021-03-05". SimpleDateFormat places two-digit
        // years within 80 years before and 20 years after the current date.
        String toDate = null;

        SimpleDateFormat f1 = new SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH);
        SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Date d = null;
        try {
            d = f1.parse(fromDate);
            toDate = f2.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return toDate;
    }

    /**
     * Format date minutes string.
     *
     * @param time the time
     * @return the string
     */
    public static String formatDateMinutes(long time)
    {
        // Seconds are written as a literal 00, so 10:15:42 formats as "... 10:15:00". The time
        // zone is the device default.
        final String timeFormat = "yyyy-MM-dd HH:mm:00";

        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        return formatter.format(new Date(time));
    }

    public static boolean isMutatingMethod(String method)
    {
        // The comparison is exact and case-sensitive. Only "GET" and "HEAD" count as non-mutating,
        // so "get" or "OPTIONS" return true, and a null method throws NullPointerException.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static boolean isFeatureEnabled(Context context) {

        // Reads the monitor's last recorded connectivity flag as a field value.
        return NetworkMonitor.getInstance(context).internetAvailable;
    }

    public static Dialog createNoInternetDialog(Context mContext) {

        Dialog dialog = new Dialog(mContext);

        if (dialog.getWindow() != null) {

            CommonUtils.applyWindowFlags(0, dialog.getWindow(), dialog, 1);
        }

        // The content view must be set before findViewById, because the three TextViews come from
        // dialog_one_button.
        dialog.setContentView(R.layout.dialog_one_button);

        TextView dialogTitleTv = (TextView) dialog.findViewById(R.id.dialog_one_title);
        TextView dialogContentTv = (TextView) dialog.findViewById(R.id.dialog_one_msg);
        TextView btnOne = (TextView) dialog.findViewById(R.id.dialog_one_btn);

        dialogTitleTv.setVisibility(View.GONE);
        dialogContentTv.setText(mContext.getResources().getString(R.string.no_internet_connection_message));
        btnOne.setText(mContext.getResources().getString(R.string.button_ok_caps));

        // Back and outside touches are turned off below, so this OK button is the user's only way
        // to close the dialog. The caller still has to call show().
        btnOne.setOnClickListener(new DismissClickListener(dialog));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Format time 12 h string.
     *
     * @param unixTime the unix time
     * @return the string
     */
    public static String formatTime12h(long unixTime)
    {
        // Example: 14:05 local time gives "2:05 PM"; the hour is not zero-padded.
        final String timeFormat = "h:mm a";

        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        return formatter.format(new Date(unixTime));
    }

    /**
     * Split csv string [ ].
     *
     * @param orgString the org string
     * @return the string [ ]
     */
    public static String[] splitCsv(String orgString)
    {
        // String.split drops trailing empty fields and does not trim, so "a, b,," gives ["a", "
        // b"], and an empty string gives one empty element.
        return orgString.split(",");
    }

    /**
     * Is autofill supported and enabled boolean.
     *
     * @param mContext the m context
     * @return the boolean
     */
    public static boolean isAutofillSupportedAndEnabled(Context mContext){

        boolean status = false;
        AutofillManager afm = getAutofillManager(mContext);

        // Both checks are needed: AutofillManager exists only from API 26, and getAutofillManager
        // returns null below that level or when the service is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && afm != null)
        {
            status = afm.isAutofillSupported() && afm.isEnabled();
        }

        return status;
    }

    /**
     * Is autofill supported boolean.
     *
     * @param mContext the m context
     * @return the boolean
     */
    public static boolean isAutofillSupported(Context mContext){

        boolean status = false;
        AutofillManager afm = getAutofillManager(mContext);

        // Reports platform support only; unlike isAutofillSupportedAndEnabled, it ignores whether
        // autofill is switched on.
        if (afm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            status = afm.isAutofillSupported();
        }

        return status;
    }

    public static final SSLSocketFactory createPinnedSocketFactory(
            CrashlyticsPinningInfoProvider pinningInfoProvider)
            throws KeyManagementException, NoSuchAlgorithmException {

        // Build SSLSocketFactory from the keystore supplied by pinningInfoProvider
        // and a TrustManager built on that keystore and provider.
        SSLContext sslContext = SSLContext.getInstance("TLS");
        SystemKeyStore keyStore = new SystemKeyStore(pinningInfoProvider.getKeyStoreStream(), pinningInfoProvider.getKeyStorePassword());
        // Null key managers mean no client certificate is offered. A null SecureRandom lets the
        // provider pick its default source.
        sslContext.init(null, new TrustManager[]{new PinningTrustManager(keyStore, pinningInfoProvider)}, null);

        return sslContext.getSocketFactory();
    }

    /**
     * Format date time short string.
     *
     * @param time the time
     * @return the string
     */
    public static String formatDateTimeShort(long time)
    {
        // Example: "05-Mar-21 2:05 PM", with a two-digit year, unlike formatDate.
        final String timeFormat = "dd-MMM-yy h:mm a";

        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        return formatter.format(new Date(time));
    }

    public static final ThreadFactory createThreadFactory(String threadNamePrefix) {
        // Each factory has its own counter starting at 1, so its threads are named prefix1,
        // prefix2 and so on. AtomicLong keeps the numbers distinct when threads are created
        // concurrently.
        final AtomicLong threadCount = new AtomicLong(1);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, threadNamePrefix + threadCount.getAndIncrement());
            }
        };
    }

    /**
     * Get device token string.
     *
     * @param appContext the app context
     * @return the string
     */
    public static String getDeviceToken(Context appContext) {

        String[] tokenHolder = new String[1];

        // A stored token skips the network request; null or empty means none has been saved yet.
        String deviceFcmToken = AppPrefs.getString("device_fcm_token", "");
        tokenHolder[0] = deviceFcmToken;
        CommonUtils.logWithTag(CommonUtils.generateStringBuilder("getDeviceToken : deviceFcmToken :"), tokenHolder[0], "Util");

        if (tokenHolder[0] != null && !tokenHolder[0].isEmpty())
        {
            return tokenHolder[0];
        }

        // No stored token: request one; the callback stores it when it arrives
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new FcmTokenCallback(tokenHolder, appContext));

        // The listener runs asynchronously, so this normally returns the value read from AppPrefs,
        // which is empty when none was stored. The fetched token reaches callers on a later call,
        // after FcmTokenCallback has saved it.
        return tokenHolder[0];
    }

    /**
     * Format date time seconds string.
     *
     * @param time the time
     * @return the string
     */
    public static String formatDateTimeSeconds(long time)
    {
        final String timeFormat = "yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        return formatter.format(new Date(time));
    }

    /**
     * Url with query string.
     *
     * @param url the url
     * @return the string
     */
    public static String urlWithQuery(HttpUrl url)
    {
        String mainUrl = url.encodedPath();
        String query = url.encodedQuery();

        if (query == null) return mainUrl;

        return mainUrl + "?" + query;
    }

    public static final void addShutdownHook2(final String serviceName, final ExecutorService service)
    {
        // Two seconds is the grace period for queued tasks before shutdownNow interrupts the
        // workers.
        final long delay = 1 * 2;
        final TimeUnit delayUnit = TimeUnit.SECONDS;
        final Runtime runtime = Runtime.getRuntime();
        runtime.addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                service.shutdown();
                try {
                    // shutdownNow runs both on timeout and when the hook thread is interrupted
                    // while waiting, so either path asks the executor to stop its running tasks.
                    if (!service.awaitTermination(delay, delayUnit)) {
                        service.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    service.shutdownNow();
                }
            }
        },
               CommonUtils.concatStrings("Crashlytics Shutdown Hook for ", serviceName)));
    }

    /**
     * Format duration string string.
     *
     * @param mContext the m context
     * @param inString the in string
     * @return the string
     */
    public static String formatDurationString(Context mContext, String inString)
    {
        // duration is in seconds; a non-numeric string throws NumberFormatException. Example:
        // "93784" gives 1 day, hours 26−24 = 2 and minutes 1563−26·60 = 3, so the day-style format
        // receives the day text, 2 and 3.
        long duration = Long.parseLong(inString);

        int getDays = (int) TimeUnit.SECONDS.toDays(duration);
        long getHours = (TimeUnit.SECONDS.toHours(duration) - (getDays*24));
        long getMinute = (TimeUnit.SECONDS.toMinutes(duration) - (TimeUnit.SECONDS.toHours(duration)*60));

        String timeString = "";

        if (getDays > 0)
        {
            // A count of 1 reads the singular day resource and 2 or more the plural one; the
            // marker strings only choose which resource is read.
            String dayStrPart = getDays > 1?"day(s)" : "day";

            switch (dayStrPart)
            {
                case "day":
                    dayStrPart = mContext.getResources().getString(R.string.dashboard_update_time_day);
                    break;

                case "day(s)":
                    dayStrPart = mContext.getResources().getString(R.string.dashboard_update_time_days);
                    break;

                default:
                    break;
            }

            String dayStr = getDays + dayStrPart;

            timeString = String.format(mContext.getResources().getString(R.string.vehicle_info_day_time_display_style), dayStr, getHours, getMinute);
        }

        else
        {
            // With no whole days, getHours is simply the total hours, which is below 24 here.
            timeString = String.format(mContext.getResources().getString(R.string.vehicle_info_time_display_style), getHours, getMinute);
        }

        return timeString;
    }

    public static String formatDate(long time)
    {
        final String timeFormat = "dd-MMM-yyyy";

        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat, Locale.ENGLISH);

        return formatter.format(new Date(time));
    }

    /**
     * Converts dp to pixels, rounded to a whole pixel.
     *
     * @param dp the value in dp
     * @return the value in pixels
     */
    public static float dpToPx(float dp)
    {
        // densityDpi/160 is the dp scale: at 480 dpi, 10 dp gives 3·10 = 30 px. It uses the system
        // display metrics rather than a Context, and the rounded whole number is returned as a
        // float.
        return Math.round(Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F * dp);
    }

    /**
     * Rounds a value half up to the given number of decimal places.
     *
     * @param value the value
     * @param scale the number of decimal places
     * @return the rounded value
     */
    public static double roundToScale(double value, int scale)
    {
        // new BigDecimal(double) keeps the exact binary value, so halves that are not exact in
        // binary can round down. Example: 2.675 at scale 2 gives 2.67, while 1.25 at scale 1 gives
        // 1.3.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Format duration string.
     *
     * @param mContext the m context
     * @param longVal  the long val
     * @return the string
     */
    public static String formatDuration(Context mContext, long longVal)
    {
        // longVal is in seconds. Example: 90061 splits into day 1, hour 1, minute 1 and second 1,
        // and yields the day, hour and minute parts joined by spaces. Seconds appear only when
        // day, hour and minute are all zero.
        long second = longVal % 60;
        long minute = (longVal / 60) % 60;
        long hour = (longVal / (60 * 60)) % 24;
        long day = longVal / (60 * 60 * 24);

        String totalTimeString = "";
        String dayStr = "";
        String hourStr = "";
        String minuteStr = "";
        String secondStr = "";

        if(day != 0)
        {
            // Values above 1 take the plural resource; the marker strings only pick which resource
            // is read.
            String dayStrPart = day > 1?"day(s)" : "day";

            switch (dayStrPart)
            {
                case "day":
                    dayStrPart = mContext.getResources().getString(R.string.dashboard_update_time_day);
                    break;

                case "day(s)":
                    dayStrPart = mContext.getResources().getString(R.string.dashboard_update_time_days);
                    break;

                default:
                    break;
            }

            dayStr = day + dayStrPart;
            totalTimeString = totalTimeString + dayStr;
        }

        if(hour != 0)
        {
            String hourStrPart = hour > 1?"hh" : "hr";

            switch (hourStrPart)
            {
                case "hr":
                    hourStrPart = mContext.getResources().getString(R.string.dashboard_update_time_hour);
                    break;

                case "hh":
                    hourStrPart = mContext.getResources().getString(R.string.dashboard_update_time_hours);
                    break;

                default:
                    break;
            }

            hourStr = hour + hourStrPart;
            // Hour, minute and second parts always get a leading space, even when nothing comes
            // before them. Example: 3600 gives " 1" followed by the hour text.
            totalTimeString = totalTimeString + " " + hourStr;
        }

        if(minute != 0)
        {
            String minuteStrPart = minute > 1?"mins" : "min";

            switch (minuteStrPart)
            {
                case "min":
                    minuteStrPart = mContext.getResources().getString(R.string.dashboard_update_time_min);
                    break;

                case "mins":
                    minuteStrPart = mContext.getResources().getString(R.string.dashboard_update_time_mins);
                    break;

                default:
                    break;
            }

            minuteStr = minute + minuteStrPart;
            totalTimeString = totalTimeString + " " + minuteStr;
        }

        if(day == 0 && hour == 0 && minute == 0)
        {
            // Zero seconds takes the singular resource, so 0 gives " 0" followed by the sec text.
            String secondStrPart = second > 1?"secs" : "sec";

            switch (secondStrPart)
            {
                case "sec":
                    secondStrPart = mContext.getResources().getString(R.string.dashboard_update_time_sec);
                    break;

                case "secs":
                    secondStrPart = mContext.getResources().getString(R.string.dashboard_update_time_secs);
                    break;

                default:
                    break;
            }

            secondStr = second + secondStrPart;
            totalTimeString = totalTimeString + " " + secondStr;
        }

        return  totalTimeString;
    }

    public static void logAnalyticsEvent(Context mContext, String eventAction, String eventCategory, String eventLabel){

        // The application context is cast to MConnectApplication, so a context belonging to
        // another Application class throws ClassCastException.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance((MConnectApplication)mContext.getApplicationContext());
        Bundle params = new Bundle();

        params.putString("Action", eventAction);
        params.putString("Category", eventCategory);
        params.putString("Label", eventLabel);

        // All events share the name "SConnect_events"; action, category and label are sent as
        // parameters under those keys.
        firebaseAnalytics.logEvent("SConnect_events",params);


    }

    /**
     * Hide keyboard.
     *
     * @param context the context
     * @param keyBView   the input view
     */
    public static void hideKeyboard(Context context, View keyBView){

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Does nothing when there is no input service or view. The view's window token picks the
        // window whose keyboard is hidden, and flag 0 sets no extra options.
        if(imm != null && keyBView != null)
        {
            imm.hideSoftInputFromWindow(keyBView.getWindowToken(),0);
        }
    }

    /**
     * Gets autofill manager.
     *
     * @param mContext the m context
     * @return the autofill manager
     */
    public static AutofillManager getAutofillManager(Context mContext){

        // Below API 26 the class does not exist, so callers get null and must check for it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            return mContext.getSystemService(AutofillManager.class);
        }

        return null;
    }

    /**
     * @param startDate the start date
     * @param endDate   the end date
     * @return true if difference between startDate and endDate is more than 30 days
     */
    public static boolean isMoreThan30DaysApart(Calendar startDate, Calendar endDate) {

        // toDays truncates, so the gap must reach 31 whole days: 30 days 23 hours gives 30 and
        // returns false. An end before the start gives a negative count and also false.
        long diff = endDate.getTimeInMillis() - startDate.getTimeInMillis();

        long dayCount = TimeUnit.MILLISECONDS.toDays(diff);
        return (int) dayCount > 30;
    }

    public static boolean isOlderThan90Days(Calendar calendar) {

        // Measured from the current time. A future date gives a negative count and false, and
        // exactly 90 whole days still returns false.
        long diff = Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis();

        long dayCount = TimeUnit.MILLISECONDS.toDays(diff);
        return (int) dayCount > 90;
    }

    /**
     * Gets endnavi lat lng.
     *
     * @param navigationUrl the navigation url
     * @return the endnavi lat lng
     */
    public static double[] parseLatLng(String navigationUrl){

        // The URL must contain a '?' after its last '/', and the text between them must be
        // "lat,lng". Example: ".../dest/12.97,77.59?x=1" gives [12.97, 77.59]. A missing '?' makes
        // substring throw, and text without a comma makes latlng[1] throw.
        String userData = navigationUrl.substring(navigationUrl.lastIndexOf('/')+1, navigationUrl.indexOf('?'));

        String[] latlng = userData.split(",");
        double latitude = Double.parseDouble(latlng[0]);
        double longitude = Double.parseDouble(latlng[1]);

        double[] latLng = {latitude, longitude};

        DebugLog.logDebug("+++", CommonUtils.generateStringBuilder("mLatitude :")
                .append(latitude)
                .append(", mLongitude :")
                .append(longitude).toString());

        return latLng;
    }

    /**
     * Is polygon clockwise boolean.
     *
     * @param geoLocations the geo locations
     * @return the boolean
     */
    public static boolean isPolygonClockwise(List<GeoCoordinate> geoLocations){

        GeoCoordinate vertexOne;
        GeoCoordinate vertexTwo;

        double result = 0;

        // Shoelace sum with latitude as the first axis, wrapping the last vertex back to the
        // first. Using latitude as the first axis swaps the usual map axes and flips the sign, so
        // a ring drawn clockwise on a north-up map sums to a positive value.
        for(int index=0; index < geoLocations.size(); index++){
            DebugLog.logDebug("AddGeofence", "isPolygonClockwise : index :" + index);
            if(index == geoLocations.size() - 1){
                vertexOne = geoLocations.get(index);
                vertexTwo = geoLocations.get(0);
            }else{
                vertexOne = geoLocations.get(index);
                vertexTwo = geoLocations.get(index + 1);
            }

            result+= ((vertexOne.getLatitude()*vertexTwo.getLongitude() - vertexTwo.getLatitude()*vertexOne.getLongitude()));
        }

        DebugLog.logDebug("AddGeofence", "isPolygonClockwise : result :" + result);

        // Example: (0,0),(0,1),(1,1),(1,0) as (lat,lng) runs counterclockwise on the map and sums
        // to 0+(−1)+(−1)+0 = −2, so it returns false. A zero sum, as for an empty list or
        // collinear points, returns true.
        return result>=0;
    }

    /**
     * Classify http status int.
     *
     * @param status the status
     * @return the int
     */
// Returns 0 for 2xx and 4xx statuses, 1 for all others
    public static int classifyHttpStatus(int status) {

        // Example: 204 and 404 give 0; 302, 503 and out-of-range values such as 100 give 1.
        if(status >= 200 && status <= 299)
        {
            return 0;
        }

        if(status >= 300 && status <= 399)
        {
            return 1;
        }

        if(status >= 400 && status <= 499)
        {
            return 0;
        }

        return 1;
    }
}
