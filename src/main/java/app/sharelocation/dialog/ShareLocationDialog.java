/*
 * Presents a location-sharing dialog in one of two modes, chosen by the "URL_TO_SHARE" argument.
 * Without that argument the user picks time-based, trip-based or static location sharing; with it
 * the dialog shows a ready URL and a button that hands the URL to other apps. On Share, the chosen
 * type code and duration in minutes go to the app session's shareLocationUrl call, together with
 * the IMEI and vehicle-user map id from preferences. handleShareUrlDetails then opens a new
 * instance of this class carrying the URL, or posts an error message to the main-thread handler.
 * Choosing the trip option also requests trip status, which handleTripStatus turns into a Boolean
 * message for the same handler.
 */
package app.sharelocation.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.listeners.BaseActivity;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.ShareLocationURLDetails;
import com.dalrafen.suzukiconnect.model.gson_response.TripStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens to its own radio buttons, spinner and click targets; all of them are registered in
 * onCreateView, so these callbacks run only after the view exists.
 */
public class ShareLocationDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener{


    public static final String TAG = ShareLocationDialog.class.getName();

    /**
     * Set in onAttach and used as context, as lifecycle owner for the session observers, and as
     * fragment manager for the follow-up dialog; it is null before attachment.
     */
    public BaseActivity host;

    /**
     * Only the part before the colon is read, so each entry means a whole number of hours from 1
     * to 24.
     */
    public String[] mTimeOptions = {"1:00", "2:00", "3:00","4:00","5:00","6:00","7:00","8:00","9:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00","24:00"};

    // Sharing duration in minutes, taken from the selected hour in the spinner
    public int mShareDurationMinutes;

    public static BaseActivity getHost(ShareLocationDialog dialog) {
        return dialog.host;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any Context that is not a BaseActivity throws ClassCastException here.
        host=(BaseActivity)context;
    }

    public RadioGroup sharing_type_radio_lyt;
    public RadioButton time_radio,trip_radio,location_radio,current_location_radio,starting_point_radio;
    public RelativeLayout time_sharing,trip_sharing;
    public LinearLayout trip_sharing_options,share_cancel_view;
    public Spinner time_spinner;
    public ImageView shareImageButton,shareLocInfo;

    public MConnectApplication app;

    public TextView urlTextView,cancelButton,shareButton;
    public String deviceImei,vehicleUserMapId;

    /**
     * Implemented by the target fragment so that it learns when this dialog goes away, whichever
     * action closed it.
     */
    public interface DismissListener
    {
        void onShareDialogDismissed();
    }


    /**
     * Each constant holds the numeric code that onClick sends as a string to shareLocationUrl:
     * TRIP_CURRENT is 1, TIME is 2, LOCATION is 3 and TRIP_STARTING_POINT is 4.
     */
    public enum SharingType
    {
        TRIP_CURRENT(1),TIME(2), LOCATION(3),TRIP_STARTING_POINT(4);


        public int code;

        SharingType(int code)
        {
            this.code=code;
        }

        /**
         * Raw map filled once by the static block when the enum initializes; its keys are
         * autoboxed Integer codes, so lookups need an Integer key.
         */
        public static Map valuesByCode = new HashMap();

        static
        {
            for (SharingType sharingType : SharingType.values()) {
                valuesByCode.put(sharingType.code, sharingType);
            }
        }
    }

    public DismissListener mListener;

    /**
     * Null unless the arguments carried "URL_TO_SHARE"; it is both the text displayed and the text
     * sent by the share intent.
     */
    public String mUrlToShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = MConnectApplication.instance;
        // A null target fragment leaves the listener null, and onDismiss then skips the callback;
        // a target that does not implement DismissListener throws ClassCastException here.
        mListener = (DismissListener) getTargetFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.share_location_dialog, container, false);
        shareLocInfo = v.findViewById(R.id.shareLocationInfo);
        sharing_type_radio_lyt = v.findViewById(R.id.sharing_type_radio_lyt);
        time_radio = v.findViewById(R.id.time_radio);
        trip_radio = v.findViewById(R.id.trip_radio);
        location_radio = v.findViewById(R.id.location_radio);
        trip_sharing_options = v.findViewById(R.id.trip_sharing_options);
        time_sharing = v.findViewById(R.id.time_sharing);
        time_spinner = v.findViewById(R.id.time_spinner);
        trip_sharing = v.findViewById(R.id.trip_sharing);
        current_location_radio = v.findViewById(R.id.current_location_radio);
        starting_point_radio = v.findViewById(R.id.starting_point_radio);
        urlTextView = v.findViewById(R.id.url_to_share);
        cancelButton = v.findViewById(R.id.cancel);
        shareButton = v.findViewById(R.id.share);
        shareImageButton = v.findViewById(R.id.shareImage);
        share_cancel_view = v.findViewById(R.id.share_cancel_view);

        time_radio.setOnCheckedChangeListener(this);
        trip_radio.setOnCheckedChangeListener(this);
        location_radio.setOnCheckedChangeListener(this);
        current_location_radio.setOnCheckedChangeListener(this);
        starting_point_radio.setOnCheckedChangeListener(this);
        cancelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);
        shareLocInfo.setOnClickListener(this);
        time_spinner.setOnItemSelectedListener(this);

        // Uses host as the context, which relies on onAttach having run; the fragment lifecycle
        // calls onAttach before onCreateView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(host,
                R.layout.spinner_item, mTimeOptions);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        time_spinner.setAdapter(adapter);


        // Both values become empty strings when the preferences are missing, and they are passed
        // as they are to shareLocationUrl.
        deviceImei = AppPrefs.getString("TCU_DEVICE_IMEI", "");
        vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");

        // getDialog() is null when the fragment is not shown as a dialog, so both checks guard the
        // window setup; with cancelling disabled, the dialog closes only through dismiss calls
        // such as the cancel, share and share-icon actions.
        if (getDialog()!=null && getDialog().getWindow()!=null )
        {
            getDialog().setCanceledOnTouchOutside(false);
            setCancelable(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        }

        boolean isUrlToShareAvailable=false;

        DebugLog.logDebug(TAG, "onCreateView : getArguments :" + getArguments());
        // With no arguments nothing below runs, so every view keeps the visibility set in the
        // layout and the URL text stays unset.
        if (getArguments()!=null)
        {
            mUrlToShare = (String) getArguments().get("URL_TO_SHARE");

            DebugLog.logDebug(TAG, "onCreateView : getArguments : mUrlToShare :" +mUrlToShare);

            isUrlToShareAvailable = mUrlToShare != null;

            DebugLog.logDebug(TAG, "setVisibilityOfViews : isUrlToShareAvailable :" + isUrlToShareAvailable);

            // URL mode hides all option controls and shows only the URL and the share icon; option
            // mode does the reverse.
            if (isUrlToShareAvailable)
            {
                urlTextView.setVisibility(View.VISIBLE);
                shareImageButton.setVisibility(View.VISIBLE);

                sharing_type_radio_lyt.setVisibility(View.GONE);
                time_sharing.setVisibility(View.GONE);
                trip_sharing.setVisibility(View.GONE);
                share_cancel_view.setVisibility(View.GONE);
                shareLocInfo.setVisibility(View.GONE);
            }
            else
            {
                urlTextView.setVisibility(View.GONE);
                shareImageButton.setVisibility(View.GONE);

                sharing_type_radio_lyt.setVisibility(View.VISIBLE);
                time_sharing.setVisibility(View.VISIBLE);
                trip_sharing.setVisibility(View.VISIBLE);
                share_cancel_view.setVisibility(View.VISIBLE);
                shareLocInfo.setVisibility(View.VISIBLE);
            }

            // Runs in both modes; in option mode the hidden text view receives null.
            urlTextView.setText(mUrlToShare);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DebugLog.logDebug(TAG, "onDismiss : listener :" + mListener);
        // onDismiss runs on every dismissal, so the target fragment is notified after cancel,
        // after share and after the share-icon action alike.
        if (mListener != null) {
            mListener.onShareDialogDismissed();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only when a button becomes checked; unchecking events, and checks of the two trip
        // sub-options, fall through with no change.
        switch (buttonView.getId())
        {
            case R.id.time_radio:
                if (isChecked)
                {
                    trip_sharing_options.setVisibility(View.VISIBLE);
                    time_sharing.setVisibility(View.VISIBLE);
                    trip_sharing.setVisibility(View.GONE);
                }
                break;

            case R.id.trip_radio:
                if (isChecked)
                {
                    // Each check of the trip option starts a new trip-status request for the
                    // stored IMEI, observed with the host as lifecycle owner by a
                    // TripStatusObserver that holds this dialog.
                    app.getAppSession().fetchTripStatus(AppPrefs.getString("TCU_DEVICE_IMEI", "")).observe(host, new TripStatusObserver(ShareLocationDialog.this));
                    trip_sharing_options.setVisibility(View.VISIBLE);
                    time_sharing.setVisibility(View.GONE);
                    trip_sharing.setVisibility(View.VISIBLE);
                }
                break;

            // Static location sharing needs neither a duration nor a trip origin, so the whole
            // options block is hidden.
            case R.id.location_radio:
                if (isChecked)
                {
                    trip_sharing_options.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * When true, enables and checks "current location" and clears the starting point; when false,
     * disables and unchecks it and checks the starting point, so a later Share sends
     * TRIP_STARTING_POINT.
     */
    public static void updateRadioState(ShareLocationDialog dialog, boolean isCurrentLocationSelected) {
        dialog.current_location_radio.setEnabled(isCurrentLocationSelected);
        dialog.current_location_radio.setChecked(isCurrentLocationSelected);
        dialog.starting_point_radio.setChecked(!isCurrentLocationSelected);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Takes the hour before the colon and converts it to minutes: for example "3:00" gives 3
        // and stores 180, and "24:00" stores 1440.
        String time = parent.getItemAtPosition(position).toString();
        String[] timeComponents = time.split(":");
        int hours = Integer.parseInt(timeComponents[0]);
        mShareDurationMinutes = hours*60;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.cancel:
                dismiss();
                break;

            case R.id.share:
                DebugLog.logDebug(TAG, "onClick : share");
                // TIME is the fallback when none of the three options is checked, so the request
                // then sends code 2 with the current duration.
                int sharingType = SharingType.TIME.code;

                if (time_radio.isChecked()) {
                    sharingType =SharingType.TIME.code;
                    AppUtils.logAnalyticsEvent(host, "User taps on share location button as Time selected", "SConnect_Android_LocationSharing_timeBased", "Location Sharing");

                }
                else if(trip_radio.isChecked())
                {
                    // Trip sharing sends code 1 for the current location and code 4 for the
                    // starting point, along with the duration the spinner last set.
                    sharingType = current_location_radio.isChecked() ? SharingType.TRIP_CURRENT.code : SharingType.TRIP_STARTING_POINT.code;
                    if(current_location_radio.isChecked())
                    {
                        AppUtils.logAnalyticsEvent(host, "User taps on share location button as Trip selected", "SConnect_Android_LocationSharing_tripBased_Current", "Location Sharing");
                    }
                    else
                    {
                        AppUtils.logAnalyticsEvent(host, "User taps on share location button as Locationselected", "SConnect_Android_LocationSharing_tripBased_Start", "Location Sharing");
                    }
                }
                else if (location_radio.isChecked())
                {
                    sharingType = SharingType.LOCATION.code;
                    // Static sharing always sends a duration of 0, which also overwrites the
                    // spinner value for any later request from this instance.
                    mShareDurationMinutes = 0;
                    AppUtils.logAnalyticsEvent(host, "User taps on plus sign and initiates static location sharing and taps on share button", "SConnect_Android_LocationSharing_locationBased", "Location Sharing");

                }

                // Type and duration are sent as strings; for example, the time option with "2:00"
                // selected sends "2" and "120", and a ShareLocationObserver holding this dialog
                // observes the response with the host as lifecycle owner.
                app.getAppSession().shareLocationUrl(deviceImei,vehicleUserMapId,String.valueOf(sharingType),String.valueOf(mShareDurationMinutes)).observe(host, new ShareLocationObserver(this));

                // This dialog is dismissed as soon as the request starts; handleShareUrlDetails
                // shows the resulting URL in a new instance rather than in this one.
                dismiss();
                break;

            case R.id.shareImage:
                String message = mUrlToShare;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, host.getResources().getString(R.string.share_location_dialog_title));
                // The chooser starts only if some activity can handle a plain-text send; otherwise
                // nothing opens, and the dialog is still dismissed below.
                if (sendIntent.resolveActivity(host.getPackageManager()) != null) {
                    startActivity(shareIntent);
                }

                dismiss();
                break;

            case R.id.shareLocationInfo:
                // Skipped when there is no host or it is finishing, which avoids showing a window
                // on an activity that is closing.
                if (host !=null && !host.isFinishing())
                {
                    View layout = host.getLayoutInflater().inflate(R.layout.sharelocation_info_dialog, null);
                    TextView close = layout.findViewById(R.id.sharelocation_info_close);

                    AlertDialog dialog = new AlertDialog.Builder(host).create();
                    dialog.setView(layout);
                    // The close text gets a DialogDismissListener holding this fragment and the
                    // info dialog; touches outside the info dialog do not close it.
                    close.setOnClickListener(new DialogDismissListener(ShareLocationDialog.this,dialog));

                    dialog.setCanceledOnTouchOutside(false);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    }
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Created on the main looper when the fragment is constructed, so messages from
     * handleTripStatus and handleShareUrlDetails are handled on the UI thread whatever thread
     * sends them; what 0 carries a Boolean and what 1 carries an error string.
     */
    public Handler handler= new TripDetailsHandler(ShareLocationDialog.this, Looper.getMainLooper());

    public void handleTripStatus(TripStatus tripStatus)
    {
        DebugLog.logDebug(TAG, "onTripStatusReceived :" + tripStatus.getTripStatus());
        // The response code is compared with the string "200"; any other code sends false, the
        // same as a trip that has not started.
        if (tripStatus.getResponseCode().equals(String.valueOf(200))) {

            Message message = Message.obtain();
            message.what = 0;
            // True only when the status exactly matches the lowercase string "started".
            message.obj = tripStatus.getTripStatus().equals("started");

            handler.sendMessage(message);

        } else {

            Message message = Message.obtain();
            message.what = 0;
            message.obj = false;

            handler.sendMessage(message);
        }
    }

    public void handleShareUrlDetails(ShareLocationURLDetails shareLocationURLDetails)
    {

        DebugLog.logDebug(TAG, "onLocationShareUrlReceived :" + shareLocationURLDetails.getUrlToShare());
        // Here the response code is an int: success with a URL opens a new dialog in URL mode,
        // while success without a URL or any failure posts a what 1 message with error text.
        if (shareLocationURLDetails.getResponseCode()==200)
        {
            if (shareLocationURLDetails.getUrlToShare()!=null)
            {
                String urlToShare = shareLocationURLDetails.getUrlToShare();
                // A new instance is used because this dialog was dismissed on Share; the bundle
                // key is the one onCreateView reads, which puts the new instance into URL mode.
                ShareLocationDialog shareLocationDialog = new ShareLocationDialog();
                Bundle arguments = new Bundle();
                arguments.putString("URL_TO_SHARE", urlToShare);
                shareLocationDialog.setArguments(arguments);

                shareLocationDialog.show(host.getSupportFragmentManager(), shareLocationDialog.getClass().getCanonicalName());
            }
            else
            {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = host.getResources().getString(R.string.error_to_fetch_share_location_url);
                handler.sendMessage(message);
            }
        }
        else
        {
            String errorMessage = host.getResources().getString(R.string.error_to_fetch_share_location_url);

            // For code 429 the server's own message replaces the generic error text; every other
            // failure code keeps the resource string.
            if (shareLocationURLDetails.getResponseCode() == 429) {
                errorMessage = shareLocationURLDetails.getMessage();
            }
            Message message = Message.obtain();
            message.what = 1;
            message.obj = errorMessage;
            handler.sendMessage(message);
        }
    }

}
