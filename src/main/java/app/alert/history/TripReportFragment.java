/*
 * Shows the last trip's distance, start and end times and driving score, and refreshes them on a
 * handler while the fragment is resumed. onResume creates the refresh handler and posts
 * refreshRunnable at once. onPause and a 401 reply cancel it and null the handler, while
 * onTripStatusChanged and onStackChanged post it again. Reports arrive through
 * onTripReportReceived, which stores a 200 reply and sends message 0 to messageHandler, so
 * updateViews redraws the screen on the main looper. updateViews also starts or stops the parent
 * fragment's share-location and manual-trip animations from flags in the report.
 */
package app.alert.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.TripReport;

import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.listeners.BaseActivity;
import app.registry.ClassNames;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the details of the last trip and its driving score.
 */
public class TripReportFragment extends Fragment implements View.OnClickListener, BaseActivity.FragmentNameListener, BaseActivity.StackChangeListener {
    public TextView lastTripText;
    public TextView tripStartText;
    public TextView tripEndText;
    public DonutProgress scoreProgress;
    public TripReport tripReport;
    public ImageView noScoreImage;
    public BaseActivity host;
    public static final String TAG = "d.f.a.j.d.a.kb";
    public String vehicleUserMapId;
    public ParentFragment mParentFragment;
    /**
     * Created fresh in each onResume with no looper argument, so posted refreshes run on the
     * thread that resumed the fragment.
     */
    public Handler refreshHandler;
    public MConnectApplication application;
    /**
     * Bound to the main looper so that a report delivered on any thread updates views on the UI
     * thread. It is created with the fragment, before any lifecycle call.
     */
    public Handler messageHandler = new ErrorHandler(this, Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts require a BaseActivity container and a ParentFragment parent, or attaching
        // throws ClassCastException. onCreateView relies on host being set here first.
        host = (BaseActivity) getActivity();
        mParentFragment = (ParentFragment) getParentFragment();
        application = MConnectApplication.instance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.driving_score_arrow: {
                // Opens the alert screen by name and then logs the tap as a dashboard analytics
                // event.
                host.callScreenByName(ClassNames.alertFragmentName);
                AppUtils.logAnalyticsEvent(host, "User taps on 'Driving Score' arrow from Last Trip details", "SConnect_Android_Dashboard_LastTripDetailsArrow", "Dashboard");
                break;
            }
        }
    }

    /**
     * Initialization for fragment to show the data
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_report, container, false);

        lastTripText = view.findViewById(R.id.lastTripTextView);
        tripStartText = view.findViewById(R.id.tripStartTextView);
        tripEndText = view.findViewById(R.id.tripEndTextView);
        noScoreImage = view.findViewById(R.id.noDrivingScore);
        scoreProgress = view.findViewById(R.id.drivingScoreProgress);
        ImageView navArrow = view.findViewById(R.id.driving_score_arrow);
        navArrow.setOnClickListener(this);
        // Placeholder state until the first report: the distance shows "0.0", both times show the
        // no-trips text, and the no-score image stands in for the progress ring.
        lastTripText.setText(String.format(host.getResources().getString(R.string.trip_report_last_trip_value), 0.0+""));
        tripStartText.setText(host.getResources().getString(R.string.trip_report_no_trips));
        tripEndText.setText(host.getResources().getString(R.string.trip_report_no_trips));
        noScoreImage.setVisibility(View.VISIBLE);
        noScoreImage.setBackgroundResource(R.drawable.no_score);
        scoreProgress.setVisibility(View.GONE);
        // Added here and removed in onDestroyView, so stack changes restart refreshing only while
        // the view exists.
        host.addStackListener(this);
        return view;
    }

    /**
     * This is called when the Fragment's View has been detached
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.logDebug(TAG, "onDestroyView");
        host.removeStackListener(this);
    }

    /**
     * This is called when the Fragment is no longer resumed. This is generally tied to {@link android.app.Activity#onPause() Activity.onPause} of the containing Activity's lifecycle
     */
    @Override
    public void onPause() {
        DebugLog.logDebug(TAG, "onPause");
        // Clearing pending runs and nulling the handler stops the refresh. onTripStatusChanged and the
        // 401 branch check for null, so nothing reposts until onResume creates a new handler.
        if(refreshHandler!= null){
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler= null;
        }
        // This pairs with addNameListener in onResume, so trip status changes are received only
        // while the fragment is resumed.
        host.removeNameListener(this);
        super.onPause();
    }

    /**
     * This is called when the fragment is visible to the user
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity();
        // Falls back to an empty string when no vehicle mapping is stored.
        vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        refreshHandler = new Handler();
        host.addNameListener(this);
        // Posted without delay, so a report is requested as soon as the fragment resumes.
        refreshHandler.post(refreshRunnable);
    }

    /**
     * Restarts the trip report refresh.
     */
    @Override
    public void onTripStatusChanged(String vehicleId) {
        if(refreshHandler!= null){
            // Removing pending runs before posting keeps only one refresh queued, so repeated
            // status changes do not pile up refreshes.
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler.post(refreshRunnable);
        }
    }

    /**
     * To update the data in trip report Fragment
     * @param tripReportRes to set the data to all views in {@link TripReportFragment}
     */
    public void onTripReportReceived(final TripReport tripReportRes){
        DebugLog.logDebug(TAG, "onTripReportReceived");
        // Only a response code of exactly "200" updates the screen. A null code, or any code other
        // than 200 and 401, is ignored, and a null report throws NullPointerException.
        if(tripReportRes.getResponseCode() !=null && tripReportRes.getResponseCode().equals(String.valueOf(HttpURLConnection.HTTP_OK))){
            this.tripReport = tripReportRes;
            // The redraw is posted instead of done here, so it runs on the main looper whatever
            // thread delivered the report.
            messageHandler.sendEmptyMessage(0);
        } else if(tripReportRes.getResponseCode() !=null && tripReportRes.getResponseCode().equals("401")){
            // A 401 ends refreshing until the next onResume builds a new handler.
            if(refreshHandler != null && refreshRunnable != null){
                refreshHandler.removeCallbacks(refreshRunnable);
                refreshHandler = null;
            }
        }
    }

    /**
     * Handler to format and set the data from received status
     *
     */
    private static class ErrorHandler extends Handler {

        private final TripReportFragment fragment;

        public ErrorHandler(TripReportFragment fragment, Looper looper) {
            super(looper);
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message message) {
            // Code 1 shows a short server-error toast with the host activity as context. Code 0
            // redraws from the stored report, and other codes are ignored.
            switch (message.what) {
                case 1:
                    Toast.makeText(fragment.host, fragment.getResources().getString(R.string.error_communicating_with_server), Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    updateViews(fragment);
                    break;
            }
        }
    }

    public static void updateViews(TripReportFragment fragment) {
        // Skips the update when no report is stored yet or the fragment is no longer attached to
        // an activity, so a late message does nothing.
        if ((fragment.tripReport != null && fragment.getActivity() != null)) {
            // The trip distance goes through roundToScale with scale 1 before it fills the
            // last-trip format string.
            fragment.lastTripText.setText(String.format(fragment.host.getResources().getString(R.string.trip_report_last_trip_value),
                    AppUtils.roundToScale(fragment.tripReport.getTtd(), 1)+""));

            // A null start or end time keeps the previous text, which starts as the no-trips text.
            if (fragment.tripReport.getTst() != null) {
                fragment.tripStartText.setText(fragment.formatDate(fragment.tripReport.getTst()));
            }

            if (fragment.tripReport.getTed() != null) {
                fragment.tripEndText.setText(fragment.formatDate(fragment.tripReport.getTed()));
            }

            if(fragment.tripReport.getDrvScr() != null){
                // The score string must hold an integer, or parseInt throws NumberFormatException.
                // A positive value shows the ring; for example, "75" sets progress 75 and text
                // "75". A value of -1 shows the no-score image, -2 shows the calculating image,
                // and 0 or any other negative leaves the views as they were.
                int drivingScore = Integer.parseInt(fragment.tripReport.getDrvScr());
                if(drivingScore > 0){
                    fragment.noScoreImage.setVisibility(View.GONE);
                    fragment.scoreProgress.setVisibility(View.VISIBLE);
                    fragment.scoreProgress.setProgress(drivingScore);
                    fragment.scoreProgress.setText(fragment.tripReport.getDrvScr());
                } else if(drivingScore == -1){
                    fragment.noScoreImage.setBackgroundResource(R.drawable.no_score);
                    fragment.noScoreImage.setVisibility(View.VISIBLE);
                    fragment.scoreProgress.setVisibility(View.GONE);
                } else if(drivingScore == -2){
                    fragment.noScoreImage.setBackgroundResource(R.drawable.score_calculating);
                    fragment.noScoreImage.setVisibility(View.VISIBLE);
                    fragment.scoreProgress.setVisibility(View.GONE);
                }
            }
            // Only a flag of exactly 1 shows and starts the share animation; any other value hides
            // and stops it. This step needs a non-null parent fragment.
            if (fragment.tripReport.getIsShareLocationActive() == 1) {
                fragment.mParentFragment.shareAnimation.setVisibility(View.VISIBLE);
                fragment.mParentFragment.shareAnimation.startAnimators();
            } else {
                fragment.mParentFragment.shareAnimation.setVisibility(View.GONE);
                fragment.mParentFragment.shareAnimation.stopAnimators();
            }

            // The manual-trip animation follows the same rule, driven by the custom-trip flag.
            if (fragment.tripReport.getIsCustomTripActive() == 1) {
                fragment.mParentFragment.manualTripAnimation.setVisibility(View.VISIBLE);
                fragment.mParentFragment.manualTripAnimation.startAnimators();
            } else {
                fragment.mParentFragment.manualTripAnimation.setVisibility(View.GONE);
                fragment.mParentFragment.manualTripAnimation.stopAnimators();
            }
        }
    }

    /**
     * Used to refresh the trip report
     */
    public Runnable refreshRunnable = new RefreshRunnable(this);

    /**
     * This is used to format the received date and set it to {@link TripReportFragment#tripStartText} or {@link TripReportFragment#tripEndText}
     * @param dateToBeFormatted date to format
     * @return formatted date as a string
     */
    public final String formatDate(String dateToBeFormatted) {
        try {
            // The input must start with yyyy-MM-dd HH:mm:ss. The output is the day, a three-letter
            // English month and a two-digit year, then " | " and a 12-hour time, so an input time
            // of 15:05:00 ends in "03:05 PM".
            Date parsedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateToBeFormatted);
            SimpleDateFormat formattedOutputDate = new SimpleDateFormat("dd-MMM-yy",Locale.ENGLISH);
            SimpleDateFormat formattedOutputTime = new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
            return formattedOutputDate.format(parsedTime)+" | "+formattedOutputTime.format(parsedTime);
        } catch (ParseException e) {
            // A string that cannot be parsed falls back to the no-trips text instead of
            // propagating the exception.
            e.printStackTrace();
            return host.getResources().getString(R.string.trip_report_no_trips);
        }
    }

    @Override
    public void onStackChanged() {
        DebugLog.logDebug(TAG, "onRefresh");
        // Restarts refreshing through the fragment's own pause and resume handlers. The old
        // handler is cleared, the name listener is re-registered, the vehicle id is reread and a
        // refresh is posted at once.
        onPause();
        onResume();
    }

    /**
     * @return {@link BaseActivity}
     */
    public static BaseActivity getHost(TripReportFragment fragment) {
        return fragment.host;
    }

    /**
     * @return Vehicle User Map Id which represents the user selected vehicle
     */
    public static String getVehicleUserMapId(TripReportFragment fragment) {
        // Null before the first onResume, and empty when no mapping is stored.
        return fragment.vehicleUserMapId;
    }

    /**
     * @return {@link Handler} to stop the refresh thread when needed
     */
    public static Handler getRefreshrHandler(TripReportFragment fragment) {
        // Null while paused or after a 401 stop, so callers must check it before posting.
        return fragment.refreshHandler;
    }
    /**
     * @return {@link MConnectApplication}
     */
    public static MConnectApplication getApplication(TripReportFragment fragment) {
        return fragment.application;
    }

    /**
     * @return {@link TripReport} to refresh data based on broadcast message.
     */
    public static TripReport getTripReport(TripReportFragment fragment) {
        return fragment.tripReport;
    }

    /**
     * @return Tag of {@link TripReportFragment} used for logging
     */
    public static String getFragmentTag() {
        return TAG;
    }
}
