/*
 * Lists a vehicle's emergency contacts and lets the user add, edit and delete them. onCreateView
 * wires the add button, creates a SecondaryUserHandler on the main looper and calls loadUsers,
 * which shows a progress dialog and observes the user list. UserListCallback posts the result to
 * the handler, which fills the ListView and records the count. Row delete icons post a confirm
 * message back through the handler, the confirmation dialog starts deleteUser, and
 * DeleteUserCallback's success message makes the handler reload. The dialog field is shared by the
 * delete confirmation and the info dialog.
 */
package app.secondaryuser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.SecondryUser;

import app.callback.UserActionListener;
import app.dialog.AppPrefs;
import app.dialog.DialogFactory;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;

public class ViewAllUsersFragment extends BaseFragment implements UserActionListener {

    private static final String TAG = ViewAllUsersFragment.class.getCanonicalName();
    private BaseActivity hostActivity;
    private Handler handler;
    private ProgressDialog progressDialog;
    /**
     * These are the message codes SecondaryUserHandler reads: 1 for a loaded list, 2 for a
     * finished delete, 3 for a delete confirmation. userCount holds the size of the last loaded
     * list.
     */
    private int userCount, userListWhat = 1, deleteWhat = 2, confirmDeleteWhat = 3;
    private ListView listView;

    private AlertDialog alertDialog;
    private Dialog dialog;

    public ViewAllUsersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also set in onAttach. Both read getActivity() and cast it to BaseActivity, so the host
        // must be one.
        hostActivity = (BaseActivity) getActivity();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.findItem(R.id.action_gsm_signal).setVisible(false);
        MenuItem menuItem = menu.findItem(R.id.action_information);
        menuItem.setVisible(true);
        menu.findItem(R.id.action_consolidate_trip).setVisible(false);
        // The info item's action view must exist, because the listener is set on it directly.
        menuItem.getActionView().setOnClickListener(new InfoClickListener(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_view_all_user_main, container, false);

        setHasOptionsMenu(true);

        listView = view.findViewById(R.id.list_manage_user);

        Button addUser = view.findViewById(R.id.tv_add_user);

        addUser.setOnClickListener(new AddUserClickListener(this));

        // Created before loadUsers so it exists when UserListCallback posts the result. The main
        // looper keeps the list updates on the UI thread.
        handler = new SecondaryUserHandler(this, Looper.getMainLooper());

        loadUsers();

        return view;
    }

    @Override
    public void onPause() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    public final void loadUsers() {

        // When the activity is absent or finishing, no progress dialog is shown, but the request
        // is still made.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setMessage("Loading All Emergency Contacts...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        // A missing preference falls back to an empty id, which is sent as is.
        String vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");

        // deleteUser later relies on this assignment, so a delete needs loadUsers to have run
        // first.
        application = MConnectApplication.instance;
        // Observed with this fragment as the lifecycle owner, so delivery stops once the fragment
        // is destroyed.
        application.getAppSession().getSecondaryUsers(vehicleUserMapId)
                .observe(this, new UserListCallback(this));
    }

    void setUserCount(int count) {
        userCount = count;
    }

    int getUserCount() {
        return userCount;
    }

    ListView getListView() {
        return listView;
    }

    int getUserListWhat() {
        return userListWhat;
    }

    void showDeleteConfirmation(String message, final SecondryUser user) {

        if (hostActivity != null && !hostActivity.isFinishing()) {
            // Replaces the shared dialog field. ConfirmDeleteClickListener and CancelClickListener
            // dismiss whatever that field holds when tapped.
            dialog = DialogFactory.createTwoButtonDialog(hostActivity, message,
                    hostActivity.getResources().getString(R.string.button_ok_caps),
                    new ConfirmDeleteClickListener(this, user),
                    new CancelClickListener(this));
            dialog.show();


        }
    }

    int getDeleteWhat() {
        return deleteWhat;
    }

    Handler getHandler() {
        return handler;
    }

    int getConfirmDeleteWhat() {
        return confirmDeleteWhat;
    }

    String getLogTag() {
        return TAG;
    }

    void reload() {
        loadUsers();
    }

    Dialog getDialog() {
        return dialog;
    }

    void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    void dismissProgress() {
        // Only the most recent progress dialog is cancelled, because each loadUsers call replaces
        // the field.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    void deleteUser(SecondryUser user) {

        String vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        // The id is sent as its decimal string; for example, 42 becomes "42".
        int secUserId = user.getSecUserId();

        application.getAppSession().deleteSecondaryUser(vehicleUserMapId, String.valueOf(secUserId))
                .observe(this, new DeleteUserCallback(this));

    }

    BaseActivity getHostActivity() {
        return hostActivity;
    }
}
