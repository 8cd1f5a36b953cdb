/*
 * Shows the About screen: owner name, vehicle model and registration, an app version string, and
 * four plan fields (plan type, device id, activation date, expiry date). onCreateView fills the
 * owner and vehicle text from AppPrefs. When AppUtils.isFeatureEnabled is true, it observes
 * fetchAboutApi with a ResourceObserver; otherwise it fills the plan fields from stored prefs
 * through showStoredDetails. showAboutDetails writes a server response into the plan views and
 * stores three of its values back into AppPrefs, so a later offline showStoredDetails can show
 * them. The four plan views must be bound in onCreateView before either display path runs.
 */
package app.alert.history;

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
import android.widget.TextView;

import d.f.a.j.fragment.BaseFragment;
import app.api.ApiRepository;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.listeners.BaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.AboutApiResponse;

import static app.dialog.DebugLog.logDebug;

public class AboutFragment extends BaseFragment {
    public static final String TAG = "d.f.a.j.d.a.c";
    public BaseActivity activity;

    public String userName, vehicleModelName, vehicleRegNo;
    public TextView planTypeView, deviceIdView, activationDateView, expiryDateView;
    public Handler handler;

    public AboutFragment() {
        // AboutHandler gets this fragment and the main looper, so the messages it handles run on
        // the UI thread; it is created at construction, before any lifecycle callback.
        handler = new AboutHandler(this, Looper.getMainLooper());
    }

    /**
     * Static forwarders that take the fragment as an argument; they add no logic of their own.
     */
    public static void refreshStoredDetails(AboutFragment aboutFragment) {
        aboutFragment.showStoredDetails();
    }

    public static BaseActivity getBaseActivity(AboutFragment aboutFragment) {
        return aboutFragment.activity;
    }

    /**
     * Each stored value defaults to an empty string when its key was never written, so a first run
     * with no cached data shows blank fields. The four views must already be bound, which means
     * onCreateView has run.
     */
    public final void showStoredDetails(){
        planTypeView.setText(AppPrefs.getString("TCU_PLAN_TYPE", ""));
        deviceIdView.setText(AppPrefs.getString("TCU_DEVICE_IMEI", ""));
        activationDateView.setText(AppPrefs.getString("TCU_PLAN_ACTIVATE_DATE", ""));
        expiryDateView.setText(AppPrefs.getString("TCU_PLAN_EXPIRY_DATE", ""));
    }

    @Override
    public void onAttach(Context context) {
        logDebug(TAG, "onAttach");
        super.onAttach(context);
        // activity is cached here, before onCreate, because onCreate passes it to Firebase
        // Analytics and onCreateView uses it for resources and the feature check.
        activity = (BaseActivity)getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the three toolbar items below stay
        // visible on this screen.
        setHasOptionsMenu(true);

        FirebaseAnalytics.getInstance(MConnectApplication.instance).setCurrentScreen(activity,
                "About", null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Each id must exist in the host's menu, because findItem returns null for an unknown id
        // and setVisible would then throw.
        menu.findItem(R.id.action_gsm_signal).setVisible(false);
        menu.findItem(R.id.action_information).setVisible(false);
        MenuItem menuItem = menu.findItem(R.id.action_consolidate_trip);
        menuItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_about, container, false);

        ApiRepository appSession = MConnectApplication.instance.getAppSession();

        userName = AppPrefs.getString("STORED_USER_NAME", "");
        vehicleModelName = AppPrefs.getString("VEHICLE_MODEL_NAME", "");
        vehicleRegNo = AppPrefs.getString("STORED_VEHICLE_REG_NO", "");
        // vehicleUserMapId stays local; it is used only as the key for the server request below.
        String vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");

        TextView ownerNameView = rootView.findViewById(R.id.vehicle_owner_name);
        TextView vehicleModelRegNo = rootView.findViewById(R.id.vehicle_type_number);
        planTypeView = rootView.findViewById(R.id.plan_type_value);
        deviceIdView = rootView.findViewById(R.id.device_id_value);
        activationDateView = rootView.findViewById(R.id.activation_date_value);
        expiryDateView = rootView.findViewById(R.id.expiry_date_value);
        TextView versionValue = rootView.findViewById(R.id.version_type_value);

        versionValue.setText("1.0.11");

        ownerNameView.setText(userName);
        // vehicle_details_text is a format string that receives the model name first and the
        // registration number second.
        vehicleModelRegNo.setText(String.format(activity.getResources().getString(R.string.vehicle_details_text), vehicleModelName, vehicleRegNo));

        if (AppUtils.isFeatureEnabled(activity)) {
            // Observing with the fragment as lifecycle owner means results are delivered only
            // while the fragment is started, and the observer is dropped when the fragment is
            // destroyed.
            appSession.fetchAboutApi(vehicleUserMapId).observe(AboutFragment.this, new ResourceObserver(AboutFragment.this));
        } else
            showStoredDetails();

        return rootView;
    }

    // shows the plan details from the server and stores them for later offline display
    public static void showAboutDetails(AboutFragment aboutFragment, AboutApiResponse aboutApiResponse){
        aboutFragment.planTypeView.setText(aboutApiResponse.getPlanType());
        // The device id goes through String.valueOf before display, and it is the one field this
        // method does not write to AppPrefs.
        aboutFragment.deviceIdView.setText(String.valueOf(aboutApiResponse.getDeviceId()));
        aboutFragment.activationDateView.setText(aboutApiResponse.getActivationDate());
        aboutFragment.expiryDateView.setText(aboutApiResponse.getExpiryDate());

        // Only the plan type and the two dates are persisted; showStoredDetails reads the device
        // id from TCU_DEVICE_IMEI, which this method leaves untouched.
        AppPrefs.putString(aboutFragment.activity, "TCU_PLAN_TYPE", aboutApiResponse.getPlanType());
        AppPrefs.putString(aboutFragment.activity, "TCU_PLAN_ACTIVATE_DATE", aboutApiResponse.getActivationDate());
        AppPrefs.putString(aboutFragment.activity, "TCU_PLAN_EXPIRY_DATE", aboutApiResponse.getExpiryDate());
    }
}
