/*
 * Runs the manual trip flow without a view of its own. onCreate reads the ManualTripDetails
 * argument and shows the end-trip dialog when a trip is active, otherwise the create-trip dialog.
 * A valid create request closes its dialog and checks the live trip status; status, end and create
 * requests all go through the app session and are observed with the host activity as lifecycle
 * owner. Results become numbered messages for the main-looper handler or reach the target
 * fragment's ManualTripCallback. Static accessors let the separate listener and observer classes
 * reach the fragment's dialogs, state and actions.
 */
package app.alert.history;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_request.CreateManualTripRequest;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripDetails;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripResult;
import com.dalrafen.suzukiconnect.model.gson_response.TripStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.util.CommonUtils;
import app.listeners.BaseActivity;
import d.f.a.j.fragment.BaseFragment;
import app.sharelocation.dialog.ManualTripCallback;
import app.dialog.AppPrefs;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;

/**
 * Fragment to end and create manual trip
 */
public class ManualTripFragment extends BaseFragment implements TextWatcher {

    /**
     * Tag for every DebugLog call in this class except the create-result log, which uses its own
     * tag.
     */
    public static final String TAG = "d.f.a.j.d.a.Xa";

    //PROGRESS
    public ProgressDialog progressDialog;

    //VARIABLES
    public ManualTripCallback tripListener;
    public BaseActivity activity;
    public MConnectApplication app;


    //VIEW
    public EditText tripNameEdit;
    public Spinner tripTypeSpinner;

    //DIALOG
    public Dialog createTripDialog;
    public Dialog endManualTripDialog;
    public Dialog liveTripDialog;
    public Dialog endTripConfirmDialog;
    public RadioGroup endTripRadioGroup;

    //DATA STORE
    public ManualTripDetails manualTripDetails;

    public String vehicleUserMapId;

    /**
     * Index 0 is a prompt, not a real type; validateTripInput rejects it while it is still
     * selected.
     */
    public String tripTypes[] = {"Trip Type", "Business", "Personal"};

    /**
     * Built on the main looper, so every message the result callbacks post is handled on the UI
     * thread, whichever thread posts it.
     */
    public Handler handler = new ManualTripHandler(this, Looper.getMainLooper());

    /**
     * This and the static methods that follow let separate listener and observer classes read the
     * fragment's dialogs and state and trigger its actions.
     */
    public static Dialog getCreateTripDialog(ManualTripFragment fragment) {
        return fragment.createTripDialog;
    }

    //Validates the trip type and name entered in the create trip dialog before checking the live trip status
    public static void validateTripInput(ManualTripFragment fragment) {
        // Checks run in a fixed order and stop at the first failure: placeholder type, then an
        // empty name, then a name made only of whitespace. For example, type Business with name "
        // " passes the first two checks, fails the trim check, and the field is cleared.
        if (fragment.tripTypeSpinner.getSelectedItem().toString().equals(fragment.tripTypes[0])) {
            CommonUtils.showToast(fragment.activity, R.string.manual_trip_create_error_msg, fragment.activity, Toast.LENGTH_SHORT);
        } else if (fragment.tripNameEdit.getText().toString().isEmpty()) {
            CommonUtils.showToast(fragment.activity, R.string.manual_trip_create_no_trip_name, fragment.activity, Toast.LENGTH_SHORT);
        } else if (fragment.tripNameEdit.getText().toString().trim().isEmpty()) {
            CommonUtils.showToast(fragment.activity, R.string.manual_trip_create_no_valid_trip_name, fragment.activity, Toast.LENGTH_SHORT);
            fragment.tripNameEdit.setText("");
        } else {
            // Only valid input closes the create dialog; the trip is not created here but later,
            // after the live trip status check that follows.
            fragment.createTripDialog.dismiss();
            fragment.checkLiveTripStatus();
        }
    }

    public static Dialog getLiveTripDialog(ManualTripFragment fragment) {
        return fragment.liveTripDialog;
    }

    public static Dialog getEndTripConfirmDialog(ManualTripFragment fragment) {
        return fragment.endTripConfirmDialog;
    }

    public static String getVehicleUserMapId(ManualTripFragment fragment) {
        return fragment.vehicleUserMapId;
    }

    public static MConnectApplication getApp(ManualTripFragment fragment) {
        return fragment.app;
    }

    public static void handleTripNotAvailable(ManualTripFragment fragment) {
        fragment.actionIfTripNotAvailable();
    }

    public static void openEndTripConfirmation(ManualTripFragment fragment) {
        fragment.showEndTripConfirmation();
    }

    public static Dialog getEndManualTripDialog(ManualTripFragment fragment) {
        return fragment.endManualTripDialog;
    }

    public static RadioGroup getEndTripRadioGroup(ManualTripFragment fragment) {
        return fragment.endTripRadioGroup;
    }

    public static void startLiveTripStatusCheck(ManualTripFragment fragment) {
        fragment.checkLiveTripStatus();
    }

    public static ManualTripDetails getManualTripDetails(ManualTripFragment fragment) {
        return fragment.manualTripDetails;
    }

    public static BaseActivity getHostActivity(ManualTripFragment fragment) {
        return fragment.activity;
    }

    public static void requestEndManualTrip(ManualTripFragment fragment, int endToDiscard, String manualTripLabel, double manualTripDistanceKM) {
        fragment.endManualTrip(endToDiscard, manualTripLabel, manualTripDistanceKM);
    }

    public static void displayProgressDialog(ManualTripFragment fragment, String message) {
        fragment.showProgressDialog(message);
    }

    public static void requestSaveManualTrip(ManualTripFragment fragment, int tripStartTS) {
        fragment.saveManualTrip(tripStartTS);
    }

    public static void hideProgressDialog(ManualTripFragment fragment) {
        // Clearing the field after dismissing lets showProgressDialog build a new dialog next
        // time, because it does nothing while the field is set.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is inflated; all of this fragment's UI lives in dialogs created in onCreate on
        // the host activity.
        return null;
    }

    public final void showProgressDialog(String message) {
        // Only one progress dialog exists at a time. While one is showing, a later call is ignored
        // and its message is dropped; for example, endManualTrip's text would not appear while the
        // live status check's dialog is still up. A null message falls back to the default string
        // resource.
        if (progressDialog == null) {
            if (activity != null && !activity.isFinishing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                if (message == null)
                    progressDialog.setMessage(activity.getResources().getString(R.string.progress_dialog_default_message));
                else progressDialog.setMessage(message);
                progressDialog.show();
            }
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be a BaseActivity, or a ClassCastException follows. This
        // reference is used for every dialog, toast and lifecycle-bound observe call.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Not retained: after a configuration change onCreate runs again and builds the dialog on
        // the new activity.
        setRetainInstance(false);

        // The parcelable under "ManualTripDetails" selects the dialog to show and supplies the
        // trip id, label, type and start time used when a trip is ended.
        Bundle bundle = getArguments();
        if (bundle != null)
            manualTripDetails = bundle.getParcelable("ManualTripDetails");

        app = MConnectApplication.instance;
        //INITIALIZE CALLBACKS
        tripListener = (ManualTripCallback) getTargetFragment();

        //SHOWING DIALOGS
        vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        // An active flag of exactly 1 shows the end dialog; any other value shows the create
        // dialog.
        if (manualTripDetails.getIsManualTripActive() == 1) {
            // The null check stops a second end dialog from being built while this instance
            // already holds one.
            if (endManualTripDialog == null && !activity.isFinishing()) {
                endManualTripDialog = new Dialog(activity);
                if (endManualTripDialog.getWindow() != null) {
                    endManualTripDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The feature is requested before setContentView below, as Android requires;
                    // requesting it after content is set throws.
                    endManualTripDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                }
                final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    View mContentView = inflater.inflate(R.layout.fragment_end_manual_trip, null);
                    // Kept in a field because actionIfTripNotAvailable later reads the checked
                    // radio button to choose between ending and discarding.
                    endTripRadioGroup = mContentView.findViewById(R.id.end_manual_trip_lyt);
                    TextView manualTripRunningText = mContentView.findViewById(R.id.manualTripRunningText);
                    TextView cancelButton = mContentView.findViewById(R.id.cancelBtn);
                    TextView okButton = mContentView.findViewById(R.id.okBtn);
                    String tripRunningSinceText = getString(R.string.manual_trip_running_since_text);
                    // The start time is cast to long and read by Date as epoch milliseconds. It is
                    // formatted in English with a 12-hour clock and AM/PM marker, then placed into
                    // the running-since string resource.
                    manualTripRunningText.setText(String.format(tripRunningSinceText, new SimpleDateFormat("dd-MMM-yy hh:mm a", Locale.ENGLISH).format(new Date((long) manualTripDetails.getManualTripStartTime()))));
                    cancelButton.setOnClickListener(new ManualTripDialogDismissListener(this));
                    okButton.setOnClickListener(new EndTripConfirmClickListener(this));
                    endManualTripDialog.setCanceledOnTouchOutside(false);
                    endManualTripDialog.setContentView(mContentView);
                    endManualTripDialog.show();
                }
            }
        } else {

            if (createTripDialog == null && !activity.isFinishing()) {

                createTripDialog = new Dialog(activity);
                if (createTripDialog.getWindow() != null) {
                    createTripDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    createTripDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                }

                final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    View mContentView = inflater.inflate(R.layout.fragment_create_manual_trip, null);
                    LinearLayout mainLayout = mContentView.findViewById(R.id.mainLyt);
                    tripNameEdit = mContentView.findViewById(R.id.manual_trip_name);
                    tripTypeSpinner = mContentView.findViewById(R.id.manual_trip_type);
                    TextView cancelButton = mContentView.findViewById(R.id.cancelBtn);
                    TextView okButton = mContentView.findViewById(R.id.okBtn);

                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, tripTypes);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    tripTypeSpinner.setAdapter(adapter);

                    // The fragment itself watches the name field; only onTextChanged acts, warning
                    // at the length limit.
                    tripNameEdit.addTextChangedListener(this);
                    cancelButton.setOnClickListener(new DialogDismissClickListener(this));
                    okButton.setOnClickListener(new ManualTripEndClickListener(this));
                    createTripDialog.setCanceledOnTouchOutside(false);
                    createTripDialog.setContentView(mContentView);
                    createTripDialog.show();
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The target fragment receives onFailure on every view teardown, even after a result has
        // already gone out through onResult.
        if (tripListener != null) {
            tripListener.onFailure();
        }
        // The dialogs belong to the activity that is going away.
        if (createTripDialog != null)
            createTripDialog.dismiss();
        if (endManualTripDialog != null)
            endManualTripDialog.dismiss();
        if (liveTripDialog != null)
            liveTripDialog.dismiss();
        if (endTripConfirmDialog != null)
            endTripConfirmDialog.dismiss();
        hideProgressDialog(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Fires whenever a change leaves exactly 15 characters, for example when the 15th is
        // typed; a length of 16 or more gives no toast.
        if (tripNameEdit.length() == 15) {
            CommonUtils.showToast(activity, R.string.trip_report_name_length_exceed, activity, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Reads name and type straight from the create dialog's views, which are only set when
     * onCreate took the create branch. The type sent is the spinner's text, and tripStartTS is
     * passed on unchanged, for example 0 from actionIfTripNotAvailable.
     */
    public final void saveManualTrip(int tripStartTS) {

        String manualTripName = tripNameEdit.getText().toString();
        String manualTripType = tripTypeSpinner.getSelectedItem().toString();

        DebugLog.logDebug(TAG, "saveManualTrip : trip name :" + manualTripName + ", trip type :" + manualTripType + ", tripStartTS :" + tripStartTS);
        app.getAppSession().createManualTrip(new CreateManualTripRequest(vehicleUserMapId, manualTripName, manualTripType, tripStartTS))
                .observe(activity, new ManualTripResultLogObserver(this));

    }

    public final void checkLiveTripStatus() {
        showProgressDialog(activity.getResources().getString(R.string.manual_trip_live_trip_status_checking));

        // The status lookup is keyed by the stored device IMEI, not by the trip or the vehicle map
        // id.
        String imei = AppPrefs.getString("TCU_DEVICE_IMEI", "");
        app.getAppSession().fetchTripStatus(imei).observe(activity, new TripStatusObserver(this));
    }

    public final void actionIfTripNotAvailable() {
        DebugLog.logDebug(TAG, "actionIfTripNotAvailable : mManualTripDetails IsManualTripActive :" + manualTripDetails.getIsManualTripActive());
        // With a trip active, the end dialog's radio group decides: the cancel radio maps to
        // endToDiscard 1 and any other selection to 0, with no new label and a distance of 0.
        // Without an active trip, a new trip is saved with start timestamp 0.
        if (manualTripDetails.getIsManualTripActive() == 1) {
            endManualTrip(endTripRadioGroup.getCheckedRadioButtonId() == R.id.cancel_manual_trip_radio ? 1 : 0, null, 0);
        } else {
            saveManualTrip(0);
        }
    }

    public final void showEndTripConfirmation() {
        DebugLog.logDebug(TAG, "showEndTripConfirmationDialog");
        // Guarded like the other dialogs so repeated requests show one confirmation; OK goes to
        // ShowEndTripClickListener and Cancel to EndTripDialogDismissListener.
        if (endTripConfirmDialog == null && !activity.isFinishing()) {
            String manualTripLiveConfirmMessage = activity.getResources().getString(R.string.manual_trip_end_confirmation_dialog_message);
            String positiveBtnText = activity.getResources().getString(R.string.button_ok_caps);
            String nagativeBtnText = activity.getResources().getString(R.string.button_cancel_caps);
            endTripConfirmDialog = DialogFactory.createTwoButtonDialogWithLabels(activity, manualTripLiveConfirmMessage, positiveBtnText, new ShowEndTripClickListener(this)
                    , nagativeBtnText, new EndTripDialogDismissListener(this));
            endTripConfirmDialog.show();
        }
    }

    /**
     * Static, so the fragment is passed explicitly. showTrip and tripId go to the OK listener, and
     * tripId alone to the Cancel listener.
     */
    public static void showLiveTripDialog(ManualTripFragment fragment, final int showTrip, final String tripId) {
        if (fragment.liveTripDialog == null && !fragment.activity.isFinishing()) {
            String manualTripLiveConfirmMessage = fragment.activity.getResources().getString(R.string.manual_livetrip_create_dialog_message);
            String positiveBtnText = fragment.activity.getResources().getString(R.string.button_ok_caps);
            String nagativeBtnText = fragment.activity.getResources().getString(R.string.button_cancel_caps);
            fragment.liveTripDialog = DialogFactory.createTwoButtonDialogWithLabels(fragment.activity, manualTripLiveConfirmMessage, positiveBtnText, new ManualTripActionClickListener(fragment, tripId, showTrip)
                    , nagativeBtnText, new CancelManualTripClickListener(fragment, tripId));
            fragment.liveTripDialog.show();

        }
    }

    public final void endManualTrip(int endToDiscard, String manualTripLabel, double manualTripDistanceKM) {
        // Uses a fixed English literal rather than a resource, and is skipped if another progress
        // dialog is already showing.
        showProgressDialog("Trip end in process");

        // Every argument is sent as a string: a distance of 12.5 becomes "12.5" and the default 0
        // becomes "0.0". The stored label and type describe the current trip, while
        // manualTripLabel carries the new label and may be null.
        app.getAppSession().endManualTrip(vehicleUserMapId, String.valueOf(manualTripDetails.getManualTripId()), String.valueOf(endToDiscard), manualTripDetails.getManualTripLabel(), manualTripDetails.getManualTripType(), manualTripLabel, String.valueOf(manualTripDistanceKM))
                .observe(activity, new ManualTripResultObserver(this));

    }

    public void onLiveTripStatusReceived(TripStatus liveTripData) {
        // The response code is a string compared with "200". A match posts message 0 carrying the
        // whole TripStatus; anything else posts the empty message 1.
        if (liveTripData.getResponseCode().equals(String.valueOf(200))) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = liveTripData;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    //Callback of End Trip API
    public void onManualTripEndResultReceived(ManualTripResult endTripResult) {
        DebugLog.logDebug(TAG, "onManualTripEndResultReceived : response code :" + endTripResult.getResponseCode());
        // A 404 posts message 2 and touches neither the listener nor the progress dialog; other
        // codes go on to the checks below.
        if (endTripResult.getResponseCode() == 404) {
            Message msg = Message.obtain();
            msg.what = 2;
            handler.sendMessage(msg);
        } else {
            if (endTripResult.getMessage() != null) {
                // The listener gets onResult with code 8 unless the message exactly equals the
                // consolidation string resource.
                if (!endTripResult.getMessage().equals(activity.getResources().getString(R.string.manual_end_trip_consolidation_msg))) {
                    tripListener.onResult(8, endTripResult);
                }
                DebugLog.logDebug(TAG, "onManualTripEndResultReceived : response message :" + endTripResult.getMessage());
                Message callBackHandler = Message.obtain();
                callBackHandler.what = 3;
                // Message 3 with the server text is posted whenever a message is present,
                // including the consolidation case that skipped the listener.
                callBackHandler.obj = endTripResult.getMessage();
                handler.sendMessage(callBackHandler);
            }
            // The progress dialog closes for every non-404 response, with or without a message.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

    }

    public void onManualTripCreatedResultReceived(ManualTripResult createTripResult) {
        DebugLog.logDebug("ApiClient", "onManualTripCreatedResultReceived : manualTripResult :" + createTripResult.toString());

        // Any code other than 200 posts message 3 with the server message, and only 200 reaches
        // the listener, with code 7. Neither branch touches the progress dialog.
        if (createTripResult.getResponseCode() != 200) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = createTripResult.getMessage();
            handler.sendMessage(msg);
        } else {
            tripListener.onResult(7, createTripResult);
        }
    }
}
