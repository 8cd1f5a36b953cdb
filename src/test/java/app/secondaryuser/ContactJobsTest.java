/*
 * Exercises the emergency-contact screens through MainActivity under Robolectric, checking both
 * what the screens show and what the server then holds. openList opens the list from the drawer
 * and waits for its adapter. The add, edit and delete flows tap views found by id, answer dialogs
 * through ShadowDialog and read toasts. PhoneBook is registered per test as the contacts provider
 * and answers the picker's follow-up queries with two contacts, while pick feeds the picker's
 * result back to the activity. The main field is shared by the helpers, and serverContacts reads
 * the server's list for "101" straight from the repository to confirm each change.
 */
package app.secondaryuser;

import static host.TestHost.await;
import static host.TestHost.idle;
import static host.TestHost.shown;
import static host.TestHost.text;
import static host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.api.ApiRepository;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.SecondryUser;
import com.dalrafen.suzukiconnect.model.gson_request.CreateSecondryUserRequest;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import host.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Emergency contacts (issue 12): list, add with a phone-book pick, edit and delete, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    /** The phone's contacts provider, holding contacts of our own: id 7 has a mobile, id 8 a landline. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String path = uri.getPath();
            // For example, Contacts.CONTENT_URI with id 7 appended has the path "/contacts/7".
            if (path.startsWith("/contacts/")) {
                MatrixCursor contact = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                // parseId reads the id from the last path segment; id 7 is named Kiran Rao and
                // every other id Office Desk.
                long id = ContentUris.parseId(uri);
                // has_phone_number is 1 for both contacts, so a reader checking it goes on to the
                // phone query.
                contact.addRow(new Object[]{id, id == 7 ? "Kiran Rao" : "Office Desk", 1});
                return contact;
            }
            MatrixCursor data = new MatrixCursor(new String[]{"contact_id", "data1"});
            // The path prefix tells the e-mail query apart from the phone query, which share this
            // cursor shape.
            boolean emails = path.startsWith("/data/emails");
            // The first selection argument is read as the contact id; id 7 gets a mobile number,
            // or an e-mail address on the e-mail path.
            if (args[0].equals("7")) {
                data.addRow(new Object[]{7, emails ? "kiran@example.com" : "+91 98765-01234"});
            } else if (!emails) {
                data.addRow(new Object[]{8, "011 2345 6789"});
            }
            return data;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the write and type methods do
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Shared by every helper; set either by openList or by a test that seeds the server before
     * opening the list.
     */
    MainActivity main;

    /** Signs in, then opens the contacts list from the drawer as a user does and waits for the server's answer. */
    void openList() {
        // Reuses an activity the test already started, as addIsRefusedAtFiveContacts does after
        // seeding four contacts.
        if (main == null) {
            main = TestHost.startMain();
        }
        // Answers any permission requests left from startup before the drawer is used.
        TestHost.answerPermissionRequests(main);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_manage_user));
        // Both the fragment and its adapter must be present, since the adapter is set only when
        // the server's list arrives.
        assertTrue(waitFor(() -> shown(main) instanceof ViewAllUsersFragment && list().getAdapter() != null));
    }

    /**
     * Looked up on each call rather than cached, so it follows whichever list view the activity
     * currently holds.
     */
    ListView list() {
        return main.findViewById(R.id.list_manage_user);
    }

    /** The rows as the list shows them: "name mobile". */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        // A null adapter yields an empty list; getView with no recycled view inflates a fresh row
        // for each position.
        for (int i = 0; list().getAdapter() != null && i < list().getAdapter().getCount(); i++) {
            View row = list().getAdapter().getView(i, null, list());
            // For example, the name "Arun Verma" and the mobile "+91 9811122233" join as "Arun
            // Verma +91 9811122233".
            rows.add(text(row, R.id.tv_secondry_user_name) + " " + text(row, R.id.tv_secondry_user_mobile));
        }
        return rows;
    }

    static List<SecondryUser> serverContacts() {
        // Blocks on the repository, so the check sees the server's state, not the screen's.
        return await(ApiRepository.getInstance().getSecondaryUsers("101")).data.getUser().getSecondryUserList();
    }

    void fill(String name, String mobile, String email) {
        ((EditText) main.findViewById(R.id.et_full_name)).setText(name);
        ((EditText) main.findViewById(R.id.et_mobile_number)).setText(mobile);
        ((EditText) main.findViewById(R.id.et_email_id)).setText(email);
    }

    void clickSubmit() {
        // performClick runs the listener even on a disabled view, so the enabled check keeps the
        // test to taps a user could make.
        assertTrue(main.findViewById(R.id.btn_submit).isEnabled());
        main.findViewById(R.id.btn_submit).performClick();
    }

    String string(int id) {
        return main.getString(id);
    }

    /** The next intent the app started for a result with the given action (other starts skipped). */
    Intent startedForResult(String action) {
        ShadowActivity.IntentForResult next;
        // Each start is consumed as it is checked, so skipped starts cannot be read later.
        while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        // Reached when the queue empties with no start for the action.
        throw new AssertionError("nothing started for " + action);
    }

    /** The user grants or refuses the contacts permission on the system's request screen. */
    void answerPermission(boolean grant) {
        // The most recent request must be for READ_CONTACTS before it is answered.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The grant state is set first, so the pending request is answered with it and the
        // fragment's callback sees that result.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        }
        TestHost.answerPermissionRequests(main);
    }

    /** Taps the phone-book icon and says YES to picking from it. */
    void askPhoneBook() {
        // The icon first asks whether to use the phone book; OK leads on to the permission request
        // or to the picker.
        main.findViewById(R.id.phone_book_contact).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
    }

    /** The phone book's picker answers with the contact of the given id. */
    void pick(long id) {
        // The result carries the contact URI with the id appended, which PhoneBook.query resolves
        // to a name, phone and e-mail.
        shadowOf(main).receiveResult(startedForResult(Intent.ACTION_PICK), Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)));
        // Runs queued main-thread work so the form fields are filled before a test reads them.
        idle();
    }

    @Test
    public void listShowsTheServersContacts() {
        openList();
        // The server starts with one contact for this user.
        assertEquals(List.of("Arun Verma +91 9811122233"), rows());
    }

    @Test
    public void addIsRefusedAtFiveContacts() {
        main = TestHost.startMain();
        // Four added to the existing one make five, with mobiles 9000000001 to 9000000004.
        for (int i = 1; i <= 4; i++) {
            assertEquals(200, await(ApiRepository.getInstance().createSecondaryUser(new CreateSecondryUserRequest(
                    "101", "Contact " + i, "900000000" + i, "", "Other", 5))).data.getResponseCode());
        }
        openList();
        assertEquals(5, rows().size());
        main.findViewById(R.id.tv_add_user).performClick();
        idle();
        // At five the add tap shows the limit toast and the list stays on screen.
        assertEquals(string(R.string.max_emergency_contact_creation_exceed), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof ViewAllUsersFragment);
    }

    @Test
    public void addedContactFromThePhoneBookIsListed() {
        // Registered before the list opens so the picker's lookups reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        openList();
        main.findViewById(R.id.tv_add_user).performClick();
        assertTrue(waitFor(() -> shown(main) instanceof CreateSecondaryUserFragment));
        // Contacts permission refused: the app offers its settings page; the user cancels and asks again.
        askPhoneBook();
        // Refusing brings up the settings offer; Cancel closes it and the form stays usable.
        answerPermission(false);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.permission_required_read_phone_contacts), text(settings, R.id.dialog_msg));
        settings.findViewById(R.id.dialog_cancel_btn).performClick();
        assertFalse(settings.isShowing());
        askPhoneBook();
        answerPermission(true);
        pick(7);
        assertEquals("Kiran Rao", ((EditText) main.findViewById(R.id.et_full_name)).getText().toString());
        // "+91 98765-01234" becomes "9876501234": the country code, the space and the dash are
        // stripped.
        assertEquals("9876501234", ((EditText) main.findViewById(R.id.et_mobile_number)).getText().toString());
        ((Spinner) main.findViewById(R.id.spn_relation)).setSelection(4);
        ((EditText) main.findViewById(R.id.et_email_id)).setText("kiran@example");
        // Lets the spinner's selection listener run; position 4 is stored as "Daughter", as the
        // final check shows.
        idle();

        clickSubmit();
        // "kiran@example" has no domain suffix and is refused, so the server still holds one
        // contact.
        assertEquals(string(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverContacts().size());

        ((EditText) main.findViewById(R.id.et_email_id)).setText("kiran@example.com");
        clickSubmit();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the mobile number that will be saved.
        assertEquals("9876501234", text(confirm, R.id.userMobileNo));
        confirm.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> shown(main) instanceof ViewAllUsersFragment && rows().size() == 2));
        // The list adds "+91 " in front of the stored ten digits.
        assertEquals("Kiran Rao +91 9876501234", rows().get(1));
        assertEquals(string(R.string.emergency_contact_created_successfully), ShadowToast.getTextOfLatestToast());
        SecondryUser added = serverContacts().get(1);
        assertEquals("kiran@example.com|Daughter", added.getSecEmail() + "|" + added.getSecRelation());
    }

    @Test
    public void addFormChecksAndTheServersRefusal() {
        openList();
        main.findViewById(R.id.tv_add_user).performClick();
        assertTrue(waitFor(() -> shown(main) instanceof CreateSecondaryUserFragment));
        ((Spinner) main.findViewById(R.id.spn_relation)).setSelection(1);
        idle();
        // Picking a relation alone leaves submit off while the other fields are empty.
        assertFalse(main.findViewById(R.id.btn_submit).isEnabled());

        // An e-mail alert needs an e-mail address: the tick is taken back.
        main.findViewById(R.id.tv_set_alert_permission).performClick();
        CheckBox emailAlert = main.findViewById(R.id.cb_over_speed_email);
        // Ticking e-mail alerts with no e-mail address is undone at once, with a toast.
        emailAlert.performClick();
        assertFalse(emailAlert.isChecked());
        assertEquals(string(R.string.secondary_user_email_id_required_to_activate_email_alert), ShadowToast.getTextOfLatestToast());

        // A name of spaces counts as blank.
        fill("   ", "9811100000", "");
        clickSubmit();
        assertEquals(string(R.string.enter_valid_name), ShadowToast.getTextOfLatestToast());

        // A leading digit no mobile starts with is dropped as it is typed; a short number is refused.
        fill("Dev Patel", "0981112", "");
        // "0981112" keeps "981112": the leading 0 is removed as typed, and six digits are too
        // short.
        assertEquals("981112", ((EditText) main.findViewById(R.id.et_mobile_number)).getText().toString());
        clickSubmit();
        assertEquals(string(R.string.enter_valid_mobile_no), ShadowToast.getTextOfLatestToast());
        // No refused form reaches the server.
        assertEquals(1, serverContacts().size());

        // The relation prompt counts as no relation: submit is off while it is chosen.
        Spinner relation = main.findViewById(R.id.spn_relation);
        // Position 0 is the prompt and counts as no relation.
        relation.setSelection(0);
        idle();
        assertFalse(main.findViewById(R.id.btn_submit).isEnabled());
        relation.setSelection(1);
        idle();

        // The server refuses a mobile that is already a contact; its message is shown.
        ((EditText) main.findViewById(R.id.et_mobile_number)).setText("9811122233");
        // The number passes the local checks and the confirm dialog, and the server refuses it
        // because it is Arun Verma's existing mobile.
        clickSubmit();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        // The server's reply arrives asynchronously, so the test waits for its dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_one_msg) != null));
        assertEquals("This mobile number is already an emergency contact", text(ShadowDialog.getLatestDialog(), R.id.dialog_one_msg));
        assertTrue(shown(main) instanceof CreateSecondaryUserFragment);
    }

    @Test
    public void editChangesTheServersRecord() {
        openList();
        // getChildAt(0) is the first laid-out row, the only contact here.
        list().getChildAt(0).findViewById(R.id.img_edit_icon).performClick();
        assertTrue(waitFor(() -> shown(main) instanceof EditSecondryUserFragment));
        EditText email = main.findViewById(R.id.et_email_id);
        assertEquals("arun@example.com", email.getText().toString());
        // The edit form opens with submit off until something changes.
        assertFalse(main.findViewById(R.id.btn_submit).isEnabled());

        // "arun.example.com" has no @ and is refused; the server keeps the old address.
        email.setText("arun.example.com");
        clickSubmit();
        assertEquals(string(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
        assertEquals("arun@example.com", serverContacts().get(0).getSecEmail());

        email.setText("arun.verma@example.com");
        ((EditText) main.findViewById(R.id.et_full_name)).setText("Arun K Verma");
        // Over-speed alerts by e-mail only.
        main.findViewById(R.id.cb_expand_arrow_over_speed).performClick();
        main.findViewById(R.id.cb_over_speed_sms).performClick();
        clickSubmit();
        assertTrue(waitFor(() -> shown(main) instanceof ViewAllUsersFragment && rows().size() == 1));
        assertEquals("Arun K Verma +91 9811122233", rows().get(0));
        SecondryUser edited = serverContacts().get(0);
        assertEquals("arun.verma@example.com|Spouse", edited.getSecEmail() + "|" + edited.getSecRelation());
        SecondryUser.SecondryUserProperties alerts = edited.getSecondryUserProperties();
        // Only the over-speed value moves away from the shared value that geo-fence and tow keep.
        assertEquals("7 5 5", alerts.getOverSpeedVal() + " " + alerts.getGeoFenceVal() + " " + alerts.getTowVal());
    }

    @Test
    public void editKeepsSubmitOnForAChangedRelationWhenAnAlertGoesBack() {
        openList();
        list().getChildAt(0).findViewById(R.id.img_edit_icon).performClick();
        assertTrue(waitFor(() -> shown(main) instanceof EditSecondryUserFragment));
        ((Spinner) main.findViewById(R.id.spn_relation)).setSelection(1);
        idle();
        // A changed relation turns submit on.
        assertTrue(main.findViewById(R.id.btn_submit).isEnabled());
        main.findViewById(R.id.cb_expand_arrow_over_speed).performClick();
        // Unticking then ticking SMS restores the alerts, but submit must stay on because the
        // relation still differs.
        main.findViewById(R.id.cb_over_speed_sms).performClick();
        main.findViewById(R.id.cb_over_speed_sms).performClick();
        clickSubmit();
        assertTrue(waitFor(() -> shown(main) instanceof ViewAllUsersFragment));
        // Position 1 is stored as "Father".
        assertEquals("Father", serverContacts().get(0).getSecRelation());
    }

    @Test
    public void editPicksFromThePhoneBookAfterThePermissionIsGrantedInSettings() {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        openList();
        list().getChildAt(0).findViewById(R.id.img_edit_icon).performClick();
        assertTrue(waitFor(() -> shown(main) instanceof EditSecondryUserFragment));

        // Refused for good: the app offers its settings page and asks again on the way back.
        askPhoneBook();
        answerPermission(false);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.permission_required_read_phone_contacts), text(settings, R.id.dialog_msg));
        // OK opens this app's details page in system settings, with the data "package:" plus the
        // package name.
        settings.findViewById(R.id.dialog_ok_btn).performClick();
        Intent appSettings = startedForResult(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals("package:" + main.getPackageName(), appSettings.getDataString());
        // Returning from settings, even with RESULT_CANCELED, makes the app ask for the permission
        // again, which answerPermission then checks.
        shadowOf(main).receiveResult(appSettings, Activity.RESULT_CANCELED, null);
        answerPermission(true);
        pick(8);
        // Contact 8 has only a landline, so it is refused and the mobile field keeps 9811122233.
        assertEquals(string(R.string.error_invalid_contact_number_sec_user), text(ShadowDialog.getLatestDialog(), R.id.dialog_one_msg));
        assertEquals("9811122233", ((EditText) main.findViewById(R.id.et_mobile_number)).getText().toString());

        // With the permission now held, OK goes straight to the picker.
        askPhoneBook();
        pick(7);
        assertEquals("9876501234", ((EditText) main.findViewById(R.id.et_mobile_number)).getText().toString());
        assertEquals("Kiran Rao", ((EditText) main.findViewById(R.id.et_full_name)).getText().toString());
        // A changed mobile and name turn submit on.
        assertTrue(main.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void editExpandArrowShowsAndHidesTheAlertSections() {
        openList();
        list().getChildAt(0).findViewById(R.id.img_edit_icon).performClick();
        assertTrue(waitFor(() -> shown(main) instanceof EditSecondryUserFragment));
        CheckBox arrow = main.findViewById(R.id.cb_expand_arrow_over_speed);
        arrow.performClick();
        // One arrow shows both the over-speed and tow-away sections; a second tap hides them
        // again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_overspeed).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_tow_away_alert).getVisibility());
        arrow.performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_overspeed).getVisibility());
    }

    @Test
    public void anInterruptedContactsRequestOffersTheSettingsPage() {
        openList();
        main.findViewById(R.id.tv_add_user).performClick();
        assertTrue(waitFor(() -> shown(main) instanceof CreateSecondaryUserFragment));
        askPhoneBook();
        // The request is interrupted: the system answers with empty arrays and no permission.
        shown(main).onRequestPermissionsResult(100, new String[0], new int[0]);
        // The interrupted request is handled like a refusal, bringing up the same settings offer.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.permission_required_read_phone_contacts), text(settings, R.id.dialog_msg));
    }

    @Test
    public void deleteRemovesTheContactAfterConfirmation() {
        openList();
        list().getChildAt(0).findViewById(R.id.img_delete_icon).performClick();
        // Lets the confirm dialog appear before it is read.
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.emergency_contact_delete_confirmation_text), text(confirm, R.id.dialog_msg));
        // Cancel closes the dialog and leaves the server's contact in place.
        confirm.findViewById(R.id.dialog_cancel_btn).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, serverContacts().size());

        list().getChildAt(0).findViewById(R.id.img_delete_icon).performClick();
        idle();
        // OK sends the delete; the toast and the emptied list then follow asynchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(waitFor(() -> "Emergency contact deleted successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> list().getAdapter() != null && list().getAdapter().isEmpty()));
        // The server itself holds no contacts afterwards, not only the screen.
        assertEquals(0, serverContacts().size());
    }
}
