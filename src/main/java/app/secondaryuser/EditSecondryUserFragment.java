/*
 * Edits an existing secondary user: name, mobile number, e-mail, relationship, and four alerts
 * (overspeed, low fuel, geofence, tow away), each with an SMS and an e-mail checkbox. onCreateView
 * binds the views, wires package-level listener classes that receive this fragment, and fills the
 * form from the host activity's SecondryUser. Each alert's two checkboxes are encoded as one int
 * by computeAlertState (0 none, 5 both, 6 SMS, 7 e-mail); the loaded codes are kept as baselines,
 * and the update methods compare against them through eight shared dirty flags that enable or
 * disable the submit button. Submitting builds a JSON body that ApiRepository sends, and the reply
 * is posted to a Handler that shows it in a one-button dialog. A separate path runs from a
 * confirmation dialog through the READ_CONTACTS permission and the system contact picker, then
 * fills the form from the chosen contact. The static accessors at the end expose fields and
 * helpers to the listener classes.
 */
package app.secondaryuser;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.SecondryUser;

import app.api.ApiRepository;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import app.dialog.InputValidator;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;

/**
 * Implements View.OnClickListener only for the phone-book icon; every other view gets its own
 * listener object that is built with this fragment.
 */
public class EditSecondryUserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag passed to every DebugLog call in this class.
     */
    public static final String TAG = "d.f.a.j.c.J";

    /**
     * Host activity, cast to BaseActivity in onAttach and again in onActivityCreated. A host of
     * any other type makes the cast throw ClassCastException. It supplies resources, the selected
     * secondary user, dialogs and the submit-state callback setConnected.
     */
    public BaseActivity activity2;


    public Spinner relationSpinner;
    public CheckBox overSpeedEmail,
            overSpeedSms, lowFuelEmail, lowFuelSms, geofenceEmail, geofenceSms,
            towAwayEmail, towAwaySms, expandArrowOverSpeed;
    /**
     * Index 0 is the placeholder that isRelationSelected rejects. The order must match the
     * relation-to-position chain in onCreateView and the position lookup in
     * RelationSelectListener: Father 1, Mother 2, Son 3, Daughter 4, Spouse 5, Other 6.
     */
    public String[] relationOptions = {"Select Relationship", "Father", "Mother", "Son",
            "Daughter", "Spouse", "Other"};
    public EditText fullNameInput;
    public EditText mobileInput, emailInput;
    public View overspeedLayout;
    public View lowFuelLayout;
    public View geofencingLayout;
    public View towAwayLayout;
    public TextView alertPermissionText;
    public Handler handler;

    /**
     * Cached form values. The text watchers update them while the user types, submitForm
     * overwrites all three from the inputs, and submitVehicleUpdate reads them into the request.
     * The alert click listeners validate the cached email, not the widget text.
     */
    public String fullName, mobileNumber, email;
    public String selectedRelation;
    /**
     * Baseline alert codes (0, 5, 6 or 7) of the four alerts as loaded. updateAlertSubmitState
     * compares the user's current code with these values to decide whether an alert is dirty.
     */
    public int overSpeedState, lowFuelState, geofenceState, towAwayState;
    /**
     * Eight change flags shared by updateSubmitState and updateAlertSubmitState. Each method
     * writes its own four of them but checks all eight, so the submit button stays enabled while
     * any one is true.
     */
    public boolean towAwayEmailDirty, towAwaySmsDirty, geofenceSmsDirty,
            geofenceEmailDirty, lowFuelSmsDirty, lowFuelEmailDirty, overSpeedSmsDirty,
            overSpeedEmailDirty;
    public Button submitButton;
    public SecondryUser secondryUser;
    public ProgressDialog progressDialog;
    public Dialog contactDialog, permissionDialog, messageDialog;
    /**
     * Raw alert values from the saved user properties. The expand and toggle listeners check
     * whether each is positive before they consider showing that alert's layout.
     */
    public int overSpeedVal, towVal, lowFuelVal, geoFenceVal;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater
                .inflate(R.layout.fragment_edit_secondry_user, container, false);

        // Without this call the system does not call onCreateOptionsMenu for this fragment, and
        // the info menu item would not get its click listener.
        setHasOptionsMenu(true);

        // Set by the host before this screen opens. When it is null the else branch below shows a
        // toast and the form stays empty.
        secondryUser = activity2.getSecondaryUser();
        alertPermissionText = (TextView) view.findViewById(R.id.tv_set_alert_permission);
        fullNameInput = (EditText) view.findViewById(R.id.et_full_name);
        // Each watcher receives the fragment and reaches its fields through the static accessors
        // at the bottom of the class.
        fullNameInput.addTextChangedListener(new app.secondaryuser.UserTextWatcher(this));
        mobileInput = (EditText) view.findViewById(R.id.et_mobile_number);
        mobileInput.addTextChangedListener(new app.secondaryuser.MobileTextWatcher(this));
        emailInput = (EditText) view.findViewById(R.id.et_email_id);
        emailInput.addTextChangedListener(new app.secondaryuser.EmailTextWatcher(this));
        expandArrowOverSpeed = (CheckBox) view.findViewById(R.id
                .cb_expand_arrow_over_speed);
        overSpeedEmail = (CheckBox) view.findViewById(R.id.cb_over_speed_email);
        overSpeedSms = (CheckBox) view.findViewById(R.id.cb_over_speed_sms);
        overSpeedEmail.setOnClickListener(new app.secondaryuser.PrimaryEmailAlertClickListener(this));
        overSpeedSms.setOnClickListener(new app.secondaryuser.PrimaryAlertClickListener(this));
        // These baselines are read again after setAlertCheckboxes applies the saved values further
        // down. They therefore hold the saved switch states, and updateAlertSubmitState
        // compares the user's choices against them.
        overSpeedState = computeAlertState(overSpeedSms.isChecked(), overSpeedEmail.isChecked());
        // Baselines are taken here while the boxes still show their layout state. They are
        // recomputed after the saved values have been applied.
        lowFuelEmail = (CheckBox) view.findViewById(R.id.cb_low_fuel_email);
        lowFuelSms = (CheckBox) view.findViewById(R.id.cb_low_fuel_sms);
        lowFuelEmail.setOnClickListener(new app.secondaryuser.SecondaryEmailAlertClickListener(this));
        lowFuelSms.setOnClickListener(new app.secondaryuser.SecondaryAlertClickListener(this));
        lowFuelState = computeAlertState(lowFuelSms.isChecked(), lowFuelEmail.isChecked());
        geofenceEmail = (CheckBox) view.findViewById(R.id.cb_geofence_email);
        geofenceSms = (CheckBox) view.findViewById(R.id.cb_geofence_sms);
        geofenceEmail.setOnClickListener(new app.secondaryuser.TertiaryEmailAlertClickListener(this));
        geofenceSms.setOnClickListener(new app.secondaryuser.EmailSwitchClickListener(this));
        geofenceState = computeAlertState(geofenceSms.isChecked(), geofenceEmail.isChecked());
        towAwayEmail = (CheckBox) view.findViewById(R.id.cb_towaway_email);
        towAwaySms = (CheckBox) view.findViewById(R.id.cb_towaway_sms);
        towAwayEmail.setOnClickListener(new app.secondaryuser.AlertSwitchClickListener(this));
        towAwaySms.setOnClickListener(new app.secondaryuser.SmsSwitchClickListener(this));
        towAwayState = computeAlertState(towAwaySms.isChecked(), towAwayEmail.isChecked());
        overspeedLayout = view.findViewById(R.id.rl_overspeed);
        geofencingLayout = view.findViewById(R.id.rl_geofencing_alert);
        lowFuelLayout = view.findViewById(R.id.rl_lowfuel);
        towAwayLayout = view.findViewById(R.id.rl_tow_away_alert);

        // Tapping the alert-permission text is a second way to expand or collapse the alert
        // section, alongside the arrow checkbox.
        alertPermissionText.setOnClickListener(new app.secondaryuser.ToggleClickListener(this));

        relationSpinner = (Spinner) view.findViewById(R.id.spn_relation);

        relationSpinner.setOnItemSelectedListener(new app.secondaryuser.RelationSelectListener(this));
        // The touch listener sees spinner touches before the spinner handles them, so the keyboard
        // can be hidden before the drop-down opens.
        relationSpinner.setOnTouchListener(new app.secondaryuser.FormTouchListener(this));

        // The same row layout serves both the closed spinner and its drop-down rows.
        final ArrayAdapter<String> relationAdapter = new ArrayAdapter<String>(activity2,
                R.layout.spinner_item,
                relationOptions);
        relationAdapter.setDropDownViewResource(R.layout.spinner_item);
        relationSpinner.setAdapter(relationAdapter);

        expandArrowOverSpeed.setOnClickListener(new app.secondaryuser.VisibilityClickListener(this));

        // All four alert layouts start hidden. Only the expand arrow and the permission text
        // change their visibility later.
        overspeedLayout.setVisibility(View.GONE);
        lowFuelLayout.setVisibility(View.GONE);
        geofencingLayout.setVisibility(View.GONE);
        towAwayLayout.setVisibility(View.GONE);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new app.secondaryuser.SubmitClickListener(this));

        if (secondryUser != null) {
            fullNameInput.setText(secondryUser.getSecUser());
            emailInput.setText(secondryUser.getSecEmail());
            mobileInput.setText(secondryUser.getSecMobile());
            // The stored relation is matched without regard to case, so "spouse" gives position 5.
            // A value not in the list leaves position 0, the placeholder, and submit is blocked
            // until the user picks a relationship.
            int position = 0;
            String selectedRelation = secondryUser.getSecRelation();
            if (selectedRelation.equalsIgnoreCase("Father")) {
                position = 1;
            } else if (selectedRelation.equalsIgnoreCase("Mother")) {
                position = 2;
            } else if (selectedRelation.equalsIgnoreCase("Son")) {
                position = 3;
            } else if (selectedRelation.equalsIgnoreCase("Daughter")) {
                position = 4;
            } else if (selectedRelation.equalsIgnoreCase("Spouse")) {
                position = 5;
            } else if (selectedRelation.equalsIgnoreCase("Other")) {
                position = 6;
            }
            relationSpinner.setSelection(position);
            // Holds the stored relation string exactly as saved until the user or the spinner
            // selection callback replaces it with an entry from relationOptions.
            this.selectedRelation = secondryUser.getSecRelation();

            // Kept so the expand listeners can decide which alert sections apply. A value of 0
            // means that alert is off for this user.
            geoFenceVal = secondryUser.getSecondryUserProperties().getGeoFenceVal();
            towVal = secondryUser.getSecondryUserProperties().getTowVal();
            lowFuelVal = secondryUser.getSecondryUserProperties().getLowFuelVal();
            overSpeedVal = secondryUser.getSecondryUserProperties().getOverSpeedVal();

            // Maps each saved code onto its e-mail and SMS checkboxes. For example, a saved 6
            // checks SMS only. Any value other than 0, 5, 6 or 7 leaves the boxes as they were.
            setAlertCheckboxes(secondryUser.getSecondryUserProperties()
                    .getOverSpeedVal(), overSpeedEmail, overSpeedSms);
            setAlertCheckboxes(secondryUser.getSecondryUserProperties()
                    .getLowFuelVal(), lowFuelEmail, lowFuelSms);
            setAlertCheckboxes(secondryUser.getSecondryUserProperties()
                    .getGeoFenceVal(), geofenceEmail, geofenceSms);
            setAlertCheckboxes(secondryUser.getSecondryUserProperties()
                    .getTowVal(), towAwayEmail, towAwaySms);
            // Recomputing after setAlertCheckboxes makes each baseline equal the saved code. A
            // saved 6 shows as SMS checked and e-mail unchecked, which encodes back to 6.
            overSpeedState = computeAlertState(overSpeedSms.isChecked(), overSpeedEmail.isChecked());
            lowFuelState = computeAlertState(lowFuelSms.isChecked(), lowFuelEmail.isChecked());
            geofenceState = computeAlertState(geofenceSms.isChecked(), geofenceEmail.isChecked());
            towAwayState = computeAlertState(towAwaySms.isChecked(), towAwayEmail.isChecked());


        } else {
            // Shown when the host has no secondary user. The fields stay blank and no baselines or
            // alert values are loaded.
            Toast.makeText(activity2, activity2.getResources()
                    .getString(R.string.edit_secondry_user_no_data), Toast.LENGTH_SHORT).show();
        }
        ImageView phoneBookContact = (ImageView) view.findViewById(R.id.phone_book_contact);
        // Routed to this fragment's own onClick, which opens the contact-selection confirmation
        // dialog.
        phoneBookContact.setOnClickListener(this);
        // Handler pops the screen on a saved update (1) and shows other messages in a dialog (2).
        handler = new app.secondaryuser.ScreenMessageHandler(this, Looper.getMainLooper());
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity is non-null once super.onAttach has run, so the cast here gives the host
        // early enough for onCreateView.
        activity2 = (BaseActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reassigns the same host reference after the activity has finished its own onCreate.
        activity2 = (BaseActivity) getActivity();
    }


    /**
     * This is used to handle Click Events called on View.
     *
     * @param v View which got clicked.
     */
    @Override
    public void onClick(final View v) {

        // The phone-book icon is the only view registered with this listener, so any other id is
        // ignored.
        if (v.getId() == R.id.phone_book_contact) {
            // Hides the keyboard first so it does not sit over the dialog.
            AppUtils.hideKeyboard(activity2, activity2.getCurrentFocus());
            // Guards against showing a dialog on a finishing activity, which the window manager
            // would reject.
            if (null != activity2 && !activity2.isFinishing()) {
                activity2.getResources().getString(R.string
                        .dialog_text_select_contact_from_contactlist);
                // YES and NO get listener objects built with this fragment. The YES listener reads
                // contactDialog back through getContactDialog, so the field must be assigned
                // before the dialog can be clicked.
                contactDialog = DialogFactory.createContactSelectionDialog(activity2,
                        activity2.getResources().getString(R.string.YES),
                        new app.secondaryuser.DismissAndRefreshListener(this), activity2.getResources()
                                .getString(R.string.NO), new app.secondaryuser.EditUserContactDismissListener(this));
                contactDialog.show();
            }
        }
    }


    /**
     * Opens the contact picker, or requests the contacts permission if it is not granted yet.
     */
    public void openContactPicker() {

        AppUtils.hideKeyboard(activity2, activity2.getCurrentFocus());
        // With the permission granted, the picker opens right away under request code 101.
        // Otherwise the permission request uses code 100, and onRequestPermissionsResult resumes
        // the flow.
        if (ContextCompat.checkSelfPermission(activity2, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {

            DebugLog.logDebug(TAG, "readContactFromContactList");
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts
                    .CONTENT_URI), 101);

        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        /**
         * Dismiss permission Dialog.
         */
        if (null != permissionDialog) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        // Code 101 is the contact picker started by openContactPicker or
        // onRequestPermissionsResult.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                if (contactData != null) {

                    // Only the id, display name and phone flag are needed from the picked contact
                    // row. The id keys the follow-up e-mail and phone queries.
                    String phoneProjection[] =
                            new String[]{ContactsContract.Contacts._ID,
                                    ContactsContract.Contacts.DISPLAY_NAME,
                                    ContactsContract.Contacts.HAS_PHONE_NUMBER,};
                    Cursor contactCursor =
                            activity2.getContentResolver().query(contactData, phoneProjection,
                                    null, null, null);

                    // An empty or missing cursor leaves the form untouched. An empty cursor is
                    // still closed in the else branch.
                    if (null != contactCursor && contactCursor.moveToFirst()) {
                        String name = contactCursor.getString(contactCursor.getColumnIndex
                                (ContactsContract.Contacts.DISPLAY_NAME));
                        String contactId = contactCursor.getString(contactCursor
                                .getColumnIndex(ContactsContract
                                        .Contacts._ID));
                        // HAS_PHONE_NUMBER is 0 or 1 in the contacts provider, so the phone query
                        // runs only for contacts with at least one number.
                        int numberCount = contactCursor.getInt(contactCursor
                                .getColumnIndex(ContactsContract
                                        .Contacts.HAS_PHONE_NUMBER));

                        String email = "";
                        // Only the first e-mail row of the contact is used. Without one, email
                        // stays "" and the e-mail field is cleared below.
                        Cursor emailCursor = activity2.getContentResolver()
                                .query(ContactsContract
                                        .CommonDataKinds.Email.CONTENT_URI, null, ContactsContract
                                        .CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]
                                        {contactId}, null);

                        if (emailCursor != null && emailCursor.moveToFirst()) {
                            email = emailCursor.getString(emailCursor.getColumnIndex
                                    (ContactsContract.CommonDataKinds.Email.DATA));
                            emailCursor.close();
                        } else if (emailCursor != null) {
                            emailCursor.close();
                        }
                        String phone = "";

                        if (numberCount > 0) {
                            // Only the first phone row is taken. A contact with several numbers
                            // gets whichever row the provider returns first.
                            Cursor phoneCursor = activity2.getContentResolver()
                                    .query(ContactsContract
                                            .CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract
                                            .CommonDataKinds.Phone.CONTACT_ID + " = ?", new
                                            String[]{contactId,}, null);

                            if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                phone = phoneCursor.getString(phoneCursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                phoneCursor.close();
                            } else if (phoneCursor != null) {
                                phoneCursor.close();
                            }

                        }

                        /**
                         * Validation for Contact Name with special characters,emojis
                         * and Validation for Contact Number.
                         */
                        DebugLog.logDebug(TAG, "isValidContactNumber : phone :" + phone);
                        // The number is normalized before the check. Only a number that passes
                        // startsWithValidDigit is written into the form, and the name is
                        // considered only in that case.
                        phone = InputValidator.normalizePhone(phone);
                        if (InputValidator.startsWithValidDigit(phone)) {
                            // setText fires the mobile watcher, which collapses the alert section
                            // and validates the number again.
                            mobileInput.setText(phone);
                            DebugLog.logDebug(TAG, "isInvalidSpecialCharacterInContactName :" +
                                    " name :" + name);
                            // A name containing anything InputValidator counts as non-alphanumeric
                            // is not copied. The user gets a dialog instead, and the number stays
                            // filled in.
                            if (!InputValidator.hasNonAlphanumeric(name)) {
                                fullNameInput.setText(name);
                            } else {

                                Message message = Message.obtain();
                                // The handler shows obj in a one-button dialog for what 2.
                                message.what = 2;
                                message.obj = activity2.getResources().getString(R.string
                                        .error_allowed_contact_name_sec_user);
                                handler.sendMessage(message);
                            }

                        } else {
                            // A rejected number fills neither the mobile nor the name field. Only
                            // the error dialog is posted.
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = activity2.getResources().getString(R.string
                                    .error_invalid_contact_number_sec_user);
                            handler.sendMessage(message);
                        }
                        // The e-mail is written whatever the outcome of the number check, and its
                        // watcher runs as well.
                        emailInput.setText(email);
                        // Collapses the alerts because a new e-mail or number can change which
                        // alert choices are allowed.
                        resetAlertSection(false);
                        contactCursor.close();
                    } else if (null != contactCursor) {
                        contactCursor.close();
                    }

                }
            }

            /**
             * Returning from the app settings screen requests the READ_CONTACTS
             * runtime permission again.
             */

        } else if (requestCode == 102)

        {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The two menu items belong to other screens and are hidden here. The info item is shown,
        // and its action view opens the alert information dialog.
        menu.findItem(R.id.action_consolidate_trip).setVisible(false);
        menu.findItem(R.id.action_gsm_signal).setVisible(false);
        final View menu_information = menu.findItem(R.id.action_information).setVisible(true)
                .getActionView();
        menu_information.setOnClickListener(new app.secondaryuser.ManageInfoClickListener(this));
    }

    /**
     * Handler will show the received message in a dialog.
     */
    private class ScreenMessageHandler extends Handler {
        /**
         * Messages are handled on the looper passed in, which lets background callbacks post UI
         * work.
         */
        ScreenMessageHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Every message goes to the dialog, whatever its what code.
            showMessageDialog(msg);
        }
    }


    /**
     * This class is used to validate the full name input.
     */
    private class UserTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // Typing any character clears an earlier error on the full-name field.
            if (s.length() > 0) {
                fullNameInput.setError(null);
                if (!isNotBlank(fullNameInput.getText().toString())) {
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The watcher removes itself so the setText("") calls below do not call it again. Each
            // of the three exits re-adds it before returning.
            fullNameInput.removeTextChangedListener(this);

            if (fullNameInput.getText().toString().isEmpty()) {
                fullNameInput.setText("");
                fullNameInput.addTextChangedListener(this);
                fullNameInput.setError("Enter Full Name");
                return;
            }
            // Whitespace-only text counts as empty. For example, "   " trims to "", isNotBlank
            // returns false, and the field is cleared and shows Enter Full Name.
            if (!isNotBlank(fullNameInput.getText().toString())) {
                fullNameInput.setText("");
                fullNameInput.addTextChangedListener(this);
                fullNameInput.setError("Enter Full Name");
                return;
            }
            fullNameInput.addTextChangedListener(this);
        }
    }

    /**
     * This class is used to validate the e-mail input.
     */
    private class EmailTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher is removed before any setText here. On the invalid path it is re-added
            // before returning, and afterTextChanged removes and re-adds it again on every path.
            emailInput.removeTextChangedListener(this);


            // Any change to the e-mail collapses the alert section, because the e-mail alert
            // checks depend on this field.
            resetAlertSection(false);
            if (s.length() > 0) {
                emailInput.setError(null);
                email = emailInput.getText().toString();
                // Any non-empty text that isValidEmailFor rejects is cleared and marked Invalid
                // E-mail Address, with the cached email still holding the rejected text.
                if (!isValidEmailFor(email)) {
                    emailInput.setText("");
                    emailInput.addTextChangedListener(this);
                    emailInput.setError("Invalid E-mail Address");
                    return;
                }
            } else if (isEmailEmpty() && !mobileInput.getText().toString().isEmpty()) {
                emailInput.setError(null);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

            emailInput.removeTextChangedListener(this);

            // Both fields empty while the e-mail field has focus is the only case that asks for an
            // e-mail address or a mobile number.
            if (isEmailEmpty() && emailInput.isFocused() && mobileInput.getText().toString()
                    .isEmpty()) {
                emailInput.addTextChangedListener(this);
                emailInput.setError("Enter E-mail Address/Mobile Number");
                return;
            }
            if (isEmailEmpty() && emailInput.isFocused() && !mobileInput.getText().toString()
                    .isEmpty()) {
                emailInput.addTextChangedListener(this);
                return;
            }
            // Validates the editable text s rather than the cached email, and flags the field
            // without clearing it.
            if (!isValidEmailFor(s.toString())) {
                emailInput.addTextChangedListener(this);
                emailInput.setError("Invalid E-mail Address");
                return;
            }
            emailInput.addTextChangedListener(this);
        }
    }

    /**
     * This class is used to validate the mobile number input.
     */
    private class MobileTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the e-mail watcher. It removes itself, collapses the alerts, and re-adds
            // itself only on the invalid path.
            mobileInput.removeTextChangedListener(this);

            resetAlertSection(false);

            if (s.length() > 0) {
                mobileInput.setError(null);
                mobileNumber = mobileInput.getText().toString();
                // Non-empty text that isValidMobileFor rejects is cleared and flagged.
                // mobileNumber has already been set to the rejected text at this point.
                if (!isValidMobileFor(mobileNumber)) {
                    mobileInput.setText("");
                    mobileInput.addTextChangedListener(this);
                    mobileInput.setError("Invalid Phone Number");
                    return;
                }
            } else if (mobileInput.getText().toString().isEmpty() && !isEmailEmpty()) {
                // Clearing the number while an e-mail is present stores "" as the cached number
                // and removes the error.
                mobileNumber = mobileInput.getText().toString();
                mobileInput.setError(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            mobileInput.removeTextChangedListener(this);

            // An empty number is an error only when the field has focus and the e-mail is also
            // empty, the same rule the e-mail watcher applies from its side.
            if (mobileInput.getText().toString().isEmpty() && mobileInput.isFocused() && isEmailEmpty
                    ()) {
                mobileInput.addTextChangedListener(this);
                mobileInput.setError("Enter E-mail Address/Mobile Number");

                return;
            }
            if (mobileInput.getText().toString().isEmpty() && mobileInput.isFocused() &&
                    !isEmailEmpty()) {
                mobileInput.addTextChangedListener(this);
                return;
            }
            if (!isValidMobileFor(s.toString())) {
                mobileInput.addTextChangedListener(this);
                mobileInput.setError("Invalid Phone Number");
                return;
            }
            mobileInput.addTextChangedListener(this);
        }
    }

    /**
     * A mobile number is valid when it has 10 digits and does not start with 0.
     */
    public final boolean isValidMobileFor(String mobile) {
        // Checks only the length and the first character. "9876543210" passes, while "0123456789"
        // and "98765" fail. Empty input returns false before startsWith runs.
        if (mobile.isEmpty())
            return false;
        else
            return !mobile.startsWith("0") && mobile.length() == 10;
    }


    public final boolean isValidEmailFor(String email) {
        return email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public final boolean isNotBlank(final String text) {
        // Returns true for null and for any text with a non-space character. It returns false for
        // "" and "   ".
        return text == null || !text.trim().isEmpty();
    }

    public final boolean isEmailEmpty() {
        // Reads the live widget text, not the cached email field, so it reflects what the user
        // sees right now.
        return emailInput.getText().toString().isEmpty();
    }

    /**
     * This class is used to handle the click event of overspeed email switch.
     */
    private class PrimaryEmailAlertClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // A CheckBox toggles before its click listener runs, so isChecked here is the state
            // the user just chose.
            boolean isChecked = overSpeedEmail.isChecked();
            int state = computeAlertState(overSpeedSms.isChecked(), isChecked);
            // Codes 5 and 7 are the two that include e-mail. Either one needs a non-empty e-mail
            // field and a cached email that passes validation; otherwise the clicked box is
            // unchecked and the dirty flags are left alone.
            if (state == 5 || state == 7) {
                if (isEmailEmpty()) {
                    Toast.makeText(activity2, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                    overSpeedEmail.setChecked(false);
                    return;
                }
                if (!isValidEmailFor(email)) {
                    Toast.makeText(activity2, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                    overSpeedEmail.setChecked(false);
                    return;
                }
            }
            // The single true flag marks this as the overspeed alert for updateAlertSubmitState.
            // The baseline is overSpeedState.
            updateAlertSubmitState(state, overSpeedState, true,
                    false, false, false);

        }
    }

    /**
     * This class is used to handle the click event of overspeed sms switch.
     */
    private class PrimaryAlertClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            boolean isChecked = overSpeedSms.isChecked();
            int state = computeAlertState(isChecked, overSpeedEmail.isChecked());
            // The SMS box also goes through the e-mail check. With e-mail already on, ticking SMS
            // gives 5, and if the e-mail field is empty it is the SMS box that gets unchecked.
            if (state == 5 || state == 7) {
                if (isEmailEmpty()) {
                    Toast.makeText(activity2, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                    overSpeedSms.setChecked(false);
                    return;
                }
                if (!isValidEmailFor( email)) {
                    Toast.makeText(activity2, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                    overSpeedSms.setChecked(false);
                    return;
                }
            }
            updateAlertSubmitState(state, overSpeedState, true,
                    false, false, false);
        }
    }

    /**
     * This class is used to handle the click event of low fuel email switch.
     */
    private class SecondaryEmailAlertClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            boolean isChecked = lowFuelEmail.isChecked();
            // Same check as the overspeed listener, applied to the low fuel pair. A failed check
            // unchecks lowFuelEmail.
            int state = computeAlertState(lowFuelSms.isChecked(), isChecked);
            if (state == 5 || state == 7) {
                if (isEmailEmpty()) {
                    Toast.makeText(activity2, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                    lowFuelEmail.setChecked(false);
                    return;

                }
                if (!isValidEmailFor(email.toString())) {
                    Toast.makeText(activity2, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                    lowFuelEmail.setChecked(false);
                    return;
                }
            }
            updateAlertSubmitState(state, lowFuelState, false,
                    true, false, false);
        }
    }

    /**
     * This class is used to handle the click event of lowfuel sms switch.
     */
    private class SecondaryAlertClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            boolean isChecked = lowFuelSms.isChecked();
            // Ticking SMS while low-fuel e-mail is on gives 5, so an empty or invalid e-mail
            // reverts this SMS box.
            int state = computeAlertState(isChecked, lowFuelEmail.isChecked());
            if (state == 5 || state == 7) {
                if (isEmailEmpty()) {
                    Toast.makeText(activity2, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                    lowFuelSms.setChecked(false);
                    return;
                }
                if (!isValidEmailFor( email)) {
                    Toast.makeText(activity2, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                    lowFuelSms.setChecked(false);
                    return;
                }
            }
            updateAlertSubmitState(state, lowFuelState, false,
                    true, false, false);
        }
    }

    /**
     * This class is used to handle the click event of geofence email switch.
     */
    private class TertiaryEmailAlertClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            boolean isChecked = geofenceEmail.isChecked();
            // Geofence e-mail box. It reverts itself when the code includes e-mail and the e-mail
            // is missing or fails validation.
            int state = computeAlertState(geofenceSms.isChecked(), isChecked);
            if (state == 5 || state == 7) {
                if (isEmailEmpty()) {
                    Toast.makeText(activity2, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                    geofenceEmail.setChecked(false);
                    return;
                }
                if (!isValidEmailFor( email)) {
                    Toast.makeText(activity2, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                    geofenceEmail.setChecked(false);
                    return;
                }
            }
            updateAlertSubmitState(state, geofenceState, false,
                    false, true, false);
        }
    }

    /**
     * This class is used to handle the click event of geofence sms switch.
     */
    private class EmailSwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            boolean isChecked = geofenceSms.isChecked();
            // Geofence SMS box. It is checked against the e-mail in the same way whenever the
            // resulting code is 5.
            int state = computeAlertState(isChecked, geofenceEmail.isChecked());
            if (state == 5 || state == 7) {
                if (isEmailEmpty()) {
                    Toast.makeText(activity2, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                    geofenceSms.setChecked(false);
                    return;
                }
                if (!isValidEmailFor( email)) {
                    Toast.makeText(activity2, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                    geofenceSms.setChecked(false);
                    return;
                }
            }
            updateAlertSubmitState(state, geofenceState, false,
                    false, true, false);
        }
    }

    /**
     * This class is used to handle the click event of tow away sms switch.
     */
    private class SmsSwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            boolean isChecked = towAwaySms.isChecked();
            // Tow-away SMS box. The fourth flag selects the tow-away dirty flag, with towAwayState
            // as the baseline.
            int state = computeAlertState(isChecked, towAwayEmail.isChecked());
            if (state == 5 || state == 7) {
                if (isEmailEmpty()) {
                    Toast.makeText(activity2, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                    towAwaySms.setChecked(false);
                    return;
                }
                if (!isValidEmailFor( email)) {
                    Toast.makeText(activity2, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                    towAwaySms.setChecked(false);
                    return;
                }
            }
            updateAlertSubmitState(state, towAwayState, false,
                    false, false, true);
        }
    }

    /**
     * This class is used to handle the click event of tow away email switch.
     */
    private class AlertSwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            boolean isChecked = towAwayEmail.isChecked();
            // Tow-away e-mail box. A code of 5 or 7 needs a usable e-mail, or this box is
            // unchecked again.
            int state = computeAlertState(towAwaySms.isChecked(), isChecked);
            if (state == 5 || state == 7) {
                if (isEmailEmpty()) {
                    Toast.makeText(activity2, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                    towAwayEmail.setChecked(false);
                    return;
                }

                if (!isValidEmailFor(email)) {
                    Toast.makeText(activity2, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                    towAwayEmail.setChecked(false);
                    return;
                }
            }
            updateAlertSubmitState(state, towAwayState, false, false,
                    false, true);
        }
    }


    /**
     * This class is used to handle the Click event for Info Menu.
     */
    private class ManageInfoClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {

            openAlertInfo();
        }
    }

    /**
     * This method is used to show the Alert Info dialog.
     */
    private void openAlertInfo() {

        // Skips the dialog while the host is finishing, because the window could not be shown.
        if (activity2 != null && !activity2.isFinishing()) {
            DialogFactory.createInfoDialog(activity2, activity2.getResources().getString(R.string.manage_user_information)).show();
        }
    }


    /**
     * This class is used to handle the toggle of alert screen view.
     */
    private class ToggleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The text is not the checkbox, so the arrow's checked state is flipped in code. When
            // it was checked, the section collapses.
            boolean isChecked = expandArrowOverSpeed.isChecked();
            if (isChecked) {
                expandArrowOverSpeed.setChecked(false);
                resetAlertSection(false);
            } else {
                expandArrowOverSpeed.setChecked(true);

                // Only alerts with a positive saved value are considered for display. An alert
                // saved as 0 has its layout set to GONE.
                if (overSpeedVal > 0) {
                    overspeedLayout.setVisibility(View.VISIBLE);
                    resetAlertSection(true);
                } else {
                    overspeedLayout.setVisibility(View.GONE);
                }
                if (geoFenceVal > 0) {
                    geofencingLayout.setVisibility(View.VISIBLE);
                    resetAlertSection(true);
                } else {
                    geofencingLayout.setVisibility(View.GONE);
                }
                if (towVal > 0) {
                    // The tow-away layout also needs getTowM() to equal 1, not just a positive
                    // tow value.
                    if (secondryUser.getSecondryUserProperties().getTowM() == 1) {
                        towAwayLayout.setVisibility(View.VISIBLE);
                        resetAlertSection(true);
                    } else {
                        towAwayLayout.setVisibility(View.GONE);
                    }
                } else {
                    towAwayLayout.setVisibility(View.GONE);
                }
                if (lowFuelVal > 0) {
                    lowFuelLayout.setVisibility(View.VISIBLE);
                    resetAlertSection(true);
                } else {
                    lowFuelLayout.setVisibility(View.GONE);
                }


            }

        }
    }

    /**
     * This class is used to handle the click event of the expand arrow.
     */
    private class VisibilityClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The arrow is a CheckBox, so the click has already toggled it. Checked means the user
            // is expanding the section.
            boolean isChecked = expandArrowOverSpeed.isChecked();
            if (isChecked) {
                if (overSpeedVal > 0) {
                    overspeedLayout.setVisibility(View.VISIBLE);
                    resetAlertSection(true);
                } else {
                    overspeedLayout.setVisibility(View.GONE);
                    resetAlertSection(false);
                }
                if (geoFenceVal > 0) {
                    geofencingLayout.setVisibility(View.VISIBLE);
                    resetAlertSection(true);
                } else {
                    geofencingLayout.setVisibility(View.GONE);
                    resetAlertSection(false);
                }
                if (towVal > 0) {
                    if (secondryUser.getSecondryUserProperties().getTowM() == 1) {
                        towAwayLayout.setVisibility(View.VISIBLE);
                        resetAlertSection(true);
                    } else {
                        towAwayLayout.setVisibility(View.GONE);
                        resetAlertSection(false);
                    }
                } else {
                    towAwayLayout.setVisibility(View.GONE);
                    resetAlertSection(false);
                }
                if (lowFuelVal > 0) {
                    lowFuelLayout.setVisibility(View.VISIBLE);
                    resetAlertSection(true);
                } else {
                    lowFuelLayout.setVisibility(View.GONE);
                    resetAlertSection(false);
                }


            } else {
                // The collapse path unchecks the arrow and hides all four layouts through
                // resetAlertSection.
                expandArrowOverSpeed.setChecked(false);
                resetAlertSection(false);
            }
        }
    }

    /**
     * Reset alert visibility.
     *
     * @param checkState This value is used to set the expand collapse value.
     */
    public final void resetAlertSection(final boolean checkState) {
        // Sets the arrow to the given state and hides all four alert layouts. The watchers and the
        // contact import pass false to collapse the section.
        expandArrowOverSpeed.setChecked(checkState);
        overspeedLayout.setVisibility(View.GONE);
        lowFuelLayout.setVisibility(View.GONE);
        geofencingLayout.setVisibility(View.GONE);
        towAwayLayout.setVisibility(View.GONE);
    }

    /**
     * This class is used to handle the select event of relation select spinner.
     */
    private class RelationSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view,
                                   final int position, final long id) {
            // The position indexes relationOptions directly. Position 0 stores the placeholder
            // text, which isRelationSelected rejects.
            selectedRelation = relationOptions[position];
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {
            //Do nothing.
        }
    }

    /**
     * This class is used to handle the Touch event of relation  spinner.
     */
    private class FormTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            AppUtils.hideKeyboard(activity2, activity2.getCurrentFocus());
            // Returning false leaves the touch unconsumed, so the spinner still opens after the
            // keyboard is hidden.
            return false;
        }
    }

    /**
     * This class is used to handle the Click of Submit button.
     */
    private class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The relationship is the only field checked before submitForm, which then applies the
            // e-mail rule for alerts.
            if (!isRelationSelected(selectedRelation)) {
                Toast.makeText(activity2, "Please Select Relationship", Toast.LENGTH_SHORT).show();
            } else {
                submitForm();

            }


        }
    }

    private boolean isRelationSelected(String selectedRelation) {
        // Rejects "" and the placeholder "Select Relationship". For example, "Son" passes.
        return !selectedRelation.isEmpty() && !selectedRelation.equals("Select Relationship");
    }

    void submitForm() {

        // The vehicle-user map id comes from preferences and defaults to "" when none is stored.
        String vumId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        // The cached values are refreshed from the widgets so the request carries exactly what is
        // on screen.
        fullName = fullNameInput.getText().toString();
        email = emailInput.getText().toString();
        mobileNumber = mobileInput.getText().toString();
        int overSpeedAlert = computeAlertState(overSpeedSms.isChecked(), overSpeedEmail
                .isChecked());
        int lowFuelAlert = computeAlertState(lowFuelSms.isChecked(), lowFuelEmail.isChecked());
        int geofenceAlert = computeAlertState(geofenceSms.isChecked(), geofenceEmail.isChecked
                ());
        int towAwayAlert = computeAlertState(towAwaySms.isChecked(), towAwayEmail.isChecked());

        // Needs a non-null secondryUser. The id identifies which secondary user the server
        // updates.
        int secUserId = secondryUser.getSecUserId();

        boolean isvalidOverspeedEmail = isAlertEnabled(overSpeedAlert);
        boolean isvalidLowFuelEmail = isAlertEnabled(lowFuelAlert);
        boolean isvalidGeofenceEmail = isAlertEnabled(geofenceAlert);
        boolean isvalidTowaway = isAlertEnabled(towAwayAlert);


        // When no alert uses e-mail the update is sent as it stands. For example, overspeed 6 with
        // the others at 0 is sent even with an empty e-mail. Overspeed 7 with an empty e-mail
        // shows a toast and sends nothing.
        if (!isvalidOverspeedEmail && !isvalidLowFuelEmail && !isvalidGeofenceEmail &&
                !isvalidTowaway) {
            submitVehicleUpdate(vumId, secUserId,
                    overSpeedAlert, lowFuelAlert, geofenceAlert, towAwayAlert);
        } else {
            if (isEmailEmpty()) {
                Toast.makeText(activity2, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
            } else {
                submitVehicleUpdate(vumId, secUserId,
                        overSpeedAlert, lowFuelAlert, geofenceAlert, towAwayAlert);
            }
        }


    }


    /**
     * This is used to set the sms and email switches from an alert value.
     *
     * @param val        Alert value (0 none, 5 both, 6 sms only, 7 email only).
     * @param alertEmail Email switch of the alert.
     * @param alertSms   Sms switch of the alert.
     */
    public final void setAlertCheckboxes(int val, CheckBox alertEmail, CheckBox alertSms) {
        // Inverse of computeAlertState for the four codes. For example, 7 checks e-mail and
        // unchecks SMS, and computeAlertState(false, true) returns 7 again.
        if (val == 0) {
            alertEmail.setChecked(false);
            alertSms.setChecked(false);
        } else if (val == 5) {
            alertEmail.setChecked(true);
            alertSms.setChecked(true);
        } else if (val == 6) {
            alertEmail.setChecked(false);
            alertSms.setChecked(true);
        } else if (val == 7) {
            alertEmail.setChecked(true);
            alertSms.setChecked(false);
        }
    }

    /**
     * This is used to compute the alert state depending on sms and email switches state.
     *
     * @param isSmsChecked   This value is used to store state of sms switch.
     * @param isEmailChecked This value is used to store state of email switch.
     * @return alert value .
     */
    public final int computeAlertState(boolean isSmsChecked, boolean isEmailChecked) {
        // SMS and e-mail both on give 5, SMS alone gives 6, e-mail alone gives 7, and neither
        // gives 0.
        if (isSmsChecked && isEmailChecked) {
            return 5;
        } else if (isSmsChecked && !isEmailChecked) {
            return 6;
        } else if (!isSmsChecked && isEmailChecked) {
            return 7;
        } else if (!isSmsChecked && !isEmailChecked) {
            return 0;
        }

        return -1;
    }

    /**
     * Returns true when the alert value includes e-mail.
     */
    public final boolean isAlertEnabled(int alertVal) {

        // True for the codes that include e-mail (5 and 7). False for 6 (SMS only), 0, and
        // anything else.
        if (alertVal == 5 || alertVal == 7) {
            return true;
        }
        return false;
    }

    /**
     * This is used to handle the update of submit button status.
     *
     * @param currentState This value is used to store current value set by user.
     * @param defaultState This value is used to store default value.
     * @param overspeed    First changed-state flag.
     * @param lowFuel      Second changed-state flag.
     * @param geofence     Third changed-state flag.
     * @param towAway      Fourth changed-state flag.
     */
    public final void updateSubmitState(String currentState, String defaultState, boolean overspeed,
                                        boolean lowFuel, boolean geofence, boolean towAway) {
        DebugLog.logDebug(TAG, "Input value::" + currentState);
        DebugLog.logDebug(TAG, "default value::" + defaultState);
        // Compares strings, so defaultState must be non-null. The flags map to
        // overSpeedEmailDirty, overSpeedSmsDirty, lowFuelEmailDirty and towAwaySmsDirty, in
        // parameter order.
        if (defaultState.equals(currentState)) {
            DebugLog.logDebug(TAG, "etFullName false");
            if (overspeed) {
                overSpeedEmailDirty = false;
            }
            if (lowFuel) {
                overSpeedSmsDirty = false;
            }
            if (geofence) {
                lowFuelEmailDirty = false;
            }
            if (towAway) {
                towAwaySmsDirty = false;
            }
        } else {
            DebugLog.logDebug(TAG, "etFullName true");

            if (overspeed) {
                overSpeedEmailDirty = true;
            }
            if (lowFuel) {
                overSpeedSmsDirty = true;
            }
            if (geofence) {
                lowFuelEmailDirty = true;
            }
            if (towAway) {
                towAwaySmsDirty = true;
            }
        }
        // Checks all eight flags, including those written only by updateAlertSubmitState.
        // setConnected on the host mirrors the button's enabled state.
        if (!overSpeedEmailDirty && !overSpeedSmsDirty && !lowFuelEmailDirty && !towAwayEmailDirty
                && !geofenceSmsDirty && !geofenceEmailDirty && !lowFuelSmsDirty && !towAwaySmsDirty) {
            activity2.setConnected(false);
            submitButton.setEnabled(false);
            submitButton.setBackground(activity2.getDrawable(R
                    .drawable.button_grey));
        } else {
            activity2.setConnected(true);
            submitButton.setEnabled(true);
            submitButton.setBackground(activity2.getDrawable(R
                    .drawable.button_blue));
        }
    }

    /**
     * Marks alert settings as changed when the chosen alert value differs from the default one
     * and enables the submit button while anything differs.
     *
     * @param currentState Alert value set by user.
     * @param defaultState Default alert value.
     * @param overspeed    First changed-state flag.
     * @param lowFuel      Second changed-state flag.
     * @param geofence     Third changed-state flag.
     * @param towAway      Fourth changed-state flag.
     */
    public final void updateAlertSubmitState(int currentState, int defaultState, boolean overspeed,
                                             boolean lowFuel, boolean geofence, boolean towAway) {
        // The flags map to lowFuelSmsDirty, geofenceSmsDirty, geofenceEmailDirty and
        // towAwayEmailDirty, for overspeed, low fuel, tow away and geofence. Example: overspeed
        // baseline 6, the user ticks e-mail, the code is 5, lowFuelSmsDirty becomes true and
        // submit turns on. Unticking gives 6 again, the flag clears, and the button is disabled if
        // nothing else is dirty.
        if (currentState == defaultState) {
            if (overspeed) {
                lowFuelSmsDirty = false;
            }
            if (lowFuel) {
                geofenceSmsDirty = false;
            }
            if (towAway) {
                geofenceEmailDirty = false;
            }
            if (geofence) {
                towAwayEmailDirty = false;
            }
        } else {
            if (overspeed) {
                lowFuelSmsDirty = true;
            }
            if (lowFuel) {
                geofenceSmsDirty = true;
            }
            if (towAway) {
                geofenceEmailDirty = true;
            }
            if (geofence) {
                towAwayEmailDirty = true;
            }
        }
        // The button is grey and disabled only when none of the eight flags is set. Otherwise it
        // is blue and enabled.
        if (!towAwayEmailDirty && !geofenceSmsDirty && !geofenceEmailDirty && !lowFuelSmsDirty
                && !overSpeedEmailDirty && !overSpeedSmsDirty && !lowFuelEmailDirty && !towAwaySmsDirty) {
            submitButton.setEnabled(false);
            activity2.setConnected(false);
            submitButton.setBackground(activity2.getDrawable(R
                    .drawable.button_grey));
        } else {
            submitButton.setEnabled(true);
            activity2.setConnected(true);
            submitButton.setBackground(activity2.getDrawable(R
                    .drawable.button_blue));
        }
    }


    /**
     * This method is used to open permission setting from settings app to manual ON the operation.
     */
    private void openAppSettings() {

        // Opens this app's details page in system settings. The result comes back under code 102,
        // and onActivityResult then asks for the permission again.
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }


    /**
     * This class is used to handle the click event on the {@link android.app.Dialog} to open App
     * Info settings Activity.
     */
    private class OpenAppSettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            // The dialog is closed and the field set to null after settings open, so
            // onRequestPermissionsResult can build a new dialog later.
            openAppSettings();
            if (null != permissionDialog) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
        }
    }

    /**
     * This class is used to  dismiss the {@link android.app.Dialog} on Click event
     * on second button of Two
     * button dialog.
     */
    private class DialogCancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            // Nulling the field matters because onRequestPermissionsResult creates the dialog only
            // while this field is null.
            if (null != permissionDialog) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
        }
    }

    /**
     * This class is used to perform the confirm action. It dismisses the
     * contact dialog and opens the contact picker.
     */
    private class DismissAndRefreshListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // The confirmation dialog is closed before the picker or permission prompt appears on
            // top of it.
            if (null != contactDialog) {
                contactDialog.dismiss();
                contactDialog = null;
            }
            openContactPicker();
        }

    }

    /**
     * This class is used to perform the Cancel  navigation action. It dismiss the contact dialog.
     */
    private class DismissClickListener2 implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Cancel only closes the dialog. The form is left untouched.
            if (null != contactDialog) {
                contactDialog.dismiss();
                contactDialog = null;
            }
        }

    }


    /**
     * This is used to submit the updated secondary user details.
     */
    public final void submitVehicleUpdate(String vumId, int secUserId, int os, int lf, int gf, int to) {

        // The blocking progress dialog appears only while the host is alive, but the request below
        // is sent either way.
        if (activity2 != null && !activity2.isFinishing()) {
            progressDialog = new ProgressDialog(activity2);
            progressDialog.setMessage("Updating Emergency Contact...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        JsonObject model = new JsonObject();
        JsonObject alertVal = new JsonObject();
        // Values come from the fields that submitForm just refreshed. The user id is sent as a
        // string.
        model.addProperty("vum_id", vumId);
        model.addProperty("Sec_Name", fullName);
        model.addProperty("Sec_Mobile", mobileNumber);
        model.addProperty("Sec_Email_ID", email);
        model.addProperty("Sec_Relation", selectedRelation);
        model.addProperty("Sec_user_id", String.valueOf(secUserId));
        // Each alert goes as the value computed from its switches; tow_m is fixed at 1 in every
        // request.
        alertVal.addProperty("ospeed_val", os);
        alertVal.addProperty("lowf_val", lf);
        alertVal.addProperty("geo_val", gf);
        alertVal.addProperty("tow_val", to);
        alertVal.addProperty("tow_m", 1);
        model.add("Sec_alert_permisions", alertVal);
        // The result is observed with this fragment as the owner. The callback posts a what-2
        // message for the handler to show.
        ApiRepository.getInstance().updateSecondaryUser(model).observe(this,
                new app.secondaryuser.UpdateResponseCallback(this));
    }


    private class UpdateResponseCallback extends ApiRepository.ResponseCallback {

        @Override
        public void onSuccess(ResponseWrapper response) {

            // A non-null response dismisses the progress dialog and shows the server's message
            // text.
            if (null != response) {

                dismissProgress();

                Message message = Message.obtain();
                message.what = 2;
                message.obj = response.message;
                handler.sendMessage(message);
            }

        }

        @Override
        public void onFailure(Throwable throwable) {
            // Any failure dismisses the progress dialog and shows a fixed generic message.
            dismissProgress();

            Message message = Message.obtain();
            message.what = 2;
            message.obj = "Oops! Something went wrong.";
            handler.sendMessage(message);
        }
    }


    /**
     * This is used to dismiss progress dialog
     */
    void dismissProgress() {
        // Does nothing when no progress dialog was created or the dialog is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * This class is used to dismiss the message dialog.
     */
    private class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            dismissMessageDialog();
        }


    }


    /**
     * This method is used to show the OneButton message dialog to user.
     *
     * @param message {@link Message} Message object which contains the instruction to be shown.
     */
    public final void showMessageDialog(Message message) {

        int messageType = message.arg1;


        if (null != activity2 && !activity2.isFinishing()) {
            // obj is cast to String, so every sender must put a String there. The dialog is
            // skipped while the host is finishing.
            final String instructionText = (String) message.obj;

            // The OK button's listener closes this dialog through dismissMessageDialog.
            messageDialog = DialogFactory.createOneButtonDialog(
                    activity2, instructionText,
                    activity2.getResources().getString(R.string.button_ok_caps), new app.secondaryuser.SaveClickListener(this));
            messageDialog.show();
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard and closes the permission and message dialogs so none stays attached
        // to a window that is going away.
        if (null != activity2 && !activity2.isFinishing()) {
            activity2.hideSoftKeyboard();
        }
        if (null != permissionDialog) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (null != messageDialog && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {

        // Code 100 comes from openContactPicker and from the return from settings. The permission
        // is checked again instead of reading grantResults.
        if (requestCode == 100) {

            DebugLog.logDebug(TAG, "Permission : READ_CONTACTS :" + ContextCompat
                    .checkSelfPermission(activity2, Manifest.permission.READ_CONTACTS));
            if (ContextCompat.checkSelfPermission(activity2, Manifest.permission
                    .READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                DebugLog.logDebug(TAG, "readContactFromContactList");
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract
                        .Contacts.CONTENT_URI), 101);
            } else {
                DebugLog.logDebug(TAG, "Permission : READ_CONTACTS : " +
                        "shouldShowRequestPermissionRationale :" + shouldShowRequestPermissionRationale
                        (Manifest.permission.READ_CONTACTS));
                // After a denial, a false rationale means the system will not show the prompt
                // again (for example, when the user chose not to be asked), so the user is sent to
                // settings. A true rationale does nothing.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    AppUtils.hideKeyboard(activity2, activity2.getCurrentFocus());

                    // The null check keeps at most one permission dialog open.
                    if (null == permissionDialog && !activity2.isFinishing()) {

                        permissionDialog = DialogFactory.createTwoButtonDialogWithLabels
                                (activity2, activity2.getResources().getString(R.string.permission_required_read_phone_contacts),
                                        activity2.getResources().getString(R.string.button_ok_caps),
                                        new app.secondaryuser.OpenAppSettingsClickListener(this), activity2
                                                .getResources().getString(R.string.button_cancel_caps),
                                        new app.secondaryuser.DialogCancelClickListener(this));
                        permissionDialog.show();
                    }


                }
            }
        }

    }

    /**
     * This is used to dismiss message dialog.
     */
    private void dismissMessageDialog() {
        // Does nothing when no message dialog is showing. It clears the field so onPause does not
        // dismiss the dialog a second time.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }

    // Accessors for the top-level listeners of this screen.

    public static BaseActivity getHostActivity(EditSecondryUserFragment f) {
        // The static accessors below take the fragment explicitly so the package-level listener
        // and watcher classes can read and change its state.
        return f.activity2;
    }

    public static Handler getHandler(EditSecondryUserFragment f) {
        return f.handler;
    }

    public static Dialog getContactDialog(EditSecondryUserFragment f) {
        return f.contactDialog;
    }

    public static Dialog getPermissionDialog(EditSecondryUserFragment f) {
        return f.permissionDialog;
    }

    /**
     * Listener classes set the permission dialog to null here after dismissing it, which keeps the
     * null check in onRequestPermissionsResult accurate.
     */
    public static void setPermissionDialog(EditSecondryUserFragment f, Dialog value) {
        f.permissionDialog = value;
    }

    public static EditText getFullNameInput(EditSecondryUserFragment f) {
        return f.fullNameInput;
    }

    public static EditText getMobileInput(EditSecondryUserFragment f) {
        return f.mobileInput;
    }

    public static EditText getEmailInput(EditSecondryUserFragment f) {
        return f.emailInput;
    }

    public static String getFullName(EditSecondryUserFragment f) {
        return f.fullName;
    }

    /**
     * Lets a watcher store the name it has just validated, the same cached value that submitForm
     * refreshes.
     */
    public static void setFullName(EditSecondryUserFragment f, String value) {
        f.fullName = value;
    }

    public static String getMobileNumber(EditSecondryUserFragment f) {
        return f.mobileNumber;
    }

    public static void setMobileNumber(EditSecondryUserFragment f, String value) {
        f.mobileNumber = value;
    }

    public static String getEmail(EditSecondryUserFragment f) {
        return f.email;
    }

    public static void setEmail(EditSecondryUserFragment f, String value) {
        f.email = value;
    }

    public static CheckBox getOverSpeedEmail(EditSecondryUserFragment f) {
        return f.overSpeedEmail;
    }

    public static CheckBox getOverSpeedSms(EditSecondryUserFragment f) {
        return f.overSpeedSms;
    }

    public static CheckBox getLowFuelEmail(EditSecondryUserFragment f) {
        return f.lowFuelEmail;
    }

    public static CheckBox getLowFuelSms(EditSecondryUserFragment f) {
        return f.lowFuelSms;
    }

    public static CheckBox getGeofenceEmail(EditSecondryUserFragment f) {
        return f.geofenceEmail;
    }

    public static CheckBox getGeofenceSms(EditSecondryUserFragment f) {
        return f.geofenceSms;
    }

    public static CheckBox getTowAwayEmail(EditSecondryUserFragment f) {
        return f.towAwayEmail;
    }

    public static CheckBox getTowAwaySms(EditSecondryUserFragment f) {
        return f.towAwaySms;
    }

    /**
     * The expand arrow is shared by the toggle and visibility listeners, which read and set its
     * checked state.
     */
    public static CheckBox getExpandArrow(EditSecondryUserFragment f) {
        return f.expandArrowOverSpeed;
    }

    public static View getOverspeedLayout(EditSecondryUserFragment f) {
        return f.overspeedLayout;
    }

    public static View getLowFuelLayout(EditSecondryUserFragment f) {
        return f.lowFuelLayout;
    }

    public static View getGeofencingLayout(EditSecondryUserFragment f) {
        return f.geofencingLayout;
    }

    public static View getTowAwayLayout(EditSecondryUserFragment f) {
        return f.towAwayLayout;
    }

    public static String[] getRelationOptions(EditSecondryUserFragment f) {
        return f.relationOptions;
    }

    /**
     * Writes the relation used by isRelationSelected and sent as Sec_Relation.
     */
    public static void setRelation(EditSecondryUserFragment f, String value) {
        f.selectedRelation = value;
    }

    public static SecondryUser getSecondryUser(EditSecondryUserFragment f) {
        return f.secondryUser;
    }

    public static int getOverSpeedState(EditSecondryUserFragment f) {
        return f.overSpeedState;
    }

    /**
     * The state setters replace a baseline. Any later updateAlertSubmitState comparison uses the
     * new value.
     */
    public static void setOverSpeedState(EditSecondryUserFragment f, int value) {
        f.overSpeedState = value;
    }

    public static int getLowFuelState(EditSecondryUserFragment f) {
        return f.lowFuelState;
    }

    public static void setLowFuelState(EditSecondryUserFragment f, int value) {
        f.lowFuelState = value;
    }

    public static int getGeofenceState(EditSecondryUserFragment f) {
        return f.geofenceState;
    }

    public static void setGeofenceState(EditSecondryUserFragment f, int value) {
        f.geofenceState = value;
    }

    public static int getTowAwayState(EditSecondryUserFragment f) {
        return f.towAwayState;
    }

    public static void setTowAwayState(EditSecondryUserFragment f, int value) {
        f.towAwayState = value;
    }

    /**
     * Returns the raw saved alert value, which is separate from the encoded baseline state kept
     * for the same alert.
     */
    public static int getOverSpeedVal2(EditSecondryUserFragment f) {
        return f.overSpeedVal;
    }

    public static int getLowFuelVal2(EditSecondryUserFragment f) {
        return f.lowFuelVal;
    }

    public static int getGeoFenceVal2(EditSecondryUserFragment f) {
        return f.geoFenceVal;
    }

    public static int getTowVal2(EditSecondryUserFragment f) {
        return f.towVal;
    }

    /**
     * Same encoding as computeAlertState; for example, (true, false) returns 6.
     */
    public static int computeAlertStateFor(EditSecondryUserFragment f, boolean sms, boolean email) {
        return f.computeAlertState(sms, email);
    }

    public static boolean isNotBlankFor(EditSecondryUserFragment f, String text) {
        return f.isNotBlank(text);
    }

    public static boolean isValidMobileFor(EditSecondryUserFragment f, String mobile) {
        return f.isValidMobileFor(mobile);
    }

    public static boolean isValidEmailFor(EditSecondryUserFragment f, String email) {
        return f.isValidEmailFor(email);
    }

    /**
     * Checks the relation currently held in the fragment, which must be non-null.
     */
    public static boolean isRelationSelected(EditSecondryUserFragment f) {
        return f.isRelationSelected(f.selectedRelation);
    }

    public static boolean isEmailInputEmpty(EditSecondryUserFragment f) {
        return f.isEmailEmpty();
    }

    public static void submitForm(EditSecondryUserFragment f) {
        f.submitForm();
    }

    public static void dismissProgress(EditSecondryUserFragment f) {
        f.dismissProgress();
    }

    public static void dismissMessageDialog(EditSecondryUserFragment f) {
        f.dismissMessageDialog();
    }

    public static void showMessageDialogFor(EditSecondryUserFragment f, Message message) {
        f.showMessageDialog(message);
    }

    public static void resetAlertSectionFor(EditSecondryUserFragment f, boolean checkState) {
        f.resetAlertSection(checkState);
    }

    /**
     * The String overload reaches updateSubmitState. Its four flags land on overSpeedEmailDirty,
     * overSpeedSmsDirty, lowFuelEmailDirty and towAwaySmsDirty, whatever the parameter names say.
     */
    public static void updateSubmitStateFor(EditSecondryUserFragment f, String current, String stored, boolean name,
                                            boolean mobile, boolean email, boolean relation) {
        f.updateSubmitState(current, stored, name, mobile, email, relation);
    }

    /**
     * The int overload reaches updateAlertSubmitState, so overload resolution on the state types
     * decides which group of dirty flags is written.
     */
    public static void updateSubmitStateFor(EditSecondryUserFragment f, int current, int stored, boolean overspeed,
                                            boolean lowFuel, boolean geofence, boolean towAway) {
        f.updateAlertSubmitState(current, stored, overspeed, lowFuel, geofence, towAway);
    }

    /**
     * Same call as the int overload of updateSubmitStateFor, under a name that cannot be confused
     * with the String variant.
     */
    public static void updateSubmitStateFromAlerts(EditSecondryUserFragment f, int current, int stored, boolean overspeed,
                                                   boolean lowFuel, boolean geofence, boolean towAway) {
        f.updateAlertSubmitState(current, stored, overspeed, lowFuel, geofence, towAway);
    }
}
