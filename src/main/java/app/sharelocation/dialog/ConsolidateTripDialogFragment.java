/*
 * Collects a name and a type for merging a set of trips, then runs the merge as two chained
 * asynchronous steps. onCreateView wires the buttons, spinner and text field, and reads the
 * vehicle id from preferences and the trip ids from the arguments. Pressing OK checks the input,
 * asks the app session whether the name is already taken, and closes the dialog. The answer
 * arrives through ResultForwardObserver on the main-thread handler, which starts the merge and
 * later navigates. The handler and observers read this fragment's fields through the
 * package-private getters, and both sides show and dismiss the shared progress dialog.
 */
package app.sharelocation.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.DialogFragment;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import app.dialog.AppPrefs;
import app.dialog.DebugLog;

import app.trip.detail.ConsolidateTripFragment;

import java.util.ArrayList;

public class ConsolidateTripDialogFragment extends DialogFragment implements View.OnClickListener
        , AdapterView.OnItemSelectedListener, TextWatcher {

    public static final String TAG = ConsolidateTripFragment.class.getCanonicalName();

    public MainActivity activity;

    public MConnectApplication application;
    /**
     * Holds at most one progress dialog; null means none is showing, which showProgressDialog and
     * dismissProgressDialog both rely on.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Index 0 is a placeholder prompt that onClick rejects as a type, so only the other two
     * entries can be saved.
     */
    public String[] tripTypes = {"Trip type", "Business", "Personal"};
    /**
     * Built on the main looper, so messages posted by the observers are handled on the UI thread,
     * where toasts and fragment transactions are allowed.
     */
    public Handler handler = new ConsolidateTripHandler(ConsolidateTripDialogFragment.this, Looper.getMainLooper());

    public EditText tripNameField;
    public Spinner tripTypeSpinner;

    public String vehicleUserMapId;
    /**
     * Stays null when the fragment has no arguments; otherwise it is read from the "trIds" key in
     * onCreateView.
     */
    public ArrayList<String> tripIds;
    /**
     * Set only when OK is pressed, then read by the handler when it builds the merge request.
     */
    public String tripName, tripType;


    void dismissProgress() {
        dismissProgressDialog();
    }

    ArrayList getTripIds() {
        return tripIds;
    }


    MainActivity getMainActivity() {
        return activity;
    }

    String getVehicleUserMapId() {
        return vehicleUserMapId;
    }

    String getTripName() {
        return tripName;
    }

    String getTripType() {
        return tripType;
    }

    MConnectApplication getApplication() {
        return application;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is MainActivity; any other host throws a ClassCastException
        // here.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_consolidate_trip_dialog, container, false);
        tripNameField = rootView.findViewById(R.id.consolidate_trip_name);
        tripTypeSpinner = rootView.findViewById(R.id.consolidate_trip_type);
        TextView cancelBtn = rootView.findViewById(R.id.cancelBtn);
        TextView okBtn = rootView.findViewById(R.id.okBtn);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        tripTypeSpinner.setOnItemSelectedListener(this);

        //Add Data into the Adapter
        ArrayAdapter<String> aa = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, tripTypes);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Set Adapter to Spinner
        tripTypeSpinner.setAdapter(aa);
        tripNameField.addTextChangedListener(this);

        application = MConnectApplication.instance;

        // Falls back to an empty string when the preference is not set.
        vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");

        if (getArguments() != null) {
            tripIds = getArguments().getStringArrayList("trIds");
        }

        // Removes the title bar, makes the background transparent so only the inflated layout is
        // visible, and stops taps outside from closing the dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.okBtn:
                tripName = tripNameField.getText().toString();
                tripType = tripTypeSpinner.getSelectedItem().toString();
                DebugLog.logDebug(TAG, "saveManualTrip : trip name :" + tripName + ", " +
                        "trip type :" + tripType);
                // True when the name is empty or the spinner still shows the placeholder. For
                // example, name "Work" with "Trip type" selected gets the generic error toast,
                // while an empty name gets the missing-name toast whatever the type.
                if (!(!tripName.isEmpty() && !tripType.equals(tripTypes[0]))) {
                    if (tripName.isEmpty()) {
                        Toast.makeText(getMainActivity(), getMainActivity().getResources()
                                .getString(R.string.manual_trip_create_no_trip_name),
                                Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getMainActivity(), getMainActivity().getResources()
                                .getString(R.string.manual_trip_create_error_msg),
                                Toast.LENGTH_SHORT).show();

                } else {
                    // The label check result goes to ResultForwardObserver, which forwards it to
                    // handler as message 0. The observation is tied to the activity's lifecycle,
                    // not the dialog's.
                    getApplication().getAppSession()
                            .checkConsolidateTripLabel(vehicleUserMapId, tripName)
                            .observe(activity, new ResultForwardObserver(this));
                    // Closes the dialog at once; the rest of the flow runs in the handler using
                    // the fields already stored on this fragment.
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // Fires only when the length equals exactly 15, for example on typing the fifteenth
        // character or deleting from 16 back to 15, and not on every change past that.
        if (tripNameField.length() == 15) {
            Toast.makeText(getMainActivity(), getMainActivity().getResources()
                    .getString(R.string.trip_report_name_length_exceed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the progress dialog from staying on screen after the fragment pauses.
        dismissProgressDialog();
    }

    /**
     * Does nothing when activity is null or no dialog is showing. Clearing the field lets
     * showProgressDialog create a new one later.
     */
    public final void dismissProgressDialog() {
        if (activity != null) {
            if (progressDialog == null)
                return;
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Creates a non-cancelable dialog only if none exists and the activity is present and not
     * finishing, so repeated calls never stack dialogs.
     */
    void showProgressDialog() {
        if (activity != null &&
                !activity.isFinishing() &&
                progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(activity.getResources().getString(R.string.please_wait_msg));
            progressDialog.show();
        }
    }

}
