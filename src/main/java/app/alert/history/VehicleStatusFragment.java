/*
 * Shows the latest vehicle status in a set of TextViews: ignition, AC, fuel, CNG, range, seat
 * belt, odometer and battery. While resumed, the fragment owns a Handler that posts refreshTask
 * and is registered as a name listener. onPause undoes both, and the stack listener lasts as long
 * as the view. Results arrive in onVehicleStatusReceived, which keeps only a 200 response and
 * sends a message to a main-looper handler. A 401 stops the refresh loop. The static accessors let
 * the separate runnable and handler classes read private fields.
 */
package app.alert.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.VehicleStatus;

import java.net.HttpURLConnection;

import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.listeners.BaseActivity;

/**
 * Class for displaying the car status to the user
 */
public class VehicleStatusFragment extends Fragment implements BaseActivity.FragmentNameListener,
        BaseActivity.StackChangeListener{

    private static final String TAG = VehicleStatusFragment.class.getName();

    private BaseActivity vehiclePresenter;
    private ParentFragment mParentFragment;
    private VehicleStatus vehicleStatus;
    /**
     * This handler is created in onResume and set to null in onPause or after a 401. Every caller
     * checks it for null, so a null handler means refreshing is stopped.
     */
    private Handler handler;
    private String imei;
    /**
     * These four values are reloaded from AppPrefs on each resume and used only when the status
     * views are redrawn.
     */
    private boolean cngSupported = false;
    private boolean petrolFuelType = true;
    private float cngThreshold;
    private float fuelThreshold;
    private MConnectApplication application;

    /**
     * The handler is built on the main looper, so the redraw it triggers runs on the UI thread
     * whatever thread delivered the status.
     */
    private Handler uiHandler = new ErrorMessageHandler(this, Looper.getMainLooper());

    /**
     * refreshTask is posted at resume and after a trip status change, and removed on pause or a
     * 401 response.
     */
    public Runnable refreshTask = new VehicleStatusRefreshRunnable(this);

    private TextView noVehicleStatusView;
    private TextView ignitionStatusView;
    private TextView petrolStatusView;
    private TextView cngStatusView;
    private TextView odometerStatusView;
    private TextView acStatusView;
    private TextView drivingRangeStatusView;
    private TextView batteryVoltageStatusView;
    private TextView buckleStatusView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must be a BaseActivity and the parent fragment a ParentFragment; otherwise
        // these casts throw when the fragment attaches.
        vehiclePresenter = (BaseActivity) getActivity();
        mParentFragment = (ParentFragment) getParentFragment();
        application = MConnectApplication.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vehicle_status, container, false);

        noVehicleStatusView = v.findViewById(R.id.no_vehicle_status);
        ignitionStatusView = v.findViewById(R.id.ignition_status);
        batteryVoltageStatusView = v.findViewById(R.id.battery_voltage_status);
        buckleStatusView = v.findViewById(R.id.buckle_status);
        petrolStatusView = v.findViewById(R.id.petrol_status);
        cngStatusView = v.findViewById(R.id.cng_status);
        odometerStatusView = v.findViewById(R.id.odometer_status);
        acStatusView = v.findViewById(R.id.airconditoner_status);
        drivingRangeStatusView = v.findViewById(R.id.driving_range_status);

        // The stack listener is added with the view and removed in onDestroyView. It therefore
        // stays registered across pauses, unlike the name listener.
        vehiclePresenter.addStackListener(this);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.logDebug(TAG, "onDestroyView");
        vehiclePresenter.removeStackListener(this);
    }

    @Override
    public void onPause() {
        DebugLog.logDebug(TAG, "onPause");
        if (handler != null) {
            // Removing the pending task before dropping the handler ensures no refresh fires while
            // the fragment is paused.
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
        // Added in onResume and removed here, so onTripStatusChanged only reaches this fragment
        // while it is resumed.
        vehiclePresenter.removeNameListener(this);
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logDebug(TAG, "onResume:");

        getActivity();
        // The IMEI falls back to an empty string when none has been stored.
        imei = AppPrefs.getString("TCU_DEVICE_IMEI", "");

        handler = new Handler();

        vehiclePresenter.addNameListener(this);

        // The post happens immediately, so each resume starts a fresh refresh rather than waiting
        // for a delay.
        handler.post(refreshTask);

        // With no stored values, CNG counts as supported and the fuel type is Petrol. Any other
        // fuel type string, such as "Diesel", clears petrolFuelType and switches the fuel label to
        // the diesel text.
        cngSupported = AppPrefs.getBoolean("VEHICLE_CNG_SUPPORTED", true);
        String fuelType = AppPrefs.getString("VEHICLE_FUEL_TYPE", "Petrol");
        petrolFuelType = fuelType.equalsIgnoreCase("Petrol");

        // A stored value that cannot be read as a number falls back to the same defaults as a
        // missing one: 2.0 for CNG and 20.0 for fuel.
        try {
            cngThreshold = AppPrefs.getFloat("CNG_THR1", 2.0f);
        } catch (NumberFormatException e) {
            DebugLog.logDebug(TAG, "NumberFormatException cng threshold: " + "message :" + e.getMessage() + ", cause :" + e.getCause());
            cngThreshold = 2.0f;
        }

        try {
            fuelThreshold = AppPrefs.getFloat("NCNG_TH1", 20.0f);
        } catch (NumberFormatException e) {
            DebugLog.logDebug(TAG, "NumberFormatException fuel threshold: " + "message :" + e.getMessage() + ", cause :" + e.getCause());
            fuelThreshold = 20.0f;
        }
        DebugLog.logDebug(TAG, " mCngThresholdValue :" + cngThreshold + ", mFuelThresholdValue :" + fuelThreshold);

    }

    @Override
    public void onTripStatusChanged(String imei) {

        // Removing before posting keeps at most one refresh pending. While paused, handler is null
        // and the callback is ignored.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);
        }
    }

    public void onVehicleStatusReceived(VehicleStatus vehicleStatus) {
        // The response code is a string, so success means it equals "200", the text form of
        // HTTP_OK. Any other code except "401" is ignored, and the last shown status stays.
        if (vehicleStatus.getResponseCode() != null && vehicleStatus.getResponseCode().equals(String.valueOf(HttpURLConnection.HTTP_OK))) {

            this.vehicleStatus = vehicleStatus;
            // This needs mParentFragment from onAttach. The last-updated text is set before the
            // redraw message is sent.
            mParentFragment.updateLastUpdatedText(vehicleStatus.getLastUpdatedTime());
            uiHandler.sendEmptyMessage(0);

        } else if (vehicleStatus.getResponseCode() != null && vehicleStatus.getResponseCode().equals("401")) {

            // A 401 ends the refresh loop by dropping the handler. Only the next onResume creates
            // a new handler and starts refreshing again.
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
                handler = null;
            }
        }
    }

    /**
     * Static so the message handler can call it with the fragment. It returns without touching
     * views when no status has arrived or the fragment is detached. Each field is shown only when
     * its value is non-null, and a fuel, CNG or battery reading only when it is a number.
     */
    public static void updateStatusViews(VehicleStatusFragment vehicleStatusFragment) {

        VehicleStatus vehicleStatus = vehicleStatusFragment.vehicleStatus;
        if (vehicleStatus == null || vehicleStatusFragment.getActivity() == null) {
            return;
        }
        // Once any status exists, the empty-state placeholder is hidden and each field below
        // decides its own visibility.
        vehicleStatusFragment.noVehicleStatusView.setVisibility(View.GONE);

        if (vehicleStatus.getIgnitionStatus() != null) {
            vehicleStatusFragment.ignitionStatusView.setVisibility(View.VISIBLE);
            // Only "OFF", in any case, counts as off. Any other text, including unexpected values,
            // shows ignition on. The AC block below follows the same rule.
            if (vehicleStatus.getIgnitionStatus().equalsIgnoreCase("OFF")) {
                vehicleStatusFragment.ignitionStatusView.setText(R.string.ignition_off);
                vehicleStatusFragment.ignitionStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.ignition_off), null, null);
            } else {
                vehicleStatusFragment.ignitionStatusView.setText(R.string.ignition_on);
                vehicleStatusFragment.ignitionStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.ignition_on), null, null);
            }
        } else {
            vehicleStatusFragment.ignitionStatusView.setVisibility(View.GONE);
        }

        if (vehicleStatus.getAcStatus() != null) {
            vehicleStatusFragment.acStatusView.setVisibility(View.VISIBLE);
            if (vehicleStatus.getAcStatus().equalsIgnoreCase("OFF")) {
                vehicleStatusFragment.acStatusView.setText(R.string.car_status_ac_off);
                vehicleStatusFragment.acStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.ac_off), null, null);
            } else {
                vehicleStatusFragment.acStatusView.setText(R.string.car_status_ac_on);
                vehicleStatusFragment.acStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.ac_on), null, null);
            }
        } else {
            vehicleStatusFragment.acStatusView.setVisibility(View.GONE);
        }

        if (vehicleStatus.getPetrolStatus() != null) {
            vehicleStatusFragment.petrolStatusView.setVisibility(View.VISIBLE);
            String petrolStatus = vehicleStatus.getPetrolStatus();
            if (vehicleStatusFragment.petrolFuelType) {
                vehicleStatusFragment.petrolStatusView.setText(String.format(vehicleStatusFragment.vehiclePresenter.getResources().getString(R.string.car_status_petrol), petrolStatus));
            } else {
                vehicleStatusFragment.petrolStatusView.setText(String.format(vehicleStatusFragment.vehiclePresenter.getResources().getString(R.string.car_status_diesel), petrolStatus));
            }

            // The reading is compared numerically with fuelThreshold. With the default 20, a
            // reading of 15 shows low_petrol and 20 shows the normal icon. A reading that is not a
            // number is hidden like a missing one.
            try {
                if (Double.parseDouble(petrolStatus) < vehicleStatusFragment.fuelThreshold) {
                    vehicleStatusFragment.petrolStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.low_petrol), null, null);
                } else {
                    vehicleStatusFragment.petrolStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.petrol), null, null);
                }
            } catch (NumberFormatException e) {
                vehicleStatusFragment.petrolStatusView.setVisibility(View.GONE);
            }
        } else {
            vehicleStatusFragment.petrolStatusView.setVisibility(View.GONE);
        }

        // CNG is hidden whenever the stored preference says it is unsupported, even if the
        // response carries a reading.
        if (vehicleStatus.getCngStatus() != null && vehicleStatusFragment.cngSupported) {
            vehicleStatusFragment.cngStatusView.setVisibility(View.VISIBLE);
            String cngStatus = vehicleStatus.getCngStatus();
            vehicleStatusFragment.cngStatusView.setText(String.format(vehicleStatusFragment.getResources().getString(R.string.car_status_cng), cngStatus));
            try {
                // This uses the same numeric comparison as fuel. With the default threshold of
                // 2.0, a reading of 1.5 shows low_cng and 2 shows the normal icon.
                if (Double.parseDouble(cngStatus) < vehicleStatusFragment.cngThreshold) {
                    vehicleStatusFragment.cngStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.low_cng), null, null);
                } else {
                    vehicleStatusFragment.cngStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.cng), null, null);
                }
            } catch (NumberFormatException e) {
                vehicleStatusFragment.cngStatusView.setVisibility(View.GONE);
            }
        } else {
            vehicleStatusFragment.cngStatusView.setVisibility(View.GONE);
        }

        // Driving range and odometer are inserted into their format strings as received, without
        // parsing.
        if (vehicleStatus.getDrivingRange() != null) {
            vehicleStatusFragment.drivingRangeStatusView.setVisibility(View.VISIBLE);
            vehicleStatusFragment.drivingRangeStatusView.setText(String.format(vehicleStatusFragment.getResources().getString(R.string.car_status_driving_range), vehicleStatus.getDrivingRange()));
        } else {
            vehicleStatusFragment.drivingRangeStatusView.setVisibility(View.GONE);
        }


        if (vehicleStatus.getSeatBeltStatus() != null) {
            // Only "buckled", "unbuckled" and the literal text "null" are handled. Any other value
            // leaves the view's visibility, text and icon as the previous update left them.
            switch (vehicleStatus.getSeatBeltStatus()) {
                case "buckled":
                    vehicleStatusFragment.buckleStatusView.setVisibility(View.VISIBLE);
                    vehicleStatusFragment.buckleStatusView.setText(R.string.car_status_bukled);
                    vehicleStatusFragment.buckleStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.driver_buckled), null, null);
                    break;
                case "unbuckled":
                    vehicleStatusFragment.buckleStatusView.setVisibility(View.VISIBLE);
                    vehicleStatusFragment.buckleStatusView.setText(R.string.car_status_unbukled);
                    vehicleStatusFragment.buckleStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.driver_unbuckled), null, null);
                    break;
                case "null":
                    vehicleStatusFragment.buckleStatusView.setVisibility(View.GONE);
                    break;
            }
        } else {
            vehicleStatusFragment.buckleStatusView.setVisibility(View.GONE);
        }

        if (vehicleStatus.getOdometer() != null) {
            vehicleStatusFragment.odometerStatusView.setVisibility(View.VISIBLE);
            vehicleStatusFragment.odometerStatusView.setText(String.format(vehicleStatusFragment.getResources().getString(R.string.car_status_odometer), vehicleStatus.getOdometer()));
        } else {
            vehicleStatusFragment.odometerStatusView.setVisibility(View.GONE);
        }


        if (vehicleStatus.getVehicleBatteryStatus() != null) {
            vehicleStatusFragment.batteryVoltageStatusView.setVisibility(View.VISIBLE);
            try {
                // The voltage is rounded to one decimal by AppUtils.roundToScale. Both the
                // displayed text and the 12.0 threshold use the rounded figure: at 12.0 or above
                // the normal icon shows, and below it the low-voltage icon.
                double vba = AppUtils.roundToScale(Double.parseDouble(vehicleStatus.getVehicleBatteryStatus()), 1);
                vehicleStatusFragment.batteryVoltageStatusView.setText(String.format(vehicleStatusFragment.vehiclePresenter.getResources().getString(R.string.battery_voltage), String.valueOf(vba)));
                if (vba >= 12.0)
                    vehicleStatusFragment.batteryVoltageStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.battery_voltage), null, null);
                else
                    vehicleStatusFragment.batteryVoltageStatusView.setCompoundDrawablesWithIntrinsicBounds(null, vehicleStatusFragment.getResources().getDrawable(R.drawable.low_battery_voltage), null, null);
            } catch (NumberFormatException e) {
                vehicleStatusFragment.batteryVoltageStatusView.setVisibility(View.GONE);
            }
        } else {
            vehicleStatusFragment.batteryVoltageStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStackChanged() {
        DebugLog.logDebug(TAG, "onRefresh");
        // A back stack change runs a full pause and resume, including the super calls. This
        // cancels the pending refresh, re-registers the name listener, rereads the preferences and
        // posts a new refresh.
        onPause();
        onResume();
    }

    /**
     * These static accessors expose private state to the refresh runnable and message handler
     * classes, which receive the fragment as an argument.
     */
    public static VehicleStatus getVehicleStatus(VehicleStatusFragment vehicleStatusFragment) {
        return vehicleStatusFragment.vehicleStatus;
    }

    public static String getImei(VehicleStatusFragment vehicleStatusFragment) {
        return vehicleStatusFragment.imei;
    }

    public static MConnectApplication getApplication(VehicleStatusFragment vehicleStatusFragment) {
        return vehicleStatusFragment.application;
    }

    public static Handler getHandler(VehicleStatusFragment vehicleStatusFragment) {
        return vehicleStatusFragment.handler;
    }

    public static BaseActivity getPresenter(VehicleStatusFragment vehicleStatusFragment) {
        return vehicleStatusFragment.vehiclePresenter;
    }

    public static String getLogTag() {
        return TAG;
    }
}
