/*
 * Lists parking near the device whose IMEI is stored in app preferences. When no response is held
 * yet, onCreateView shows a progress dialog and observes the app session's request under the view
 * lifecycle. A NearbyListHandler renders the held response on the main thread. Static accessors
 * let that handler and RetryClickListener read and change the fragment's views and dialogs.
 * Picking a row opens ParkingDetailFragment with the chosen result as its argument.
 */
package app.parking.photo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.NearbyItemClickListener;
import app.dialog.AppPrefs;
import app.dialog.DialogFactory;
import app.dialog.DividerItemDecoration;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;
import app.registry.ClassNames;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.GetNearByParkingResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;

public class NearbyParkingListFragment extends BaseFragment implements
        NearbyItemClickListener {
    public RecyclerView recyclerView;
    /**
     * Set by NearbyParkingObserver when the fetch succeeds. If it is present when the view is
     * created, it is shown at once through the handler.
     */
    public GetNearByParkingResponse result;
    public RecyclerView.LayoutManager layoutManager;
    public TextView noResultText;
    public BaseActivity parentActivity;

    public ProgressDialog progressDialog;

    public Handler handler;

    public Dialog errorDialog;

    static {
        NearbyParkingListFragment.class.getCanonicalName();
    }

    public NearbyParkingListFragment() {
        // Required empty public constructor
    }

    /**
     * These static accessors serve the handler and click-listener classes; each returns its field
     * as it is, so recyclerView and parentActivity read null after onDestroyView.
     */
    public static TextView getNoResultText(NearbyParkingListFragment fragment) {
        return fragment.noResultText;
    }

    public static RecyclerView getRecyclerView(NearbyParkingListFragment fragment) {
        return fragment.recyclerView;
    }

    public static GetNearByParkingResponse getResult(NearbyParkingListFragment fragment) {
        return fragment.result;
    }

    public static BaseActivity getParentActivity(NearbyParkingListFragment fragment) {
        return fragment.parentActivity;
    }

    /**
     * The same check as dismissProgress, in static form for NearbyListHandler; it does nothing
     * when no dialog exists or the dialog is already closed.
     */
    public static void hideProgressDialog(NearbyParkingListFragment fragment) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        parentActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics.getInstance(MConnectApplication.instance).setCurrentScreen(parentActivity, "Nearby Parkings", null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // onDestroyView nulls parentActivity, and onAttach does not run again when this fragment's
        // view is rebuilt from the back stack, so the activity is fetched here.
        if (parentActivity == null) {
            parentActivity = (BaseActivity) getActivity();
        }
        View rootView = inflater.inflate(R.layout.fragment_nearby_parking_list, container, false);
        TextView tvParkHeader = rootView.findViewById(R.id.tv_nearby_park_header);
        noResultText = rootView.findViewById(R.id.no_parking_found_tv);

        recyclerView = rootView.findViewById(R.id.rv_nearby_parkings);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Set Item Decoration.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(parentActivity,
                1);
        recyclerView.addItemDecoration(itemDecoration);

        handler = new NearbyListHandler(this, Looper.getMainLooper());

        // With no result yet, it is fetched and the list waits for the reply's message. With one,
        // code 0 is queued so it is rendered after this view returns.
        if (result == null) {
            if (parentActivity == null) {
                parentActivity = (BaseActivity) getActivity();
            }
            // The dialog is skipped when the activity is gone or closing, because a dialog needs a
            // live window; the fetch still starts.
            if (parentActivity != null && !parentActivity.isFinishing()) {
                progressDialog = new ProgressDialog(parentActivity);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }
            // Observing under the view's lifecycle owner ties the observer to this view, so a
            // rebuilt view registers a new one.
            MConnectApplication.instance.getAppSession().getNearbyParking(AppPrefs.getString("TCU_DEVICE_IMEI", ""))
                    .observe(getViewLifecycleOwner(), new NearbyParkingObserver(this));
        } else {
            handler.sendEmptyMessage(0);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Free Memory.
        layoutManager = null;
        parentActivity = null;
        recyclerView = null;
        errorDialog = null;
        // The dialog is dismissed before its reference is dropped so that it does not stay on
        // screen. Messages already queued still reach the old handler, whose null-view check then
        // returns early.
        dismissProgress();
        progressDialog = null;
        handler = null;

        System.gc();
        super.onDestroyView();
    }

    /**
     * Afterwards exactly one of the list and the no-result text is visible; both views must still
     * exist, which the handler checks first.
     */
    public static void setResultVisible(NearbyParkingListFragment fragment, boolean result) {
        if (result) {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.noResultText.setVisibility(View.GONE);
        } else {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.noResultText.setVisibility(View.VISIBLE);
        }
    }

    public static void showErrorDialog(final NearbyParkingListFragment fragment, final String message) {
        if (fragment.parentActivity != null && !fragment.parentActivity.isFinishing()) {
            // OK goes to RetryClickListener, which dismisses this dialog and steps back; since the
            // dialog is not cancelable, that button is the only way to close it. When the activity
            // is missing or finishing, nothing is shown and errorDialog keeps its previous value.
            fragment.errorDialog = DialogFactory.createOneButtonDialog(fragment.parentActivity,
                    message, "OK", new RetryClickListener(fragment));
            fragment.errorDialog.setCancelable(false);
            fragment.errorDialog.show();
        }
    }

    public static Dialog getErrorDialog(final NearbyParkingListFragment fragment) {
        return fragment.errorDialog;
    }

    @Override
    public void onItemClick(final View view, NearByResultSet item) {
        // The activity's screen fields are set and the argument attached before replaceScreen is
        // called; the key matches the one ParkingDetailFragment reads in onCreateView.
        parentActivity.requestedScreenName = ClassNames.stepFragmentName;
        parentActivity.currentFragment = new ParkingDetailFragment();
        Bundle  args    = new Bundle();
        args.putSerializable("KEY_NEARBY_PARKING_DETAIL", item);
        parentActivity.currentFragment.setArguments(args);

        parentActivity.replaceScreen();
    }
}
