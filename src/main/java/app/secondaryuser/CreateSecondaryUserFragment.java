/*
 * Collects a new contact's name, mobile number, email and relationship, plus SMS and email choices
 * for four vehicle alerts, and sends them to the backend through ApiRepository. The fields can be
 * typed or filled from the device contact picker, which first goes through the READ_CONTACTS
 * permission request and its result callbacks. Text watchers, checkbox listeners and the
 * relationship setter all write the shared emailAlertsOn flag and selectedRelation, and
 * updateSubmitState turns those into the submit button's enabled state. Tapping submit validates
 * and stores the inputs and opens a confirmation dialog, whose own submit button builds the
 * request from those stored values.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_request.CreateSecondryUserRequest;
import app.api.ApiRepository;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import app.dialog.AppPrefs;
import app.dialog.InputValidator;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;
import common.util.CommonUtils;

/**
 * Serves as the click listener for its own views and for the confirmation dialog's buttons, and as
 * the checked-change listener for the eight alert checkboxes, so onClick and onCheckedChanged both
 * dispatch on view ids.
 */
public class CreateSecondaryUserFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag: the fully qualified class name.
     */
    public static final String TAG = CreateSecondaryUserFragment.class.getName();

    /**
     * Host activity cast to BaseActivity, set in both onAttach and onActivityCreated; the handlers
     * below dereference it, so they rely on the fragment being attached.
     */
    public BaseActivity activity;

    public EditText fullNameInput;
    public EditText mobileInput;
    public EditText emailInput;

    /**
     * Arrow toggle for the collapsible alert area; its checked state decides whether the four
     * alert sections are shown.
     */
    public CheckBox expandCheckBox;

    public CheckBox overSpeedEmailCheckBox;
    public CheckBox overSpeedSmsCheckBox;

    public CheckBox geofenceEmailCheckBox;
    public CheckBox geofenceSmsCheckBox;

    public CheckBox lowFuelEmailCheckBox;
    public CheckBox lowFuelSmsCheckBox;

    public CheckBox towAwayEmailCheckBox;
    public CheckBox towAwaySmsCheckBox;

    public View overSpeedSection;
    public View geofencingSection;
    public View lowFuelSection;
    public View towAwaySection;

    public String selectedRelation;
    public Button submitButton;

    /**
     * Shared gate for the submit button. The text watchers, the alert checkbox handler and
     * setEmailAlertsOn all write it, so the last writer wins, and updateSubmitState reads it. It
     * starts false, so submit stays disabled until an input sets it.
     */
    public boolean emailAlertsOn = false;

    /**
     * Created on the main looper in onCreateView; the contact picker result posts error texts here
     * with what set to 2 and the text in obj.
     */
    public Handler handler;
    /**
     * Non-null only while a create request is pending; submitCreateUserRequest creates it only
     * when null, and dismissProgressDialog clears it so the next request gets a fresh one.
     */
    public ProgressDialog progressDialog;
    /**
     * These three are captured from the input fields when the form's submit passes validation, and
     * read later by submitCreateUserRequest, so the request carries the same values the
     * confirmation dialog displayed.
     */
    public String contactName;
    public String contactEmail;
    public String contactMobile;

    /**
     * Spinner entries; the first is a prompt rather than a relationship, and the submit checks
     * reject a selection equal to the emergency_contacts_select_relationship string.
     */
    public String[] relationOptions = new String[]{ "Select Relationship*",
            "Father",
            "Mother",
            "Son",
            "Daughter",
            "Spouse",
            "Other"};

    /**
     * Non-cancelable dialog showing the captured details; clicks on its cancelBtn and submitBtn
     * come back to onClick.
     */
    public Dialog confirmationDialog;

    public Dialog contactListDialog;
    /**
     * Permission and error dialogs are kept in fields so onPause and onActivityResult can dismiss
     * them and reset them to null; a null permissionDialog is also what allows a new one to be
     * built, so two are never stacked.
     */
    public Dialog permissionDialog;
    public Dialog errorDialog;

    public CreateSecondaryUserFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Re-reads the host activity here as well as in onAttach.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any activity result first closes the permission dialog, whichever request it belongs to.
        if (null != permissionDialog) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        switch (requestCode) {
            // Request 101 is the contact picker launched with ACTION_PICK on the contacts table.
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked Uri points at a contact row, so the Phone._ID value read below is
                    // the contact id that the email and phone queries then match against
                    // CONTACT_ID.
                    Uri contactData = data.getData();
                    if (null != contactData) {
                        String email = "";
                        String contactName = "";
                        String phone = "";

                        String[] contactRequiredData = {ContactsContract.CommonDataKinds.Phone._ID,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER};

                        Cursor cursor = activity.getContentResolver().query(contactData, contactRequiredData, null, null, null);
                        // Only the first row is used; an empty cursor leaves all three fields
                        // untouched.
                        if (null != cursor && cursor.moveToFirst()) {
                            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String contactNumberID = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                            int isPhoneNumberFlag = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));

                            // Takes the first email row for that contact; a contact with no email
                            // leaves email as the empty string, which later clears the email
                            // field.
                            Cursor emailCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactNumberID}, null);
                            if (emailCursor != null && emailCursor.moveToFirst()) {
                                email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            }
                            if (emailCursor != null) {
                                emailCursor.close();
                            }

                            // Phone rows are queried only when HAS_PHONE_NUMBER is positive;
                            // otherwise phone stays the empty string going into normalisation.
                            if (isPhoneNumberFlag > 0) {
                                Cursor phoneCursor = activity.getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{contactNumberID},
                                        null);
                                if (null != phoneCursor) {
                                    if (phoneCursor.moveToFirst()) {
                                        phone = phoneCursor.getString(phoneCursor.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    }
                                    phoneCursor.close();
                                }
                            }

                            DebugLog.logDebug(TAG, "isValidContactNumber : phone :" + phone);
                            // The number is normalised before the leading-digit check, and the
                            // name is considered only when the number passes, so a rejected number
                            // also leaves the name field alone.
                            phone = InputValidator.normalizePhone(phone);
                            if (InputValidator.startsWithValidDigit(phone)) {
                                mobileInput.setText(phone);
                                DebugLog.logDebug(TAG, "isInvalidSpecialCharacterInContactName : name :" + contactName);
                                // A name that hasNonAlphanumeric flags is not copied in; instead
                                // the error text is posted to the handler.
                                if (!InputValidator.hasNonAlphanumeric(contactName)) {
                                    fullNameInput.setText(contactName);
                                } else {
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.obj = activity.getResources().getString(R.string.error_allowed_contact_name_sec_user);
                                    handler.sendMessage(message);
                                }
                            } else {
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = activity.getResources().getString(R.string.error_invalid_contact_number_sec_user);
                                handler.sendMessage(message);
                            }
                            // The email field is overwritten whether or not the number and name
                            // were accepted.
                            emailInput.setText(email);
                        }
                        if (null != cursor) {
                            cursor.close();
                        }
                    }
                }
                break;
            // Request 102 asks for READ_CONTACTS again under code 100, so the outcome runs through
            // onRequestPermissionsResult and opens the picker when granted.
            case 102:
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking an email box needs a non-empty email field; with an empty field the box is
        // unchecked again, a toast is shown and emailAlertsOn ends false. SMS boxes write the
        // inverse of their own state, so the flag reflects only the latest checkbox change.
        // Example: checking over-speed email with an empty field ends with the box unchecked and
        // emailAlertsOn false.
        switch (buttonView.getId()) {

            case R.id.cb_over_speed_email:
                emailAlertsOn = isChecked;
                if (isChecked) {
                    if (!isEmailEmpty()) {
                        overSpeedEmailCheckBox.setChecked(true);
                    } else {
                        overSpeedEmailCheckBox.setChecked(false);
                        CommonUtils.showToast(activity, R.string.secondary_user_email_id_required_to_activate_email_alert,
                                activity, Toast.LENGTH_SHORT);
                        emailAlertsOn = false;
                    }
                } else {
                    overSpeedEmailCheckBox.setChecked(false);
                }
                break;

            case R.id.cb_over_speed_sms:
                // Checking an SMS box sets emailAlertsOn to false; unchecking it sets it to true.
                emailAlertsOn = !isChecked;
                break;

            case R.id.cb_geofence_email:
                emailAlertsOn = isChecked;
                if (isChecked) {
                    if (!isEmailEmpty()) {
                        geofenceEmailCheckBox.setChecked(true);
                    } else {
                        geofenceEmailCheckBox.setChecked(false);
                        CommonUtils.showToast(activity, R.string.secondary_user_email_id_required_to_activate_email_alert,
                                activity, Toast.LENGTH_SHORT);
                        emailAlertsOn = false;
                    }
                } else {
                    geofenceEmailCheckBox.setChecked(false);
                }
                break;

            case R.id.cb_geofence_sms:
                emailAlertsOn = !isChecked;
                break;

            case R.id.cb_low_fuel_email:
                emailAlertsOn = isChecked;
                if (isChecked) {
                    if (!isEmailEmpty()) {
                        lowFuelEmailCheckBox.setChecked(true);
                    } else {
                        lowFuelEmailCheckBox.setChecked(false);
                        CommonUtils.showToast(activity, R.string.secondary_user_email_id_required_to_activate_email_alert,
                                activity, Toast.LENGTH_SHORT);
                        emailAlertsOn = false;
                    }
                } else {
                    lowFuelEmailCheckBox.setChecked(false);
                }
                break;

            case R.id.cb_low_fuel_sms:
                emailAlertsOn = !isChecked;
                break;

            case R.id.cb_towaway_email:
                emailAlertsOn = isChecked;
                if (isChecked) {
                    if (!isEmailEmpty())
                        towAwayEmailCheckBox.setChecked(true);
                    else {
                        towAwayEmailCheckBox.setChecked(false);
                        CommonUtils.showToast(activity, R.string.secondary_user_email_id_required_to_activate_email_alert,
                                activity, Toast.LENGTH_SHORT);
                        emailAlertsOn = false;
                    }
                } else {
                    towAwayEmailCheckBox.setChecked(false);
                }
                break;

            case R.id.cb_towaway_sms:
                emailAlertsOn = !isChecked;
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The click has already toggled the checkbox, so the sections simply follow its new
            // state.
            case R.id.cb_expand_arrow_over_speed:
                if (expandCheckBox.isChecked()) {
                    overSpeedSection.setVisibility(View.VISIBLE);
                    lowFuelSection.setVisibility(View.VISIBLE);
                    geofencingSection.setVisibility(View.VISIBLE);
                    towAwaySection.setVisibility(View.VISIBLE);
                } else {
                    overSpeedSection.setVisibility(View.GONE);
                    lowFuelSection.setVisibility(View.GONE);
                    geofencingSection.setVisibility(View.GONE);
                    towAwaySection.setVisibility(View.GONE);
                }
                break;
            // The label toggles the arrow checkbox itself and applies the matching visibility,
            // since setChecked does not trigger the arrow's click branch.
            case R.id.tv_set_alert_permission:
                if (!expandCheckBox.isChecked()){
                    expandCheckBox.setChecked(true);
                    overSpeedSection.setVisibility(View.VISIBLE);
                    lowFuelSection.setVisibility(View.VISIBLE);
                    geofencingSection.setVisibility(View.VISIBLE);
                    towAwaySection.setVisibility(View.VISIBLE);
                }
                else if (expandCheckBox.isChecked()) {
                    expandCheckBox.setChecked(false);
                    overSpeedSection.setVisibility(View.GONE);
                    lowFuelSection.setVisibility(View.GONE);
                    geofencingSection.setVisibility(View.GONE);
                    towAwaySection.setVisibility(View.GONE);
                }
                break;
            // Tapping the name field makes it focusable in touch mode, focuses it and asks for the
            // soft keyboard implicitly.
            case R.id.et_full_name:
                fullNameInput.setFocusableInTouchMode(true);
                fullNameInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(fullNameInput, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            // Before going to the contact list the user is asked through a yes/no dialog whose
            // listeners receive this fragment; no dialog is built while the activity is finishing.
            case R.id.phone_book_contact:
                AppUtils.hideKeyboard(activity, activity.getCurrentFocus());

                if (null != activity && !activity.isFinishing()) {
                    String successMsg = activity.getResources().getString(R.string.dialog_text_select_contact_from_contactlist);
                    contactListDialog = DialogFactory.createContactSelectionDialog(activity
                            , activity.getResources().getString(R.string.YES)
                            , new RetryClickListener(this)
                            , activity.getResources()
                                    .getString(R.string.NO)
                            , new DismissClickListener(this));
                    contactListDialog.show();
                }
                break;
            case R.id.btn_submit:
                // Values are stored in fields here because the confirmation dialog's submit,
                // handled as a separate click, reads them.
                contactName = fullNameInput.getText().toString();
                contactEmail = emailInput.getText().toString();
                contactMobile = mobileInput.getText().toString();

                boolean isContinue = true;

                // Checks run in order and only the first failure shows a toast. Example: with a
                // name filled in, mobile "0987654321" passes the first two checks and fails the
                // third, and "98765" fails the length rule.
                if (contactName.isEmpty() || contactMobile.isEmpty()) {
                    CommonUtils.showToast(activity, R.string.insert_all_emergency_contact_details, activity, Toast.LENGTH_SHORT);
                    isContinue = false;
                } else if ((null != contactName && contactName.trim().isEmpty())) {
                    CommonUtils.showToast(activity, R.string.enter_valid_name, activity, Toast.LENGTH_SHORT);
                    isContinue = false;
                } else if (contactMobile.isEmpty() || contactMobile.startsWith("0") || contactMobile.length() != 10) {
                    CommonUtils.showToast(activity, R.string.enter_valid_mobile_no, activity, Toast.LENGTH_SHORT);
                    isContinue = false;
                } else if (!contactEmail.isEmpty() && !android.util.Patterns.EMAIL_ADDRESS.matcher(contactEmail).matches()) {
                    CommonUtils.showToast(activity, R.string.enter_valid_email, activity, Toast.LENGTH_SHORT);
                    isContinue = false;
                } else if (selectedRelation.isEmpty() || selectedRelation.equals(activity.getResources()
                        .getString(R.string.emergency_contacts_select_relationship))) {
                    CommonUtils.showToast(activity, R.string.select_valid_relation, activity, Toast.LENGTH_SHORT);
                    isContinue = false;
                }
                if (isContinue) {

                    // The analytics event is logged only after every check has passed.
                    AppUtils.logAnalyticsEvent(activity, "User taps on add emergency contact, fills details and clicks on Submit", "SConnect_Android_EmergencyContacts_Add", "Emergency Contact");

                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    View customView = layoutInflater.inflate(R.layout.create_sec_user_confirmation_dialog, null);
                    TextView userName = customView.findViewById(R.id.userName);
                    TextView mobileNum = customView.findViewById(R.id.userMobileNo);
                    TextView emailId = customView.findViewById(R.id.userEmailId);
                    TextView cancelBtn = customView.findViewById(R.id.cancelBtn);
                    TextView submitBtn = customView.findViewById(R.id.submitBtn);
                    userName.setText(contactName);
                    mobileNum.setText(contactMobile);
                    emailId.setText(contactEmail);
                    // The dialog is not cancelable, so only its two buttons, both routed to
                    // onClick, close it; the transparent window background lets the layout's own
                    // background show.
                    confirmationDialog = new Dialog(activity);
                    confirmationDialog.setContentView(customView);
                    cancelBtn.setOnClickListener(this);
                    submitBtn.setOnClickListener(this);
                    confirmationDialog.setCancelable(false);
                    if (confirmationDialog.getWindow() != null) {
                        confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    confirmationDialog.show();
                }
                break;
            case R.id.cancelBtn:
                if (null != confirmationDialog)
                    confirmationDialog.dismiss();
                break;
            case R.id.submitBtn:
                // The vehicle id comes from AppPrefs and defaults to the empty string when absent.
                String vehicleRegNo = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");

                // Each SMS/email pair becomes one code: 5 for both, 6 for SMS only, 7 for email
                // only, 0 for none.
                int overSpeedSmsFlag = combineAlertFlags(overSpeedSmsCheckBox.isChecked(), overSpeedEmailCheckBox.isChecked());

                int lowFuelSmsFlag = combineAlertFlags(lowFuelSmsCheckBox.isChecked(), lowFuelEmailCheckBox.isChecked());

                int geofenceSmsFlag = combineAlertFlags(geofenceSmsCheckBox.isChecked(), geofenceEmailCheckBox.isChecked());

                int towAwaySmsFlag = combineAlertFlags(towAwaySmsCheckBox.isChecked(), towAwayEmailCheckBox.isChecked());

                // isSmsFlagSet is true for 5 and 7, which are exactly the codes where the email
                // box is checked. Example: tow-away email only gives 7 and true; over-speed SMS
                // only gives 6 and false.
                boolean overSpeedSmsFlagBool = isSmsFlagSet(overSpeedSmsFlag);
                boolean lowFuelSmsFlagBool = isSmsFlagSet(lowFuelSmsFlag);
                boolean geofenceSmsFlagBool = isSmsFlagSet(geofenceSmsFlag);
                boolean towAwaySmsFlagBool = isSmsFlagSet(towAwaySmsFlag);

                // When any alert includes email, the request is sent only if the email field is
                // non-empty; otherwise a toast is shown and nothing is sent. With no email alerts
                // the request goes out directly.
                if (overSpeedSmsFlagBool || lowFuelSmsFlagBool || geofenceSmsFlagBool || towAwaySmsFlagBool) {

                    if (isEmailEmpty()) {
                        CommonUtils.showToast(activity, R.string.secondary_user_please_enter_email_id, activity, Toast.LENGTH_SHORT);
                    } else {
                        submitCreateUserRequest(vehicleRegNo,
                                overSpeedSmsFlag,
                                lowFuelSmsFlag,
                                geofenceSmsFlag,
                                towAwaySmsFlag);
                    }
                } else {

                    submitCreateUserRequest(vehicleRegNo,
                            overSpeedSmsFlag,
                            lowFuelSmsFlag,
                            geofenceSmsFlag,
                            towAwaySmsFlag);
                }

                // The confirmation dialog closes in every case, including after the missing-email
                // toast, so the user must tap the form's submit again.
                if (null != confirmationDialog)
                    confirmationDialog.dismiss();
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides two menu items and shows the information item, whose action view click goes to
        // ViewInfoClickListener.
        CommonUtils.setMenuItemsVisible(menu, R.id.action_consolidate_trip, false, R.id.action_gsm_signal, false);
        MenuItem menuItem = menu.findItem(R.id.action_information).setVisible(true);
        View actionView = menuItem.getActionView();
        actionView.setOnClickListener(new ViewInfoClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_create_secondry_user, container, false);

        // Makes the framework call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        TextView mTVSetAlertPermission = rootView.findViewById(R.id.tv_set_alert_permission);
        fullNameInput = rootView.findViewById(R.id.et_full_name);
        mobileInput = rootView.findViewById(R.id.et_mobile_number);
        emailInput = rootView.findViewById(R.id.et_email_id);
        ImageView pickContact = rootView.findViewById(R.id.phone_book_contact);
        fullNameInput.setOnClickListener(this);

        // All three watchers share one class and switch on the view each was built with.
        fullNameInput.addTextChangedListener(new ContactFieldWatcher(fullNameInput, null));
        mobileInput.addTextChangedListener(new ContactFieldWatcher(mobileInput, null));
        emailInput.addTextChangedListener(new ContactFieldWatcher(emailInput, null));

        expandCheckBox = rootView.findViewById(R.id.cb_expand_arrow_over_speed);

        overSpeedEmailCheckBox = rootView.findViewById(R.id.cb_over_speed_email);
        overSpeedSmsCheckBox = rootView.findViewById(R.id.cb_over_speed_sms);

        overSpeedEmailCheckBox.setOnCheckedChangeListener(this);
        overSpeedSmsCheckBox.setOnCheckedChangeListener(this);

        lowFuelEmailCheckBox = rootView.findViewById(R.id.cb_low_fuel_email);
        lowFuelSmsCheckBox = rootView.findViewById(R.id.cb_low_fuel_sms);

        lowFuelEmailCheckBox.setOnCheckedChangeListener(this);
        lowFuelSmsCheckBox.setOnCheckedChangeListener(this);

        geofenceEmailCheckBox = rootView.findViewById(R.id.cb_geofence_email);
        geofenceSmsCheckBox = rootView.findViewById(R.id.cb_geofence_sms);

        geofenceEmailCheckBox.setOnCheckedChangeListener(this);
        geofenceSmsCheckBox.setOnCheckedChangeListener(this);

        towAwayEmailCheckBox = rootView.findViewById(R.id.cb_towaway_email);
        towAwaySmsCheckBox = rootView.findViewById(R.id.cb_towaway_sms);

        towAwayEmailCheckBox.setOnCheckedChangeListener(this);
        towAwaySmsCheckBox.setOnCheckedChangeListener(this);

        overSpeedSection = rootView.findViewById(R.id.rl_overspeed);
        geofencingSection = rootView.findViewById(R.id.rl_geofencing_alert);
        lowFuelSection = rootView.findViewById(R.id.rl_lowfuel);
        towAwaySection = rootView.findViewById(R.id.rl_tow_away_alert);

        // Relationship choices reach the fragment through RelationshipSelectedListener; touches on
        // the spinner go to DismissTouchListener.
        Spinner spnRelation = rootView.findViewById(R.id.spn_relation);
        spnRelation.setOnItemSelectedListener(new RelationshipSelectedListener(this));
        spnRelation.setOnTouchListener(new DismissTouchListener(this));
        mTVSetAlertPermission.setOnClickListener(this);

        ArrayAdapter<String> relationAdapter = new ArrayAdapter<String>
                (activity, R.layout.spinner_item, relationOptions);
        relationAdapter.setDropDownViewResource(R.layout.spinner_item);
        spnRelation.setAdapter(relationAdapter);

        expandCheckBox.setOnClickListener(this);
        // The alert sections start collapsed, matching the unchecked arrow.
        overSpeedSection.setVisibility(View.GONE);
        lowFuelSection.setVisibility(View.GONE);
        geofencingSection.setVisibility(View.GONE);
        towAwaySection.setVisibility(View.GONE);

        submitButton = rootView.findViewById(R.id.btn_submit);
        // Submit starts disabled; updateSubmitState is what enables it.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        pickContact.setOnClickListener(this);

        // Bound to the main looper so posted messages are handled on the UI thread.
        handler = new CreateContactHandler(this, Looper.getMainLooper());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed together with the view so the dialog does not outlive it, and set to null so a
        // later submit builds a fresh one.
        if (null != confirmationDialog) {
            confirmationDialog.dismiss();
            confirmationDialog = null;
        }
    }

    @Override
    public void onPause() {
        // Pausing hides the keyboard and closes the permission and error dialogs.
        if (null != activity && !activity.isFinishing()) {
            activity.hideSoftKeyboard();
        }
        if (null != permissionDialog) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (null != errorDialog && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // The permission is re-checked with checkSelfPermission instead of reading
                // grantResults.
                DebugLog.logDebug(TAG, "Permission : READ_CONTACTS :" + ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_CONTACTS));
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    DebugLog.logDebug(TAG, "readContactFromContactList");
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 101);
                } else {
                    DebugLog.logDebug(TAG, "Permission : READ_CONTACTS : shouldShowRequestPermissionRationale :"
                            + shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS));
                    // When the system would not show a rationale, as after a permanent denial, a
                    // dialog with OK and Cancel listeners is shown; when it would, nothing is
                    // shown here.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                        AppUtils.hideKeyboard(activity, activity.getCurrentFocus());
                        // Only one permission dialog is built at a time, and only while the
                        // activity is not finishing.
                        if (null == permissionDialog) {
                            if (null != activity && !activity.isFinishing()) {
                                String successMsg = activity.getResources().getString(R.string.permission_required_read_phone_contacts);
                                permissionDialog = DialogFactory.createTwoButtonDialogWithLabels(activity
                                        , successMsg
                                        , activity.getResources()
                                                .getString(R.string.button_ok_caps)
                                        , new OpenSettingsClickListener(this)
                                        , activity.getResources()
                                                .getString(R.string.button_cancel_caps)
                                        , new CancelDialogClickListener(this));
                                permissionDialog.show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for an exactly empty field; whitespace counts as an email here.
     */
    public final boolean isEmailEmpty() {
        return emailInput.getText().toString().isEmpty();
    }

    /**
     * Shows a non-cancelable progress dialog unless one already exists or the activity is
     * finishing, then builds the request from the stored contactName, contactMobile, contactEmail
     * and selectedRelation with the constant 5.
     */
    public final void submitCreateUserRequest(String vehicleRegNo, int overspeedAlert, int lowFuelAlert, int geofenceAlert, int towAwayAlert) {

        if (null == progressDialog && null != activity && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Creating Emergency Contact...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        CreateSecondryUserRequest secondryUserRequest = new CreateSecondryUserRequest(
                vehicleRegNo,
                contactName,
                contactMobile,
                contactEmail,
                selectedRelation,
                5
        );
        // The repository result is observed with the fragment as lifecycle owner and handled by
        // CreateContactCallback.
        ApiRepository.getInstance().createSecondaryUser(secondryUserRequest).observe(this, new CreateContactCallback(this));
    }

    /**
     * Maps an SMS/email checkbox pair to a code: true, true gives 5; true, false gives 6; false,
     * true gives 7; false, false gives 0.
     */
    public final int combineAlertFlags(boolean smsChecked, boolean emailChecked) {
        if (smsChecked && emailChecked) {
            return 5; // Both Email and SMS
        } else if (smsChecked) {
            return 6; // SMS Only
        } else if (emailChecked) {
            return 7; // Email Only
        } else {
            return 0; // None
        }
    }

    /**
     * True for codes 5 and 7, that is, whenever combineAlertFlags saw the email box checked.
     */
    public final boolean isSmsFlagSet(int flagValue) {
        return flagValue == 5 || flagValue == 7;
    }

    /**
     * Watches one input field; one instance is attached to each of the three text fields.
     */
    private class ContactFieldWatcher implements TextWatcher {

        /**
         * The watched field; its id picks the branch in afterTextChanged.
         */
        public View view;

        public ContactFieldWatcher(View view, RelationshipSelectedListener relationshipSelectedListener) {

            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int end, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The same text is read under three names; only the one for the matching field is
            // used.
            String phone = editable.toString();
            String name = editable.toString();
            String email = editable.toString();
            switch (view.getId()) {
                // A non-empty name turns emailAlertsOn on and calls setConnected(true) on the
                // host; clearing it turns both off. updateSubmitState then recomputes the button.
                case R.id.et_full_name:
                    if (!name.isEmpty()) {
                        emailAlertsOn = true;
                        getHostActivity(CreateSecondaryUserFragment.this)
                                .setConnected(true);
                    } else {
                        emailAlertsOn = false;
                        getHostActivity(CreateSecondaryUserFragment.this)
                                .setConnected(false);
                    }
                    updateSubmitState(CreateSecondaryUserFragment.this);
                    break;
                case R.id.et_mobile_number:
                    if (!phone.isEmpty()) {
                        boolean validStartWithDigit = InputValidator.startsWithValidDigit(phone);
                        // A bad first character is removed by replaceFirst, which strips one
                        // leading character other than 9, 8, 7 or 6; setText makes this watcher
                        // run again on the shortened text. Example: "0987" becomes "987".
                        if (!validStartWithDigit) {
                            // drop a leading character that cannot start a mobile number
                            getMobileInput(CreateSecondaryUserFragment.this)
                                    .setText(phone.replaceFirst("^[^9876]", ""));
                        } else {
                            emailAlertsOn = true;
                            getHostActivity(CreateSecondaryUserFragment.this)
                                    .setConnected(true);
                        }
                    } else {
                        emailAlertsOn = false;
                        getHostActivity(CreateSecondaryUserFragment.this)
                                .setConnected(false);
                    }
                    updateSubmitState(CreateSecondaryUserFragment.this);
                    break;
                // The email branch updates the flag and the host's connected state but does not
                // call updateSubmitState, so the button keeps its previous state.
                case R.id.et_email_id:
                    if (!email.isEmpty()) {
                        emailAlertsOn = true;
                        getHostActivity(CreateSecondaryUserFragment.this)
                                .setConnected(true);
                    } else {
                        emailAlertsOn = false;
                        getHostActivity(CreateSecondaryUserFragment.this)
                                .setConnected(false);
                    }
                    break;
            }
        }
    }

    /**
     * Hides the keyboard, then opens the contact picker if READ_CONTACTS is already granted, or
     * requests it with code 100 so onRequestPermissionsResult opens the picker once granted.
     */
    public void pickContactFromList() {
        AppUtils.hideKeyboard(activity, activity.getCurrentFocus());
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            DebugLog.logDebug(TAG, "readContactFromContactList");
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 101);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
        }
    }

    /**
     * Shows msg.obj as the text of a one-button dialog kept in errorDialog, so onPause and
     * dismissErrorDialog can close it; nothing is shown when the activity is gone or finishing.
     */
    public final void showMessageDialog(Message msg) {
        int messageType = msg.arg1;
        if (null != activity && !activity.isFinishing()) {
            String successMsg = (String) msg.obj;
            errorDialog = DialogFactory.createOneButtonDialog(activity
                    , successMsg
                    , activity.getResources()
                            .getString(R.string.button_ok_caps)
                    , new EmergencyContactClickListener(this));
            errorDialog.show();
        }
    }

    /**
     * Static accessors that give code holding a fragment reference access to its fields.
     */
    public static BaseActivity getHostActivity(CreateSecondaryUserFragment fragment) {
        return fragment.activity;
    }

    public static EditText getMobileInput(CreateSecondaryUserFragment fragment) {
        return fragment.mobileInput;
    }

    public static Dialog getContactListDialog(CreateSecondaryUserFragment fragment) {
        return fragment.contactListDialog;
    }

    public static Dialog getPermissionDialog(CreateSecondaryUserFragment fragment) {
        return fragment.permissionDialog;
    }

    /**
     * Stores and returns the new dialog, so passing null clears it.
     */
    public static Dialog setPermissionDialog(CreateSecondaryUserFragment fragment, Dialog permissionDialog) {
        fragment.permissionDialog = permissionDialog;
        return fragment.permissionDialog;
    }

    /**
     * Clears errorDialog only when it is showing; a hidden one stays referenced.
     */
    public static void dismissErrorDialog(CreateSecondaryUserFragment fragment) {
        if (null != fragment.errorDialog && fragment.errorDialog.isShowing()) {
            fragment.errorDialog.dismiss();
            fragment.errorDialog = null;
        }
    }

    public static String[] getRelationOptions(CreateSecondaryUserFragment fragment) {
        return fragment.relationOptions;
    }

    /**
     * Enables submit with the blue background only when emailAlertsOn is true, a relation other
     * than the prompt is chosen, and both name and phone are non-empty; otherwise it disables it
     * with the grey background. The host's connected state mirrors emailAlertsOn. Example: a typed
     * name with an empty phone leaves a grey, disabled button even though emailAlertsOn is true.
     */
    public static void updateSubmitState(CreateSecondaryUserFragment fragment) {
        String name = fragment.fullNameInput.getText().toString();
        String phone = fragment.mobileInput.getText().toString();

        if (fragment.emailAlertsOn) {
            if (fragment.selectedRelation != null && !fragment.selectedRelation.isEmpty()
                    && !fragment.selectedRelation.equals(fragment.activity.getResources()
                    .getString(R.string.emergency_contacts_select_relationship))
                    && !phone.isEmpty() && !name.isEmpty()) {
                fragment.submitButton.setEnabled(true);
                fragment.submitButton.setBackground(fragment.activity.getDrawable(R.drawable.button_blue));
            } else {
                fragment.submitButton.setEnabled(false);
                fragment.submitButton.setBackground(fragment.activity.getDrawable(R.drawable.button_grey));
            }
            fragment.activity.setConnected(true);
        } else {
            fragment.activity.setConnected(false);
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setBackground(fragment.activity.getDrawable(R.drawable.button_grey));
        }
    }

    /**
     * Stores and returns the selection, which the form's submit check and updateSubmitState read.
     */
    public static String setSelectedRelation(CreateSecondaryUserFragment fragment, String selected) {
        fragment.selectedRelation = selected;
        return fragment.selectedRelation;
    }

    public static boolean setEmailAlertsOn(CreateSecondaryUserFragment fragment, boolean emailOn) {
        fragment.emailAlertsOn = emailOn;
        return fragment.emailAlertsOn;
    }

    public static Handler getHandler(CreateSecondaryUserFragment fragment) {
        return fragment.handler;
    }

    /**
     * Lets code holding only the fragment show a handler message through showMessageDialog.
     */
    public static void showMessageFromHandler(CreateSecondaryUserFragment fragment, Message msg) {
        fragment.showMessageDialog(msg);
    }

    /**
     * Clears the field after dismissing so the next submitCreateUserRequest creates a new progress
     * dialog; a dialog that is not showing is left in place.
     */
    public static void dismissProgressDialog(CreateSecondaryUserFragment fragment) {
        if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
    }
}
