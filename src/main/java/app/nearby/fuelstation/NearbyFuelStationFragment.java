/*
 * Lists nearby fuel stations in a RecyclerView and opens a detail screen for the tapped station.
 * When the view is created it either asks the app session for stations by the stored
 * TCU_DEVICE_IMEI, behind a non-cancelable progress dialog, or, if a response is already cached in
 * nearByParkingResponse, sends message 0 to a StationListMessageHandler on the main looper. The
 * static accessors let that handler and NearbyStationObserver reach the fragment's views, dialogs
 * and response. onDestroyView nulls the view, activity and handler references, so those helpers
 * must cope with nulls arriving late.
 */
package app.nearby.fuelstation;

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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.GetNearByParkingResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;

import app.callback.NearbyItemClickListener;
import app.dialog.AppPrefs;
import app.dialog.DialogFactory;
import app.dialog.DividerItemDecoration;
import app.registry.ClassNames;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;

public class NearbyFuelStationFragment extends BaseFragment implements NearbyItemClickListener {
    private final static String TAG = NearbyFuelStationFragment.class.getCanonicalName();
    public RecyclerView recyclerView;
    public BaseActivity baseActivity;
    public RecyclerView.LayoutManager layoutManager;
    public TextView noFuelStationText;
    public Dialog alertDialog;
    public ProgressDialog progressDialog;
    public Handler handler;
    /**
     * Cached station response; when it is non-null at onCreateView, no request is made and the
     * handler is sent message 0 instead.
     */
    public GetNearByParkingResponse nearByParkingResponse;

    /**
     * The static accessors return the raw fields, so recyclerView and baseActivity read null once
     * onDestroyView has run.
     */
    public static RecyclerView getRecyclerView(NearbyFuelStationFragment fragment) {
        return fragment.recyclerView;
    }

    public static TextView getNoFuelStationText(NearbyFuelStationFragment fragment) {
        return fragment.noFuelStationText;
    }

    public static GetNearByParkingResponse getNearByParkingResponse(NearbyFuelStationFragment fragment) {
        return fragment.nearByParkingResponse;
    }

    public static BaseActivity getBaseActivity(NearbyFuelStationFragment fragment) {
        return fragment.baseActivity;
    }

    //dismiss progressbar
    public static void dismissProgressDialog(NearbyFuelStationFragment fragment) {
        ProgressDialog progressDialog = fragment.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    public static Dialog getAlertDialog(NearbyFuelStationFragment fragment) {
        return fragment.alertDialog;
    }

    //dismiss progress dialog
    public final void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the host throws ClassCastException unless the activity is a BaseActivity.
        baseActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MConnectApplication.instance);
        // onAttach has already run at this point, so baseActivity is the host used to tag the
        // analytics screen name.
        mFirebaseAnalytics.setCurrentScreen(baseActivity, "Fuel Stations Near By", null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView nulls baseActivity, but a fragment coming back from the back stack gets a
        // new view without a new onAttach, so the activity is fetched again here.
        if (baseActivity == null) {
            baseActivity = (BaseActivity) getActivity();
        }
        // Resets the stored LOW_FUEL_STATUS value to 0 each time the list view is built.
        AppPrefs.putInt(baseActivity, "LOW_FUEL_STATUS", 0);
        View rootView = inflater.inflate(R.layout.fragment_nearby_fuelstation_list, container, false);
        recyclerView = rootView.findViewById(R.id.rv_nearby_fuelstation);
        noFuelStationText = rootView.findViewById(R.id.no_fuelstation_found_tv);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(baseActivity, 1));

        // A fresh handler is made for each view on the main looper, because onDestroyView drops
        // the previous one.
        handler = new StationListMessageHandler(this, Looper.getMainLooper());
        if (nearByParkingResponse == null) {
            if (baseActivity == null) {
                baseActivity = (BaseActivity) getActivity();
            }
            // The dialog is skipped when the activity is missing or finishing, while the request
            // is still made; the null checks in dismissProgressDialog cover that case.
            if (baseActivity != null && !baseActivity.isFinishing()) {
                progressDialog = new ProgressDialog(baseActivity);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            // The IMEI defaults to an empty string when unset; observing with the view lifecycle
            // owner stops updates once this view is destroyed.
            MConnectApplication.instance.getAppSession().getNearbyFuelStations(AppPrefs.getString("TCU_DEVICE_IMEI", ""))
                    .observe(getViewLifecycleOwner(), new NearbyStationObserver(this));
        }else {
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
        // Releases view, activity and dialog references; hideProgressDialog must run before
        // progressDialog is nulled or a showing dialog could not be closed.
        layoutManager = null;
        baseActivity = null;
        recyclerView = null;
        alertDialog = null;
        hideProgressDialog();
        progressDialog = null;
        handler = null;
        System.gc();
        super.onDestroyView();
    }

    //update list data visibility.
    public static void updateListVisibility(NearbyFuelStationFragment nearbyFuelStationFragment, boolean isDataExists) {
        ViewGroup recyclerView = nearbyFuelStationFragment.recyclerView;
        if (recyclerView != null && nearbyFuelStationFragment.noFuelStationText != null) {
            if (isDataExists) {
                recyclerView.setVisibility(View.VISIBLE);
                nearbyFuelStationFragment.noFuelStationText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                nearbyFuelStationFragment.noFuelStationText.setVisibility(View.VISIBLE);
            }
        }
    }

    //method to show the negative response
    public static void showErrorDialog(NearbyFuelStationFragment nearbyFuelStationFragment, String message) {
        // No dialog is built when the activity is gone or finishing, since there would be no live
        // window to show it on.
        if (nearbyFuelStationFragment.baseActivity == null || nearbyFuelStationFragment.baseActivity.isFinishing()) {
            return;
        }
        nearbyFuelStationFragment.alertDialog = DialogFactory.createOneButtonDialog(nearbyFuelStationFragment.baseActivity, message, "OK", new CloseFilterClickListener(nearbyFuelStationFragment));
        // Non-cancelable, so only the OK button's CloseFilterClickListener closes it.
        nearbyFuelStationFragment.alertDialog.setCancelable(false);
        nearbyFuelStationFragment.alertDialog.show();

    }

    @Override
    public void onItemClick(View v, NearByResultSet pumpStationSet) {
        // The detail fragment and its arguments are placed on the activity's currentFragment
        // before replaceScreen() is called.
        this.baseActivity.requestedScreenName = ClassNames.offerFragmentName;
        NearbyFuelStationDetailFragment nearbyFuelStationDetailFragment = new NearbyFuelStationDetailFragment();
        this.baseActivity.currentFragment = nearbyFuelStationDetailFragment;
        Bundle bundle = new Bundle();
        // The tapped result set is passed serialized under KEY_NEARBY_FUELSTATION_DETAIL.
        bundle.putSerializable("KEY_NEARBY_FUELSTATION_DETAIL", pumpStationSet);
        this.baseActivity.currentFragment.setArguments(bundle);
        baseActivity.replaceScreen();
    }

}
