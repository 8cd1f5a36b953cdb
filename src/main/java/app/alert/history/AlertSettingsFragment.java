/*
 * Runs a settings screen for a vehicle's alerts. Nine alert kinds each get an on/off switch, three
 * option boxes, a notification box and a collapsible detail section, and the screen adds
 * fuel-level threshold choices and an over-speed spinner. onCreateView binds the widgets and
 * requests the stored configuration; showThresholdOnUI decodes a loaded response into the widgets
 * with applyAlertMask and keeps the loaded masks and thresholds as a baseline. User changes to an
 * alert re-encode it with computeAlertMask, compare it with the baseline in isLayoutUpdated or
 * isThresholdUpdated, and enable Submit while any of eleven change flags is set. Submit posts the
 * thresholds, masks and speed as one positional list, reset asks for server defaults after a
 * confirmation, and the handle…Response methods pass results to a main-looper Handler by message
 * code or show a toast.
 */
package app.alert.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.ManageAlertInfo;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.UpdateManageAlertRequest;
import com.dalrafen.suzukiconnect.model.gson_response.GenericResponse;
import com.dalrafen.suzukiconnect.model.gson_response.ManageAlertConfigResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.AlertDetails;
import com.dalrafen.suzukiconnect.parser.network_beans.LowFuelAlertResponse;

import d.f.a.j.fragment.BaseFragment;
import app.callback.DismissListener;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import app.dialog.DividerItemDecoration;
import app.listeners.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AlertSettingsFragment extends BaseFragment implements View.OnClickListener, DismissListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Tag string passed to DebugLog for this screen's debug lines; it is used as it stands.
     */
    public static final String TAG = "d.f.a.j.d.a.Ja";

    /**
     * Three label choices for the nCng fuel-level threshold. showThresholdOnUI writes them as a
     * number followed by "%", onClick strips the "%" before parsing the tapped one, and the
     * current choice carries the rect_selector background while the other two have none.
     */
    public TextView thresholdText1, thresholdText2, thresholdText3;
    /**
     * CNG counterparts of the threshold labels. Their text is a bare number with no "%", so
     * onClick only trims it before Integer.parseInt and showThresholdOnUI compares it with the
     * threshold directly.
     */
    public TextView cngThresholdText1, cngThresholdText2, cngThresholdText3;

    /**
     * Items of the over-speed spinner, shown in this order by the adapter built in onCreateView.
     * showThresholdOnUI picks the spinner position with a hard-coded switch, so "50" must stay at
     * position 0 and "160" at position 11; the selected item is parsed with Integer.parseInt when
     * the over-speed switch is turned on, so entries must remain plain integers.
     */
    public String[] speedOptions = {
            "50", "60", "70", "80", "90",
            "100", "110", "120", "130", "140",
            "150", "160"
    };
    /**
     * Mirror the switch states. onClick reads each one from its switch when that switch is
     * clicked, and showThresholdOnUI reads them all after a configuration is decoded.
     * tripSuspendedEnabled is not read from its switch in this class; setTripSuspendedEnabled
     * assigns it.
     */
    public boolean lowFuelEnabled = false,
            tripOnEnabled = false,
            tripOffEnabled = false,
            tripSuspendedEnabled = false,
            overSpeedEnabled = false,
            geoFenceEnabled = false,
            towAwayEnabled = false,
            seatBeltEnabled = false,
            acEnabled = false;

    /**
     * One switch per alert kind. Eight of them report clicks to onClick; the trip-suspended switch
     * instead has AlertToggleChangeListener as a checked-change listener, which also fires when
     * applyAlertMask sets it in code, whereas setChecked on the other switches does not reach
     * onClick.
     */
    public Switch
            lowFuelSwitch,
            tripOnSwitch,
            tripOffSwitch,
            tripSuspendedSwitch,
            overSpeedSwitch,
            geoFenceSwitch,
            towAwaySwitch,
            seatBeltSwitch,
            acSwitch;
    /**
     * Three option boxes per alert. computeAlertMask receives option1, option2 and option3 as its
     * app, sms and email arguments. In onCheckedChanged, option1's state is copied onto the
     * alert's icon box, and clearing the last checked option turns the alert's switch off.
     */
    public CheckBox
            lowFuelOption1,
            lowFuelOption2,
            lowFuelOption3,
            tripOnOption1,
            tripOnOption2,
            tripOnOption3,
            tripOffOption1,
            tripOffOption2,
            tripOffOption3,
            tripSuspendedOption1,
            tripSuspendedOption2,
            tripSuspendedOption3,
            overSpeedOption1,
            overSpeedOption2,
            overSpeedOption3,
            towAwayOption1,
            towAwayOption2,
            towAwayOption3,
            geoFenceOption1,
            geoFenceOption2,
            geoFenceOption3,
            seatBeltOption1,
            seatBeltOption2,
            seatBeltOption3,
            acOption1,
            acOption2,
            acOption3;
    /**
     * Notification boxes, one per alert, passed as the notification argument of computeAlertMask.
     * Clicks on the switches enable the icon when the switch turns on and disable and clear it
     * when the switch turns off.
     */
    public CheckBox
            lowFuelIcon,
            tripOnIcon,
            tripOffIcon,
            tripSuspendedIcon,
            overSpeedIcon,
            geoFenceIcon,
            towAwayIcon,
            seatBeltIcon,
            acIcon;
    /**
     * Arrow boxes that show or hide an alert's detail layout. Apart from the trip-suspended arrow
     * they act as an accordion: checking one hides the other detail layouts and unchecks the other
     * arrows.
     */
    public CheckBox
            expandLowFuel,
            expandTripOn,
            expandTripOff,
            expandTripSuspended,
            expandOverSpeed,
            expandTowAway,
            expandGeoFence,
            expandSeatBelt,
            expandAc;

    /**
     * Spinner over speedOptions; its selected item becomes overSpeedValue when the over-speed
     * switch is turned on.
     */
    public Spinner overSpeedSpinner;
    /**
     * Detail sections opened by the matching arrow box; onCreateView and showThresholdOnUI both
     * start them hidden.
     */
    public LinearLayout
            fuelLevelLayout,
            tripOnLayout,
            tripOffLayout,
            tripSuspendedLayout,
            overSpeedLayout,
            geoFenceLayout,
            towAwayLayout,
            seatBeltLayout,
            acLayout;
    /**
     * Starts disabled with the grey background; the eleven-flag check in isLayoutUpdated,
     * isThresholdUpdated and checkOverSpeedValueChanged switches it between grey/disabled and
     * blue/enabled.
     */
    public TextView submitButton;

    /**
     * The dialog most recently created by showProgressDialog or by the submit click;
     * hideProgressDialog dismisses it only if it is showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Set from getActivity in onAttach and onActivityCreated, and fetched again where code finds
     * it null. Its setConnected receives the same boolean that the submit button's enabled state
     * gets.
     */
    public BaseActivity hostActivity;
    /**
     * showThresholdOnUI shows the CNG level section only when VEHICLE_CNG_SUPPORTED is true and
     * makes the petrol section visible in both cases.
     */
    public View petrolLevelLayout, cngLevelLayout;
    public TextView cngPetrolLevelText;
    /**
     * Cleared in onCreateView and set true in onDismiss just before the reset request;
     * isReset(fragment) exposes it.
     */
    public boolean isReset;
    /**
     * True while the chosen nCng threshold differs from nCngDefault; maintained by
     * isThresholdUpdated.
     */
    public boolean defaultNCngChanged;
    /**
     * True while the chosen CNG threshold differs from cngDefault; maintained by
     * isThresholdUpdated.
     */
    public boolean cngThresholdChanged;

    /**
     * defaultOverSpeed takes the loaded over-speed mask and fallbackOverSpeed the loaded speed
     * value. fallbackOverSpeed is what overSpeedValue reverts to
     * while the over-speed switch is off.
     */
    public int defaultOverSpeed, fallbackOverSpeed;
    /**
     * Speed sent at index 9 of the submit list. It is taken from the spinner when the over-speed
     * switch is turned on and reset to fallbackOverSpeed whenever isLayoutUpdated runs with the
     * over-speed switch off.
     */
    public int overSpeedValue;

    /**
     * Per-alert change flags, true while an alert's current mask differs from its loaded default.
     * Together with cngThresholdChanged, defaultNCngChanged and overSpeedValueChanged they make
     * the eleven flags whose combined state decides whether Submit is enabled.
     */
    public boolean overSpeedValueChanged,
            overSpeedChanged,
            lowFuelChanged,
            geoFenceChanged,
            towAwayChanged,
            seatBeltChanged,
            acChanged,
            tripOnChanged,
            tripOffChanged;
    /**
     * ManageAlertHandler bound to the main looper, created in onCreateView before the first
     * request; the response handlers post message codes 2, 4, 5 and 6 to it.
     */
    public Handler handler;
    /**
     * Masks from the last decoded configuration, stored by showThresholdOnUI and compared with
     * freshly computed masks in isLayoutUpdated. There is no such baseline for trip suspended.
     */
    public int defaultGeoFence, defaultTowAway, defaultSeatBelt, defaultAc, defaultTripOn, defaultTripOff, defaultLowFuel;

    /**
     * List set up by setupRecyclerView with a ManageAlertAdapter over alertInfos.
     */
    public RecyclerView recyclerView;

    /**
     * Holds whichever dialog was last shown through DialogFactory: the reset confirmation from
     * onClick or the one-button result dialog from showConfirmDialog.
     */
    public Dialog alertDialog;
    /**
     * Items displayed by the adapter in setupRecyclerView; applyAlertDetails writes selections
     * into them.
     */
    public List<ManageAlertInfo> alertInfos;
    /**
     * cngThreshold and nCngThreshold are the currently chosen values sent at indexes 0 and 1 of
     * the submit list; cngDefault and nCngDefault are the loaded values that isThresholdUpdated
     * compares them with.
     */
    public int cngThreshold, nCngThreshold, cngDefault, nCngDefault;

    /**
     * Key/value pairs assigned through setAlertDetails and copied onto alertInfos by
     * applyAlertDetails.
     */
    public ArrayList<AlertDetails> alertDetails;

    /**
     * Static accessors like this one return a field of the given fragment and add no logic of
     * their own.
     */
    public static CheckBox getTripOffOption1(AlertSettingsFragment fragment) {
        return fragment.tripOffOption1;
    }

    public static int getDefaultTripOff(AlertSettingsFragment fragment) {
        return fragment.defaultTripOff;
    }

    public static Switch getTripOffSwitch(AlertSettingsFragment fragment) {
        return fragment.tripOffSwitch;
    }

    public static CheckBox getOverSpeedIcon(AlertSettingsFragment fragment) {
        return fragment.overSpeedIcon;
    }

    public static CheckBox getTripOffOption2(AlertSettingsFragment fragment) {
        return fragment.tripOffOption2;
    }

    public static CheckBox getTripOffOption3(AlertSettingsFragment fragment) {
        return fragment.tripOffOption3;
    }

    public static CheckBox getTripSuspendedIcon(AlertSettingsFragment fragment) {
        return fragment.tripSuspendedIcon;
    }

    public static CheckBox getTripSuspendedOption1(AlertSettingsFragment fragment) {
        return fragment.tripSuspendedOption1;
    }

    public static String[] getSpeedOptions(AlertSettingsFragment fragment) {
        return fragment.speedOptions;
    }

    public static BaseActivity getHostActivity(AlertSettingsFragment fragment) {
        return fragment.hostActivity;
    }

    public static int getOverSpeedValue(AlertSettingsFragment fragment) {
        return fragment.overSpeedValue;
    }

    public static boolean isTripSuspendedEnabled(AlertSettingsFragment fragment) {
        return fragment.tripSuspendedEnabled;
    }

    public static CheckBox getExpandTripSuspended(AlertSettingsFragment fragment) {
        return fragment.expandTripSuspended;
    }

    public static CheckBox getOverSpeedOption1(AlertSettingsFragment fragment) {
        return fragment.overSpeedOption1;
    }

    public static Switch getTripSuspendedSwitch(AlertSettingsFragment fragment) {
        return fragment.tripSuspendedSwitch;
    }

    public static CheckBox getTripSuspendedOption2(AlertSettingsFragment fragment) {
        return fragment.tripSuspendedOption2;
    }

    public static CheckBox getTripSuspendedOption3(AlertSettingsFragment fragment) {
        return fragment.tripSuspendedOption3;
    }

    public static LinearLayout getTripSuspendedLayout(AlertSettingsFragment fragment) {
        return fragment.tripSuspendedLayout;
    }

    // Copies the selected value of each received alert detail onto the matching alert info by key mapping.
    public static void applyAlertDetails(AlertSettingsFragment fragment) {
        // alertInfos must be non-null here because its size is read before any check. A null or
        // empty alertDetails skips the loop and leaves every info as it was.
        int size = fragment.alertInfos.size();
        ArrayList<AlertDetails> list = fragment.alertDetails;
        if (list != null && list.size() > 0) {
            int detailsSize = fragment.alertDetails.size();
            // Each info takes the value of the first detail whose key mapping matches its own
            // ignoring case; the break keeps a later duplicate key from overriding it. Example: an
            // info keyed "speed" with details ["SPEED" → a, "speed" → b] ends with a selected.
            // Infos with no matching detail keep their current selection.
            for (int i = 0; i < size; i++) {
                ManageAlertInfo info = fragment.alertInfos.get(i);
                for (int j = 0; j < detailsSize; j++) {
                    AlertDetails details = fragment.alertDetails.get(j);
                    if (info.getMkeyMapping().equalsIgnoreCase(details.getKeymapping())) {
                        fragment.alertInfos.get(i).setSelected(details.getValue());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Wires recyclerView to a vertical LinearLayoutManager, a divider decoration and a
     * ManageAlertAdapter over alertInfos; recyclerView, hostActivity and alertInfos must be set
     * first. addItemDecoration adds rather than replaces, so each call stacks another divider
     * decoration.
     */
    public static void setupRecyclerView(AlertSettingsFragment fragment) {
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // relayout of itself when items change.
        fragment.recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(fragment.hostActivity);
        fragment.recyclerView.setLayoutManager(manager);
        fragment.recyclerView.addItemDecoration(new DividerItemDecoration(fragment.hostActivity, LinearLayoutManager.VERTICAL));
        ManageAlertAdapter adapter = new ManageAlertAdapter(fragment.hostActivity, fragment.alertInfos);
        fragment.recyclerView.setAdapter(adapter);
    }

    public static TextView getSubmitButton(AlertSettingsFragment fragment) {
        return fragment.submitButton;
    }

    public static int getDefaultOverSpeed(AlertSettingsFragment fragment) {
        return fragment.defaultOverSpeed;
    }

    public static int getNCngThreshold(AlertSettingsFragment fragment) {
        return fragment.nCngThreshold;
    }

    public static int getCngThreshold(AlertSettingsFragment fragment) {
        return fragment.cngThreshold;
    }

    public static Switch getSeatBeltSwitch(AlertSettingsFragment fragment) {
        return fragment.seatBeltSwitch;
    }

    public static CheckBox getSeatBeltOption1(AlertSettingsFragment fragment) {
        return fragment.seatBeltOption1;
    }

    public static boolean isReset(AlertSettingsFragment fragment) {
        return fragment.isReset;
    }

    public static CheckBox getSeatBeltOption2(AlertSettingsFragment fragment) {
        return fragment.seatBeltOption2;
    }

    public static CheckBox getLowFuelIcon(AlertSettingsFragment fragment) {
        return fragment.lowFuelIcon;
    }

    public static CheckBox getSeatBeltOption3(AlertSettingsFragment fragment) {
        return fragment.seatBeltOption3;
    }

    public static CheckBox getLowFuelOption1(AlertSettingsFragment fragment) {
        return fragment.lowFuelOption1;
    }

    public static Switch getOverSpeedSwitch(AlertSettingsFragment fragment) {
        return fragment.overSpeedSwitch;
    }

    public static int getDefaultLowFuel(AlertSettingsFragment fragment) {
        return fragment.defaultLowFuel;
    }

    public static CheckBox getSeatBeltIcon(AlertSettingsFragment fragment) {
        return fragment.seatBeltIcon;
    }

    public static Switch getLowFuelSwitch(AlertSettingsFragment fragment) {
        return fragment.lowFuelSwitch;
    }

    public static Switch getAcSwitch(AlertSettingsFragment fragment) {
        return fragment.acSwitch;
    }

    public static CheckBox getLowFuelOption2(AlertSettingsFragment fragment) {
        return fragment.lowFuelOption2;
    }

    public static CheckBox getAcOption1(AlertSettingsFragment fragment) {
        return fragment.acOption1;
    }

    public static CheckBox getLowFuelOption3(AlertSettingsFragment fragment) {
        return fragment.lowFuelOption3;
    }

    public static CheckBox getAcOption2(AlertSettingsFragment fragment) {
        return fragment.acOption2;
    }

    public static CheckBox getGeoFenceIcon(AlertSettingsFragment fragment) {
        return fragment.geoFenceIcon;
    }

    public static CheckBox getAcOption3(AlertSettingsFragment fragment) {
        return fragment.acOption3;
    }

    public static CheckBox getGeoFenceOption1(AlertSettingsFragment fragment) {
        return fragment.geoFenceOption1;
    }

    public static CheckBox getAcIcon(AlertSettingsFragment fragment) {
        return fragment.acIcon;
    }

    public static int getDefaultGeoFence(AlertSettingsFragment fragment) {
        return fragment.defaultGeoFence;
    }

    public static CheckBox getOverSpeedOption2(AlertSettingsFragment fragment) {
        return fragment.overSpeedOption2;
    }

    public static Switch getGeoFenceSwitch(AlertSettingsFragment fragment) {
        return fragment.geoFenceSwitch;
    }

    public static Dialog getAlertDialog(AlertSettingsFragment fragment) {
        return fragment.alertDialog;
    }

    public static CheckBox getGeoFenceOption2(AlertSettingsFragment fragment) {
        return fragment.geoFenceOption2;
    }

    public static CheckBox getOverSpeedOption3(AlertSettingsFragment fragment) {
        return fragment.overSpeedOption3;
    }

    public static CheckBox getGeoFenceOption3(AlertSettingsFragment fragment) {
        return fragment.geoFenceOption3;
    }

    public static CheckBox getTowAwayIcon(AlertSettingsFragment fragment) {
        return fragment.towAwayIcon;
    }

    public static CheckBox getTowAwayOption1(AlertSettingsFragment fragment) {
        return fragment.towAwayOption1;
    }

    public static int getDefaultTowAway(AlertSettingsFragment fragment) {
        return fragment.defaultTowAway;
    }

    public static Switch getTowAwaySwitch(AlertSettingsFragment fragment) {
        return fragment.towAwaySwitch;
    }

    public static CheckBox getTowAwayOption2(AlertSettingsFragment fragment) {
        return fragment.towAwayOption2;
    }

    public static CheckBox getTowAwayOption3(AlertSettingsFragment fragment) {
        return fragment.towAwayOption3;
    }

    public static CheckBox getTripOnIcon(AlertSettingsFragment fragment) {
        return fragment.tripOnIcon;
    }

    public static CheckBox getTripOnOption1(AlertSettingsFragment fragment) {
        return fragment.tripOnOption1;
    }

    public static int getDefaultTripOn(AlertSettingsFragment fragment) {
        return fragment.defaultTripOn;
    }

    public static Switch getTripOnSwitch(AlertSettingsFragment fragment) {
        return fragment.tripOnSwitch;
    }

    public static CheckBox getTripOnOption2(AlertSettingsFragment fragment) {
        return fragment.tripOnOption2;
    }

    public static CheckBox getTripOnOption3(AlertSettingsFragment fragment) {
        return fragment.tripOnOption3;
    }

    public static CheckBox getTripOffIcon(AlertSettingsFragment fragment) {
        return fragment.tripOffIcon;
    }

    /**
     * Refreshes hostActivity; the cast assumes the host activity is a BaseActivity and throws
     * ClassCastException otherwise.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = (BaseActivity) getActivity();
    }

    /**
     * onAttach runs before onCreate and onCreateView, so hostActivity is already set for the
     * analytics call in onCreate and for the spinner adapter and drawables in onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (BaseActivity) getActivity();
    }

    /**
     * Handles checked changes of the arrow boxes and option boxes, whether they come from a tap or
     * from setChecked in code such as applyAlertMask. Arrows open and close detail sections;
     * option changes keep the icon and the switch in step with the options.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == expandLowFuel) {
            if (expandLowFuel.isChecked()) {
                fuelLevelLayout.setVisibility(View.VISIBLE);
                geoFenceLayout.setVisibility(View.GONE);
                towAwayLayout.setVisibility(View.GONE);
                overSpeedLayout.setVisibility(View.GONE);
                tripOffLayout.setVisibility(View.GONE);
                tripOnLayout.setVisibility(View.GONE);
                seatBeltLayout.setVisibility(View.GONE);
                acLayout.setVisibility(View.GONE);
                // setChecked on this arrow changes nothing because it is already checked.
                // Unchecking another arrow that was checked re-enters this method for that arrow,
                // whose else branch hides its layout again.
                expandLowFuel.setChecked(true);
                expandGeoFence.setChecked(false);
                expandTowAway.setChecked(false);
                expandOverSpeed.setChecked(false);
                expandTripOff.setChecked(false);
                expandTripOn.setChecked(false);
                expandSeatBelt.setChecked(false);
                expandAc.setChecked(false);
            } else {
                // Unchecking an arrow hides only its own section; the others were already hidden
                // by the accordion.
                fuelLevelLayout.setVisibility(View.GONE);
            }
        } else if (button == expandTripOn) {
            if (expandTripOn.isChecked()) {
                tripOnLayout.setVisibility(View.VISIBLE);
                fuelLevelLayout.setVisibility(View.GONE);
                geoFenceLayout.setVisibility(View.GONE);
                towAwayLayout.setVisibility(View.GONE);
                overSpeedLayout.setVisibility(View.GONE);
                tripOffLayout.setVisibility(View.GONE);
                seatBeltLayout.setVisibility(View.GONE);
                acLayout.setVisibility(View.GONE);
                expandLowFuel.setChecked(false);
                expandGeoFence.setChecked(false);
                expandTowAway.setChecked(false);
                expandOverSpeed.setChecked(false);
                expandTripOff.setChecked(false);
                expandTripOn.setChecked(true);
                expandSeatBelt.setChecked(false);
                expandAc.setChecked(false);
            } else {
                tripOnLayout.setVisibility(View.GONE);
            }
        } else if (button == expandTripOff) {
            if (expandTripOff.isChecked()) {
                tripOffLayout.setVisibility(View.VISIBLE);
                tripOnLayout.setVisibility(View.GONE);
                fuelLevelLayout.setVisibility(View.GONE);
                geoFenceLayout.setVisibility(View.GONE);
                towAwayLayout.setVisibility(View.GONE);
                overSpeedLayout.setVisibility(View.GONE);
                seatBeltLayout.setVisibility(View.GONE);
                acLayout.setVisibility(View.GONE);
                expandLowFuel.setChecked(false);
                expandGeoFence.setChecked(false);
                expandTowAway.setChecked(false);
                expandOverSpeed.setChecked(false);
                expandTripOff.setChecked(true);
                expandTripOn.setChecked(false);
                expandSeatBelt.setChecked(false);
                expandAc.setChecked(false);
            } else {
                tripOffLayout.setVisibility(View.GONE);
            }
        } else if (button == expandTripSuspended) {
            if (expandTripSuspended.isChecked()) {
                tripSuspendedLayout.setVisibility(View.VISIBLE);
            } else {
                tripSuspendedLayout.setVisibility(View.GONE);
            }
        } else if (button == expandOverSpeed) {
            if (expandOverSpeed.isChecked()) {
                overSpeedLayout.setVisibility(View.VISIBLE);
                tripOffLayout.setVisibility(View.GONE);
                tripOnLayout.setVisibility(View.GONE);
                fuelLevelLayout.setVisibility(View.GONE);
                geoFenceLayout.setVisibility(View.GONE);
                towAwayLayout.setVisibility(View.GONE);
                seatBeltLayout.setVisibility(View.GONE);
                acLayout.setVisibility(View.GONE);
                expandLowFuel.setChecked(false);
                expandGeoFence.setChecked(false);
                expandTowAway.setChecked(false);
                expandOverSpeed.setChecked(true);
                expandTripOff.setChecked(false);
                expandTripOn.setChecked(false);
                expandSeatBelt.setChecked(false);
                expandAc.setChecked(false);
            } else {
                overSpeedLayout.setVisibility(View.GONE);
            }
        } else if (button == expandTowAway) {
            if (expandTowAway.isChecked()) {
                towAwayLayout.setVisibility(View.VISIBLE);
                overSpeedLayout.setVisibility(View.GONE);
                tripOffLayout.setVisibility(View.GONE);
                tripOnLayout.setVisibility(View.GONE);
                fuelLevelLayout.setVisibility(View.GONE);
                geoFenceLayout.setVisibility(View.GONE);
                seatBeltLayout.setVisibility(View.GONE);
                acLayout.setVisibility(View.GONE);
                expandLowFuel.setChecked(false);
                expandGeoFence.setChecked(false);
                expandTowAway.setChecked(true);
                expandOverSpeed.setChecked(false);
                expandTripOff.setChecked(false);
                expandTripOn.setChecked(false);
                expandSeatBelt.setChecked(false);
                expandAc.setChecked(false);
            } else {
                towAwayLayout.setVisibility(View.GONE);
            }
        } else if (button == expandGeoFence) {
            if (expandGeoFence.isChecked()) {
                geoFenceLayout.setVisibility(View.VISIBLE);
                towAwayLayout.setVisibility(View.GONE);
                overSpeedLayout.setVisibility(View.GONE);
                tripOffLayout.setVisibility(View.GONE);
                tripOnLayout.setVisibility(View.GONE);
                fuelLevelLayout.setVisibility(View.GONE);
                seatBeltLayout.setVisibility(View.GONE);
                acLayout.setVisibility(View.GONE);
                expandLowFuel.setChecked(false);
                expandGeoFence.setChecked(true);
                expandTowAway.setChecked(false);
                expandOverSpeed.setChecked(false);
                expandTripOff.setChecked(false);
                expandTripOn.setChecked(false);
                expandSeatBelt.setChecked(false);
                expandAc.setChecked(false);
            } else {
                geoFenceLayout.setVisibility(View.GONE);
            }
        } else if (button == lowFuelOption1) {
            // option1 is copied onto the notification icon: checking it checks the icon, clearing
            // it clears the icon. Example: clearing option1 while option2 stays checked leaves the
            // icon unchecked and the switch on.
            if (lowFuelOption1.isChecked()) {
                lowFuelIcon.setChecked(true);
            } else {
                lowFuelIcon.setChecked(false);
            }
            // Evaluated from all three option states, so clearing whichever option was the last
            // one checked turns the switch off and collapses and hides the arrow.
            syncSwitchWithOptions(lowFuelSwitch, expandLowFuel, lowFuelOption1.isChecked(), lowFuelOption2.isChecked(), lowFuelOption3.isChecked());
        } else if (button == lowFuelOption2) {
            // option2 and option3 do not touch the icon; they only re-run the switch sync.
            syncSwitchWithOptions(lowFuelSwitch, expandLowFuel, lowFuelOption1.isChecked(), lowFuelOption2.isChecked(), lowFuelOption3.isChecked());
        } else if (button == lowFuelOption3) {
            syncSwitchWithOptions(lowFuelSwitch, expandLowFuel, lowFuelOption1.isChecked(), lowFuelOption2.isChecked(), lowFuelOption3.isChecked());
        } else if (button == tripOnOption1) {
            if (tripOnOption1.isChecked()) {
                tripOnIcon.setChecked(true);
            } else {
                tripOnIcon.setChecked(false);
            }
            syncSwitchWithOptions(tripOnSwitch, expandTripOn, tripOnOption1.isChecked(), tripOnOption2.isChecked(), tripOnOption3.isChecked());
        } else if (button == tripOnOption2) {
            syncSwitchWithOptions(tripOnSwitch, expandTripOn, tripOnOption1.isChecked(), tripOnOption2.isChecked(), tripOnOption3.isChecked());
        } else if (button == tripOnOption3) {
            syncSwitchWithOptions(tripOnSwitch, expandTripOn, tripOnOption1.isChecked(), tripOnOption2.isChecked(), tripOnOption3.isChecked());
        } else if (button == tripOffOption1) {
            if (tripOffOption1.isChecked()) {
                tripOffIcon.setChecked(true);
            } else {
                tripOffIcon.setChecked(false);
            }
            syncSwitchWithOptions(tripOffSwitch, expandTripOff, tripOffOption1.isChecked(), tripOffOption2.isChecked(), tripOffOption3.isChecked());
        } else if (button == tripOffOption2) {
            syncSwitchWithOptions(tripOffSwitch, expandTripOff, tripOffOption1.isChecked(), tripOffOption2.isChecked(), tripOffOption3.isChecked());
        } else if (button == tripOffOption3) {
            syncSwitchWithOptions(tripOffSwitch, expandTripOff, tripOffOption1.isChecked(), tripOffOption2.isChecked(), tripOffOption3.isChecked());
        } else if (button == tripSuspendedOption1) {
            if (tripSuspendedOption1.isChecked()) {
                tripSuspendedIcon.setChecked(true);
            } else {
                tripSuspendedIcon.setChecked(false);
            }
        } else if (button == overSpeedOption1) {
            if (overSpeedOption1.isChecked()) {
                overSpeedIcon.setChecked(true);
            } else {
                overSpeedIcon.setChecked(false);
            }
            syncSwitchWithOptions(overSpeedSwitch, expandOverSpeed, overSpeedOption1.isChecked(), overSpeedOption2.isChecked(), overSpeedOption3.isChecked());
        } else if (button == overSpeedOption2) {
            syncSwitchWithOptions(overSpeedSwitch, expandOverSpeed, overSpeedOption1.isChecked(), overSpeedOption2.isChecked(), overSpeedOption3.isChecked());
        } else if (button == overSpeedOption3) {
            syncSwitchWithOptions(overSpeedSwitch, expandOverSpeed, overSpeedOption1.isChecked(), overSpeedOption2.isChecked(), overSpeedOption3.isChecked());
        } else if (button == towAwayOption1) {
            if (towAwayOption1.isChecked()) {
                towAwayIcon.setChecked(true);
            } else {
                towAwayIcon.setChecked(false);
            }
            syncSwitchWithOptions(towAwaySwitch, expandTowAway, towAwayOption1.isChecked(), towAwayOption2.isChecked(), towAwayOption3.isChecked());
        } else if (button == towAwayOption2) {
            syncSwitchWithOptions(towAwaySwitch, expandTowAway, towAwayOption1.isChecked(), towAwayOption2.isChecked(), towAwayOption3.isChecked());
        } else if (button == towAwayOption3) {
            syncSwitchWithOptions(towAwaySwitch, expandTowAway, towAwayOption1.isChecked(), towAwayOption2.isChecked(), towAwayOption3.isChecked());
        } else if (button == geoFenceOption1) {
            if (geoFenceOption1.isChecked()) {
                geoFenceIcon.setChecked(true);
            } else {
                geoFenceIcon.setChecked(false);
            }
            syncSwitchWithOptions(geoFenceSwitch, expandGeoFence, geoFenceOption1.isChecked(), geoFenceOption2.isChecked(), geoFenceOption3.isChecked());
        } else if (button == geoFenceOption2) {
            syncSwitchWithOptions(geoFenceSwitch, expandGeoFence, geoFenceOption1.isChecked(), geoFenceOption2.isChecked(), geoFenceOption3.isChecked());
        } else if (button == geoFenceOption3) {
            syncSwitchWithOptions(geoFenceSwitch, expandGeoFence, geoFenceOption1.isChecked(), geoFenceOption2.isChecked(), geoFenceOption3.isChecked());
        } else if (button == expandSeatBelt) {
            if (expandSeatBelt.isChecked()) {
                geoFenceLayout.setVisibility(View.GONE);
                towAwayLayout.setVisibility(View.GONE);
                overSpeedLayout.setVisibility(View.GONE);
                tripOffLayout.setVisibility(View.GONE);
                tripOnLayout.setVisibility(View.GONE);
                fuelLevelLayout.setVisibility(View.GONE);
                seatBeltLayout.setVisibility(View.VISIBLE);
                acLayout.setVisibility(View.GONE);
                expandLowFuel.setChecked(false);
                expandGeoFence.setChecked(false);
                expandTowAway.setChecked(false);
                expandOverSpeed.setChecked(false);
                expandTripOff.setChecked(false);
                expandTripOn.setChecked(false);
                expandSeatBelt.setChecked(true);
                expandAc.setChecked(false);
            } else {
                seatBeltLayout.setVisibility(View.GONE);
            }
        } else if (button == expandAc) {
            if (expandAc.isChecked()) {
                geoFenceLayout.setVisibility(View.GONE);
                towAwayLayout.setVisibility(View.GONE);
                overSpeedLayout.setVisibility(View.GONE);
                tripOffLayout.setVisibility(View.GONE);
                tripOnLayout.setVisibility(View.GONE);
                fuelLevelLayout.setVisibility(View.GONE);
                seatBeltLayout.setVisibility(View.GONE);
                acLayout.setVisibility(View.VISIBLE);
                expandLowFuel.setChecked(false);
                expandGeoFence.setChecked(false);
                expandTowAway.setChecked(false);
                expandOverSpeed.setChecked(false);
                expandTripOff.setChecked(false);
                expandTripOn.setChecked(false);
                expandSeatBelt.setChecked(false);
                expandAc.setChecked(true);
            } else {
                acLayout.setVisibility(View.GONE);
            }
        } else if (button == seatBeltOption1) {
            if (seatBeltOption1.isChecked()) {
                seatBeltIcon.setChecked(true);
            } else {
                seatBeltIcon.setChecked(false);
            }
            syncSwitchWithOptions(seatBeltSwitch, expandSeatBelt, seatBeltOption1.isChecked(), seatBeltOption2.isChecked(), seatBeltOption3.isChecked());
        } else if (button == seatBeltOption2) {
            syncSwitchWithOptions(seatBeltSwitch, expandSeatBelt, seatBeltOption1.isChecked(), seatBeltOption2.isChecked(), seatBeltOption3.isChecked());
        } else if (button == seatBeltOption3) {
            syncSwitchWithOptions(seatBeltSwitch, expandSeatBelt, seatBeltOption1.isChecked(), seatBeltOption2.isChecked(), seatBeltOption3.isChecked());
        } else if (button == acOption1) {
            if (acOption1.isChecked()) {
                acIcon.setChecked(true);
            } else {
                acIcon.setChecked(false);
            }
            syncSwitchWithOptions(acSwitch, expandAc, acOption1.isChecked(), acOption2.isChecked(), acOption3.isChecked());
        } else if (button == acOption2) {
            syncSwitchWithOptions(acSwitch, expandAc, acOption1.isChecked(), acOption2.isChecked(), acOption3.isChecked());
        } else if (button == acOption3) {
            syncSwitchWithOptions(acSwitch, expandAc, acOption1.isChecked(), acOption2.isChecked(), acOption3.isChecked());
        }
    }

    /**
     * Dispatches clicks by view id. Switch, icon and option cases re-encode the touched alert and
     * pass the mask to isLayoutUpdated with one alert flag true, so only that alert's change flag
     * moves. For check boxes, CompoundButton toggles and fires onCheckedChanged before the click
     * listener runs, so the states read here already include that method's icon and switch
     * updates.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_alert: {
                // Logs the reset tap to analytics before the host check, so the event is logged
                // even when no dialog can be shown.
                AppUtils.logAnalyticsEvent(hostActivity, "User taps on set to default", "SConnect_Android_Manage_Alerts_SetToDefault", "Manage Alert");
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    // The dialog receives this fragment as its DismissListener; confirming it
                    // leads to onDismiss, which sends the reset request.
                    alertDialog = DialogFactory.createResetDialog(getActivity(), this);
                    alertDialog.show();
                }
                break;
            }
            case R.id.btn_submit_alert: {
                AppUtils.logAnalyticsEvent(hostActivity, "User taps submit button", "SConnect_Android_Manage_Alerts_Submit", "Manage Alert");
                // hostActivity is fetched again in case it is not set yet; the dialog is shown
                // only when the host exists and is not finishing.
                if (hostActivity == null) {
                    hostActivity = (BaseActivity) getActivity();
                }
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    // This dialog is shown while the request is in flight and is dismissed by
                    // hideProgressDialog in handleUpdateAlertResponse or in onPause.
                    progressDialog = new ProgressDialog(hostActivity);
                    progressDialog.setMessage("Request Submitted Successfully");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
                // Account identifiers come from stored preferences, with an empty string passed
                // when a key is missing.
                String mobileNumber = AppPrefs.getString("STORED_USER_MOBILE_NUMBER", "");
                String vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
                // The request list is positional: 0 CNG threshold, 1 nCng threshold, 2 over-speed
                // mask, 3 low fuel, 4 trip on, 5 trip off, 6 trip suspended, 7 tow away, 8 geo
                // fence, 9 over-speed value, 10 seat belt, 11 AC. add(index, value) with
                // consecutive indexes appends, so moving a line reorders the payload.
                ArrayList<Integer> alertValues = new ArrayList<>();
                alertValues.add(0, cngThreshold);
                alertValues.add(1, nCngThreshold);
                // Example: over-speed switch on with option1 and the icon checked and option2 and
                // option3 clear gives mask 10 at index 2; a switch that is on with nothing checked
                // yields -1.
                alertValues.add(2, computeAlertMask(overSpeedSwitch.isChecked(), overSpeedOption1.isChecked(), overSpeedOption2.isChecked(), overSpeedOption3.isChecked(), overSpeedIcon.isChecked()));
                alertValues.add(3, computeAlertMask(lowFuelSwitch.isChecked(), lowFuelOption1.isChecked(), lowFuelOption2.isChecked(), lowFuelOption3.isChecked(), lowFuelIcon.isChecked()));
                alertValues.add(4, computeAlertMask(tripOnSwitch.isChecked(), tripOnOption1.isChecked(), tripOnOption2.isChecked(), tripOnOption3.isChecked(), tripOnIcon.isChecked()));
                alertValues.add(5, computeAlertMask(tripOffSwitch.isChecked(), tripOffOption1.isChecked(), tripOffOption2.isChecked(), tripOffOption3.isChecked(), tripOffIcon.isChecked()));
                // Trip suspended is encoded from its widgets like the others even though none of
                // its clicks go through the change flags, so its state is sent but cannot enable
                // Submit on its own.
                alertValues.add(6, computeAlertMask(tripSuspendedSwitch.isChecked(), tripSuspendedOption1.isChecked(), tripSuspendedOption2.isChecked(), tripSuspendedOption3.isChecked(), tripSuspendedIcon.isChecked()));
                alertValues.add(7, computeAlertMask(towAwaySwitch.isChecked(), towAwayOption1.isChecked(), towAwayOption2.isChecked(), towAwayOption3.isChecked(), towAwayIcon.isChecked()));
                alertValues.add(8, computeAlertMask(geoFenceSwitch.isChecked(), geoFenceOption1.isChecked(), geoFenceOption2.isChecked(), geoFenceOption3.isChecked(), geoFenceIcon.isChecked()));
                // The speed goes in as a plain number, not a mask; while the over-speed switch is
                // off isLayoutUpdated has reset it to fallbackOverSpeed.
                alertValues.add(9, overSpeedValue);
                alertValues.add(10, computeAlertMask(seatBeltSwitch.isChecked(), seatBeltOption1.isChecked(), seatBeltOption2.isChecked(), seatBeltOption3.isChecked(), seatBeltIcon.isChecked()));
                alertValues.add(11, computeAlertMask(acSwitch.isChecked(), acOption1.isChecked(), acOption2.isChecked(), acOption3.isChecked(), acIcon.isChecked()));
                UpdateManageAlertRequest updateManageAlertRequest = new UpdateManageAlertRequest(mobileNumber, vehicleUserMapId, alertValues);
                // The response is observed with this fragment as lifecycle owner and reaches
                // handleUpdateAlertResponse through FinalResourceObserver.
                application.getAppSession().updateManageAlert(updateManageAlertRequest).observe(this, new FinalResourceObserver(this));
                break;
            }
            case R.id.cngLevelInfo:
                showCngLevelInfo();
                break;
            // Checking the AC icon also checks option1, whose checked-change handling keeps the
            // icon checked and turns the switch on; clearing the icon leaves the options
            // untouched. Example: switch on, option1 already checked and icon newly checked gives
            // mask 10, compared with defaultAc.
            case R.id.img_ac:
                if (acIcon.isChecked()) {
                    acOption1.setChecked(true);
                }
                isLayoutUpdated(defaultAc, computeAlertMask(acSwitch.isChecked(), acOption1.isChecked(), acOption2.isChecked(), acOption3.isChecked(), acIcon.isChecked()), false, false,
                        false, false, false, false, false, true);
                break;
            // Same as the AC icon case, compared with defaultSeatBelt and recorded in
            // seatBeltChanged.
            case R.id.img_seat_belt:
                if (seatBeltIcon.isChecked()) {
                    seatBeltOption1.setChecked(true);
                }
                isLayoutUpdated(defaultSeatBelt, computeAlertMask(seatBeltSwitch.isChecked(), seatBeltOption1.isChecked(), seatBeltOption2.isChecked(), seatBeltOption3.isChecked(), seatBeltIcon.isChecked()), false, false,
                        false, false, false, false, true, false);
                break;
            // The switch has already toggled when this runs, so acEnabled holds its new state.
            // Both branches hide the arrow; turning it on checks option1, which through
            // onCheckedChanged also checks the icon and turns the switch on.
            case R.id.switch_ac_alert:
                acEnabled = acSwitch.isChecked();
                DebugLog.logDebug(TAG, " isShowACAlert :" + acEnabled);
                if (acEnabled) {
                    expandAc.setVisibility(View.GONE);
                    acIcon.setEnabled(true);
                    acOption1.setChecked(true);
                    expandAc.setChecked(false);
                } else {
                    acIcon.setEnabled(false);
                    acIcon.setChecked(false);
                    acSwitch.setChecked(false);
                    // Clearing the options one at a time runs onCheckedChanged after each; an
                    // intermediate call can turn the switch back on while another option is still
                    // checked, but after the last clear all three are off and
                    // syncSwitchWithOptions leaves the switch unchecked.
                    acOption1.setChecked(false);
                    acOption2.setChecked(false);
                    acOption3.setChecked(false);
                    expandAc.setVisibility(View.GONE);
                    acLayout.setVisibility(View.GONE);
                }
                // With the switch off and every box clear the mask is 0, so an alert that was
                // loaded as 0 counts as unchanged again and acChanged is cleared.
                isLayoutUpdated(defaultAc, computeAlertMask(acSwitch.isChecked(), acOption1.isChecked(), acOption2.isChecked(), acOption3.isChecked(), acIcon.isChecked()), false, false,
                        false, false, false, false, false, true);
                break;
            // Same on/off handling as AC for tow away, compared with defaultTowAway.
            case R.id.switch_vehicle_tow_away_alert:
                towAwayEnabled = towAwaySwitch.isChecked();
                if (towAwayEnabled) {
                    expandTowAway.setVisibility(View.GONE);
                    towAwayIcon.setEnabled(true);
                    towAwayOption1.setChecked(true);
                    expandTowAway.setChecked(false);
                } else {
                    towAwayIcon.setEnabled(false);
                    towAwayIcon.setChecked(false);
                    towAwaySwitch.setChecked(false);
                    towAwayOption1.setChecked(false);
                    towAwayOption2.setChecked(false);
                    towAwayOption3.setChecked(false);
                    expandTowAway.setVisibility(View.GONE);
                    towAwayLayout.setVisibility(View.GONE);
                }
                isLayoutUpdated(defaultTowAway, computeAlertMask(towAwaySwitch.isChecked(), towAwayOption1.isChecked(), towAwayOption2.isChecked(), towAwayOption3.isChecked(), towAwayIcon.isChecked()), false, false,
                        false, true, false, false, false, false);
                break;
            // Option clicks only re-encode and compare; the icon and switch updates were already
            // made by onCheckedChanged before this click arrived.
            case R.id.cb_ac_1:
                isLayoutUpdated(defaultAc, computeAlertMask(acSwitch.isChecked(), acOption1.isChecked(), acOption2.isChecked(), acOption3.isChecked(), acIcon.isChecked()), false,
                        false, false, false, false, false, false, true);
                break;
            case R.id.cb_ac_2:
                isLayoutUpdated(defaultAc, computeAlertMask(acSwitch.isChecked(), acOption1.isChecked(), acOption2.isChecked(), acOption3.isChecked(), acIcon.isChecked()), false,
                        false, false, false, false, false, false, true);
                break;
            case R.id.cb_ac_3:
                isLayoutUpdated(defaultAc, computeAlertMask(acSwitch.isChecked(), acOption1.isChecked(), acOption2.isChecked(), acOption3.isChecked(), acIcon.isChecked()), false,
                        false, false, false, false, false, false, true);
                break;
            // Geo fence option clicks, compared with defaultGeoFence.
            case R.id.cb_geo_fence_1:
                isLayoutUpdated(defaultGeoFence, computeAlertMask(geoFenceSwitch.isChecked(), geoFenceOption1.isChecked(), geoFenceOption2.isChecked(), geoFenceOption3.isChecked(), geoFenceIcon.isChecked()),
                        false, false, true, false, false, false, false, false);
                break;
            case R.id.cb_geo_fence_2:
                isLayoutUpdated(defaultGeoFence, computeAlertMask(geoFenceSwitch.isChecked(), geoFenceOption1.isChecked(), geoFenceOption2.isChecked(), geoFenceOption3.isChecked(), geoFenceIcon.isChecked()),
                        false, false, true, false, false, false, false, false);
                break;
            case R.id.cb_geo_fence_3:
                isLayoutUpdated(defaultGeoFence, computeAlertMask(geoFenceSwitch.isChecked(), geoFenceOption1.isChecked(), geoFenceOption2.isChecked(), geoFenceOption3.isChecked(), geoFenceIcon.isChecked()),
                        false, false, true, false, false, false, false, false);
                break;
            // Low fuel option clicks, compared with defaultLowFuel.
            case R.id.cb_low_fuel_1:
                isLayoutUpdated(defaultLowFuel, computeAlertMask(lowFuelSwitch.isChecked(), lowFuelOption1.isChecked(), lowFuelOption2.isChecked(), lowFuelOption3.isChecked(),
                        lowFuelIcon.isChecked()), false, true, false, false, false, false, false, false);
                break;
            case R.id.cb_low_fuel_2:
                isLayoutUpdated(defaultLowFuel, computeAlertMask(lowFuelSwitch.isChecked(), lowFuelOption1.isChecked(), lowFuelOption2.isChecked(), lowFuelOption3.isChecked(),
                        lowFuelIcon.isChecked()), false, true, false, false, false, false, false, false);
                break;
            case R.id.cb_low_fuel_3:
                isLayoutUpdated(defaultLowFuel, computeAlertMask(lowFuelSwitch.isChecked(), lowFuelOption1.isChecked(), lowFuelOption2.isChecked(), lowFuelOption3.isChecked(),
                        lowFuelIcon.isChecked()), false, true, false, false, false, false, false, false);
                break;
            // Over-speed option clicks compare the mask only; the speed value has its own flag,
            // overSpeedValueChanged.
            case R.id.cb_over_speed_1:
                isLayoutUpdated(defaultOverSpeed, computeAlertMask(overSpeedSwitch.isChecked(), overSpeedOption1.isChecked(), overSpeedOption2.isChecked(), overSpeedOption3.isChecked(),
                        overSpeedIcon.isChecked()), true, false, false, false, false, false, false, false);
                break;
            case R.id.cb_over_speed_2:
                isLayoutUpdated(defaultOverSpeed, computeAlertMask(overSpeedSwitch.isChecked(), overSpeedOption1.isChecked(), overSpeedOption2.isChecked(), overSpeedOption3.isChecked(),
                        overSpeedIcon.isChecked()), true, false, false, false, false, false, false, false);
                break;
            case R.id.cb_over_speed_3:
                isLayoutUpdated(defaultOverSpeed, computeAlertMask(overSpeedSwitch.isChecked(), overSpeedOption1.isChecked(), overSpeedOption2.isChecked(), overSpeedOption3.isChecked(),
                        overSpeedIcon.isChecked()), true, false, false, false, false, false, false, false);
                break;
            case R.id.cb_seat_belt_1:
                isLayoutUpdated(defaultSeatBelt, computeAlertMask(seatBeltSwitch.isChecked(), seatBeltOption1.isChecked(), seatBeltOption2.isChecked(),
                        seatBeltOption3.isChecked(), seatBeltIcon.isChecked()), false, false, false, false, false, false, true, false);
                break;
            case R.id.cb_seat_belt_2:
                isLayoutUpdated(defaultSeatBelt, computeAlertMask(seatBeltSwitch.isChecked(), seatBeltOption1.isChecked(), seatBeltOption2.isChecked(),
                        seatBeltOption3.isChecked(), seatBeltIcon.isChecked()), false, false, false, false, false, false, true, false);
                break;
            case R.id.cb_seat_belt_3:
                isLayoutUpdated(defaultSeatBelt, computeAlertMask(seatBeltSwitch.isChecked(), seatBeltOption1.isChecked(), seatBeltOption2.isChecked(),
                        seatBeltOption3.isChecked(), seatBeltIcon.isChecked()), false, false, false, false, false, false, true, false);
                break;
            case R.id.cb_trip_off_1:
                isLayoutUpdated(defaultTripOff, computeAlertMask(tripOffSwitch.isChecked(), tripOffOption1.isChecked(), tripOffOption2.isChecked(),
                        tripOffOption3.isChecked(), tripOffIcon.isChecked()), false, false, false, false, false, true, false, false);
                break;
            case R.id.cb_trip_off_2:
                isLayoutUpdated(defaultTripOff, computeAlertMask(tripOffSwitch.isChecked(), tripOffOption1.isChecked(), tripOffOption2.isChecked(),
                        tripOffOption3.isChecked(), tripOffIcon.isChecked()), false, false, false, false, false, true, false, false);
                break;
            case R.id.cb_trip_off_3:
                isLayoutUpdated(defaultTripOff, computeAlertMask(tripOffSwitch.isChecked(), tripOffOption1.isChecked(), tripOffOption2.isChecked(),
                        tripOffOption3.isChecked(), tripOffIcon.isChecked()), false, false, false, false, false, true, false, false);
                break;
            case R.id.cb_trip_on_1:
                isLayoutUpdated(defaultTripOn, computeAlertMask(tripOnSwitch.isChecked(), tripOnOption1.isChecked(), tripOnOption2.isChecked(),
                        tripOnOption3.isChecked(), tripOnIcon.isChecked()), false, false, false, false, true, false, false, false);
                break;
            case R.id.cb_trip_on_2:
                isLayoutUpdated(defaultTripOn, computeAlertMask(tripOnSwitch.isChecked(), tripOnOption1.isChecked(), tripOnOption2.isChecked(),
                        tripOnOption3.isChecked(), tripOnIcon.isChecked()), false, false, false, false, true, false, false, false);
                break;
            case R.id.cb_trip_on_3:
                isLayoutUpdated(defaultTripOn, computeAlertMask(tripOnSwitch.isChecked(), tripOnOption1.isChecked(), tripOnOption2.isChecked(),
                        tripOnOption3.isChecked(), tripOnIcon.isChecked()), false, false, false, false, true, false, false, false);
                break;
            case R.id.cb_vehicle_tow_away_1:
                isLayoutUpdated(defaultTowAway, computeAlertMask(towAwaySwitch.isChecked(), towAwayOption1.isChecked(),
                        towAwayOption2.isChecked(), towAwayOption3.isChecked(), towAwayIcon.isChecked()), false, false, false, true, false, false, false, false);
                break;
            case R.id.cb_vehicle_tow_away_2:
                isLayoutUpdated(defaultTowAway, computeAlertMask(towAwaySwitch.isChecked(), towAwayOption1.isChecked(),
                        towAwayOption2.isChecked(), towAwayOption3.isChecked(), towAwayIcon.isChecked()), false, false, false, true, false, false, false, false);
                break;
            case R.id.cb_vehicle_tow_away_3:
                isLayoutUpdated(defaultTowAway, computeAlertMask(towAwaySwitch.isChecked(), towAwayOption1.isChecked(),
                        towAwayOption2.isChecked(), towAwayOption3.isChecked(), towAwayIcon.isChecked()), false, false, false, true, false, false, false, false);
                break;
            // Same on/off handling as AC for geo fence, compared with defaultGeoFence.
            case R.id.switch_geo_fence_alert:
                geoFenceEnabled = geoFenceSwitch.isChecked();
                if (geoFenceEnabled) {
                    expandGeoFence.setVisibility(View.GONE);
                    geoFenceIcon.setEnabled(true);
                    geoFenceOption1.setChecked(true);
                    expandGeoFence.setChecked(false);
                } else {
                    geoFenceIcon.setEnabled(false);
                    geoFenceIcon.setChecked(false);
                    geoFenceSwitch.setChecked(false);
                    geoFenceOption1.setChecked(false);
                    geoFenceOption2.setChecked(false);
                    geoFenceOption3.setChecked(false);
                    expandGeoFence.setVisibility(View.GONE);
                    geoFenceLayout.setVisibility(View.GONE);
                }
                isLayoutUpdated(defaultGeoFence, computeAlertMask(geoFenceSwitch.isChecked(), geoFenceOption1.isChecked(),
                        geoFenceOption2.isChecked(), geoFenceOption3.isChecked(), geoFenceIcon.isChecked()), false, false, true,
                        false, false, false, false, false);
                break;
            case R.id.switch_low_fuel_alert:
                lowFuelEnabled = lowFuelSwitch.isChecked();
                if (lowFuelEnabled) {
                    // Low fuel and over speed keep their arrow visible when turned on, so their
                    // detail section can be opened; the other switch cases hide the arrow in both
                    // branches.
                    expandLowFuel.setVisibility(View.VISIBLE);
                    lowFuelIcon.setEnabled(true);
                    lowFuelOption1.setChecked(true);
                    expandLowFuel.setChecked(false);
                } else {
                    lowFuelIcon.setChecked(false);
                    lowFuelIcon.setEnabled(false);
                    lowFuelSwitch.setChecked(false);
                    lowFuelOption1.setChecked(false);
                    lowFuelOption2.setChecked(false);
                    lowFuelOption3.setChecked(false);
                    expandLowFuel.setVisibility(View.GONE);
                    fuelLevelLayout.setVisibility(View.GONE);
                }
                // Example: defaultLowFuel 2 and the switch turned off gives mask 0, so
                // lowFuelChanged becomes true and Submit is enabled.
                isLayoutUpdated(defaultLowFuel, computeAlertMask(lowFuelSwitch.isChecked(), lowFuelOption1.isChecked(),
                        lowFuelOption2.isChecked(), lowFuelOption3.isChecked(), lowFuelIcon.isChecked()), false, true, false,
                        false, false, false, false, false);
                break;
            case R.id.switch_over_speed_alert:
                overSpeedEnabled = overSpeedSwitch.isChecked();
                if (overSpeedEnabled) {
                    // Like low fuel, the arrow stays visible so the speed section can be opened.
                    expandOverSpeed.setVisibility(View.VISIBLE);
                    overSpeedIcon.setEnabled(true);
                    overSpeedOption1.setChecked(true);
                    expandOverSpeed.setChecked(false);
                    // Reads the spinner's current item; speedOptions holds plain integers, so
                    // parsing succeeds. Example: position 3 holds "80", so overSpeedValue becomes
                    // 80. overSpeedValueChanged is not updated here.
                    overSpeedValue = Integer.parseInt(overSpeedSpinner.getSelectedItem().toString());
                    DebugLog.logDebug(TAG, "switch_over_speed_alert : selectedOverSpeedValue :" + overSpeedValue);
                } else {
                    overSpeedIcon.setEnabled(false);
                    overSpeedIcon.setChecked(false);
                    overSpeedSwitch.setChecked(false);
                    overSpeedOption1.setChecked(false);
                    overSpeedOption2.setChecked(false);
                    overSpeedOption3.setChecked(false);
                    expandOverSpeed.setVisibility(View.GONE);
                    overSpeedLayout.setVisibility(View.GONE);
                }
                // When this branch turned the switch off, isLayoutUpdated also clears
                // overSpeedValueChanged and restores overSpeedValue to fallbackOverSpeed.
                isLayoutUpdated(defaultOverSpeed, computeAlertMask(overSpeedSwitch.isChecked(), overSpeedOption1.isChecked(),
                        overSpeedOption2.isChecked(), overSpeedOption3.isChecked(), overSpeedIcon.isChecked()), true, false, false,
                        false, false, false, false, false);
                break;
            // Same on/off handling as AC for seat belt, compared with defaultSeatBelt.
            case R.id.switch_seat_belt_alert:
                seatBeltEnabled = seatBeltSwitch.isChecked();
                DebugLog.logDebug(TAG, " isShowSeatBeltAlert :" + seatBeltEnabled);
                if (seatBeltEnabled) {
                    expandSeatBelt.setVisibility(View.GONE);
                    seatBeltIcon.setEnabled(true);
                    seatBeltOption1.setChecked(true);
                    expandSeatBelt.setChecked(false);
                } else {
                    seatBeltIcon.setEnabled(false);
                    seatBeltIcon.setChecked(false);
                    seatBeltSwitch.setChecked(false);
                    seatBeltOption1.setChecked(false);
                    seatBeltOption2.setChecked(false);
                    seatBeltOption3.setChecked(false);
                    expandSeatBelt.setVisibility(View.GONE);
                    seatBeltLayout.setVisibility(View.GONE);
                }
                isLayoutUpdated(defaultSeatBelt, computeAlertMask(seatBeltSwitch.isChecked(), seatBeltOption1.isChecked(),
                        seatBeltOption2.isChecked(), seatBeltOption3.isChecked(), seatBeltIcon.isChecked()), false, false, false,
                        false, false, false, true, false);
                break;
            // Same on/off handling for trip off, compared with defaultTripOff.
            case R.id.switch_trip_off_alert:
                tripOffEnabled = tripOffSwitch.isChecked();
                if (tripOffEnabled) {
                    expandTripOff.setVisibility(View.GONE);
                    tripOffIcon.setEnabled(true);
                    tripOffOption1.setChecked(true);
                    expandTripOff.setChecked(false);
                } else {
                    tripOffIcon.setEnabled(false);
                    tripOffIcon.setChecked(false);
                    tripOffSwitch.setChecked(false);
                    tripOffOption1.setChecked(false);
                    tripOffOption2.setChecked(false);
                    tripOffOption3.setChecked(false);
                    expandTripOff.setVisibility(View.GONE);
                    tripOffLayout.setVisibility(View.GONE);
                }
                isLayoutUpdated(defaultTripOff, computeAlertMask(tripOffSwitch.isChecked(), tripOffOption1.isChecked(),
                        tripOffOption2.isChecked(), tripOffOption3.isChecked(), tripOffIcon.isChecked()), false, false, false,
                        false, false, true, false, false);
                break;
            // Same on/off handling for trip on; here the icon is enabled before the arrow is
            // hidden, which has no effect on the result.
            case R.id.switch_trip_on_alert:
                tripOnEnabled = tripOnSwitch.isChecked();
                if (tripOnEnabled) {
                    tripOnIcon.setEnabled(true);
                    expandTripOn.setVisibility(View.GONE);
                    tripOnOption1.setChecked(true);
                    expandTripOn.setChecked(false);
                } else {
                    tripOnIcon.setEnabled(false);
                    tripOnIcon.setChecked(false);
                    tripOnSwitch.setChecked(false);
                    tripOnOption1.setChecked(false);
                    tripOnOption2.setChecked(false);
                    tripOnOption3.setChecked(false);
                    expandTripOn.setVisibility(View.GONE);
                    tripOnLayout.setVisibility(View.GONE);
                }
                isLayoutUpdated(defaultTripOn, computeAlertMask(tripOnSwitch.isChecked(), tripOnOption1.isChecked(),
                        tripOnOption2.isChecked(), tripOnOption3.isChecked(), tripOnIcon.isChecked()), false, false, false,
                        false, true, false, false, false);
                break;
            // Highlights the tapped label and clears the other two, then parses it after removing
            // "%": a label of "15%" gives 15. isThresholdUpdated compares that with nCngDefault
            // and updates defaultNCngChanged.
            case R.id.tv_threshold_1:
                AppUtils.logAnalyticsEvent(hostActivity, "User changes fuel level threshold for low fuel alert", "SConnect_Android_Manage_Alerts_FuelLevel", "Manage Alert");
                thresholdText1.setBackgroundResource(R.drawable.rect_selector);
                thresholdText2.setBackgroundResource(0);
                thresholdText3.setBackgroundResource(0);
                nCngThreshold = Integer.parseInt(thresholdText1.getText().toString().replace("%", ""));
                isThresholdUpdated(nCngDefault, nCngThreshold, false, true);
                break;
            case R.id.tv_threshold_2:
                AppUtils.logAnalyticsEvent(hostActivity, "User changes fuel level threshold for low fuel alert", "SConnect_Android_Manage_Alerts_FuelLevel", "Manage Alert");
                thresholdText1.setBackgroundResource(0);
                thresholdText2.setBackgroundResource(R.drawable.rect_selector);
                thresholdText3.setBackgroundResource(0);
                nCngThreshold = Integer.parseInt(thresholdText2.getText().toString().replace("%", ""));
                isThresholdUpdated(nCngDefault, nCngThreshold, false, true);
                break;
            case R.id.tv_threshold_3:
                AppUtils.logAnalyticsEvent(hostActivity, "User changes fuel level threshold for low fuel alert", "SConnect_Android_Manage_Alerts_FuelLevel", "Manage Alert");
                thresholdText1.setBackgroundResource(0);
                thresholdText2.setBackgroundResource(0);
                thresholdText3.setBackgroundResource(R.drawable.rect_selector);
                nCngThreshold = Integer.parseInt(thresholdText3.getText().toString().replace("%", ""));
                isThresholdUpdated(nCngDefault, nCngThreshold, false, true);
                break;
            // CNG labels carry no "%" and are only trimmed before parsing; a label that is not an
            // integer would make Integer.parseInt throw NumberFormatException.
            case R.id.tv_threshold_cng_1:
                AppUtils.logAnalyticsEvent(hostActivity, "User changes fuel level threshold for low fuel alert", "SConnect_Android_Manage_Alerts_FuelLevel", "Manage Alert");
                cngThresholdText1.setBackgroundResource(R.drawable.rect_selector);
                cngThresholdText2.setBackgroundResource(0);
                cngThresholdText3.setBackgroundResource(0);
                cngThreshold = Integer.parseInt(cngThresholdText1.getText().toString().trim());
                isThresholdUpdated(cngDefault, cngThreshold, true, false);
                break;
            case R.id.tv_threshold_cng_2:
                AppUtils.logAnalyticsEvent(hostActivity, "User changes fuel level threshold for low fuel alert", "SConnect_Android_Manage_Alerts_FuelLevel", "Manage Alert");
                cngThresholdText1.setBackgroundResource(0);
                cngThresholdText2.setBackgroundResource(R.drawable.rect_selector);
                cngThresholdText3.setBackgroundResource(0);
                cngThreshold = Integer.parseInt(cngThresholdText2.getText().toString().trim());
                isThresholdUpdated(cngDefault, cngThreshold, true, false);
                break;
            case R.id.tv_threshold_cng_3:
                AppUtils.logAnalyticsEvent(hostActivity, "User changes fuel level threshold for low fuel alert", "SConnect_Android_Manage_Alerts_FuelLevel", "Manage Alert");
                cngThresholdText1.setBackgroundResource(0);
                cngThresholdText2.setBackgroundResource(0);
                cngThresholdText3.setBackgroundResource(R.drawable.rect_selector);
                cngThreshold = Integer.parseInt(cngThresholdText3.getText().toString().trim());
                isThresholdUpdated(cngDefault, cngThreshold, true, false);
                break;
            default:
                break;
        }
    }

    /**
     * Reports the screen name to Firebase Analytics using hostActivity, which onAttach has already
     * set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(MConnectApplication.instance).setCurrentScreen(hostActivity, "Manage Alert", null);
    }

    /**
     * Expects the host's menu to contain these three item ids already, since findItem returns null
     * for a missing id; the info item's action view gets InfoButtonListener as its click handler.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.findItem(R.id.action_consolidate_trip).setVisible(false);
        menu.findItem(R.id.action_gsm_signal).setVisible(false);
        menu.findItem(R.id.action_information).setVisible(true).getActionView()
                .setOnClickListener(new InfoButtonListener(this));
    }

    /**
     * Binds the widgets, registers listeners, collapses the detail sections and starts the
     * configuration load. Views are bound before the switch-state checks and before the load,
     * whose result is written into them; setHasOptionsMenu(true) is what makes onCreateOptionsMenu
     * run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_manage_alerts, container, false);
        DebugLog.logDebug("DDDD", "OnCreate manage alerts");
        setHasOptionsMenu(true);
        this.lowFuelSwitch = (Switch) root.findViewById(R.id.switch_low_fuel_alert);
        this.tripOnSwitch = (Switch) root.findViewById(R.id.switch_trip_on_alert);
        this.tripOffSwitch = (Switch) root.findViewById(R.id.switch_trip_off_alert);
        this.tripSuspendedSwitch = (Switch) root.findViewById(R.id.switch_trip_suspended_alert);
        this.overSpeedSwitch = (Switch) root.findViewById(R.id.switch_over_speed_alert);
        this.geoFenceSwitch = (Switch) root.findViewById(R.id.switch_geo_fence_alert);
        this.towAwaySwitch = (Switch) root.findViewById(R.id.switch_vehicle_tow_away_alert);
        this.seatBeltSwitch = (Switch) root.findViewById(R.id.switch_seat_belt_alert);
        this.acSwitch = (Switch) root.findViewById(R.id.switch_ac_alert);
        // Seat belt and AC switches get their click listener here; the other switches are
        // registered further down next to their icon setup.
        this.seatBeltSwitch.setOnClickListener(this);
        this.acSwitch.setOnClickListener(this);

        this.expandLowFuel = (CheckBox) root.findViewById(R.id.cb_expand_arrow_low_fuel);
        this.expandTripOn = (CheckBox) root.findViewById(R.id.cb_expand_arrow_trip_on);
        this.expandTripOff = (CheckBox) root.findViewById(R.id.cb_expand_arrow_trip_off);
        this.expandTripSuspended = (CheckBox) root.findViewById(R.id.cb_expand_arrow_trip_suspended);
        this.expandOverSpeed = (CheckBox) root.findViewById(R.id.cb_expand_arrow_over_speed);
        this.expandTowAway = (CheckBox) root.findViewById(R.id.cb_expand_arrow_tow_away);
        this.expandGeoFence = (CheckBox) root.findViewById(R.id.cb_expand_arrow_geo_fence);
        this.expandSeatBelt = (CheckBox) root.findViewById(R.id.cb_expand_arrow_seat_belt);
        this.expandAc = (CheckBox) root.findViewById(R.id.cb_expand_arrow_ac);
        this.cngPetrolLevelText = (TextView) root.findViewById(R.id.tv_cng_petrol_level);
        // Arrows use only the checked-change listener, so taps and setChecked calls in code are
        // handled the same way.
        this.expandLowFuel.setOnCheckedChangeListener(this);
        this.expandTripOn.setOnCheckedChangeListener(this);
        this.expandTripOff.setOnCheckedChangeListener(this);
        this.expandTripSuspended.setOnCheckedChangeListener(this);
        this.expandOverSpeed.setOnCheckedChangeListener(this);
        this.expandTowAway.setOnCheckedChangeListener(this);
        this.expandGeoFence.setOnCheckedChangeListener(this);
        this.expandSeatBelt.setOnCheckedChangeListener(this);
        this.expandAc.setOnCheckedChangeListener(this);
        this.cngLevelLayout = root.findViewById(R.id.ll_cng_fuel_level);
        this.petrolLevelLayout = root.findViewById(R.id.ll_petrol_fuel_level);

        this.lowFuelIcon = (CheckBox) root.findViewById(R.id.img_low_fuel);
        this.tripOnIcon = (CheckBox) root.findViewById(R.id.img_trip_on);
        this.tripOffIcon = (CheckBox) root.findViewById(R.id.img_trip_off);
        this.tripSuspendedIcon = (CheckBox) root.findViewById(R.id.img_trip_suspended);
        this.overSpeedIcon = (CheckBox) root.findViewById(R.id.img_over_speed);
        this.towAwayIcon = (CheckBox) root.findViewById(R.id.img_tow_away);
        this.geoFenceIcon = (CheckBox) root.findViewById(R.id.img_geo_fence);
        this.seatBeltIcon = (CheckBox) root.findViewById(R.id.img_seat_belt);
        this.acIcon = (CheckBox) root.findViewById(R.id.img_ac);
        ((ImageView) root.findViewById(R.id.cngLevelInfo)).setOnClickListener(this);
        this.seatBeltIcon.setOnClickListener(this);
        this.acIcon.setOnClickListener(this);
        // Over speed, low fuel, geo fence, tow away, trip on, trip off and trip suspended icons
        // use separate listener classes, while seat belt and AC icon taps go to onClick.
        this.overSpeedIcon.setOnClickListener(new AllCheckboxesApplyListener(this));
        this.lowFuelIcon.setOnClickListener(new SecondCheckboxApplyListener(this));
        this.geoFenceIcon.setOnClickListener(new ThirdCheckboxApplyListener(this));
        this.towAwayIcon.setOnClickListener(new FirstOptionClickListener(this));
        this.tripOnIcon.setOnClickListener(new SecondOptionClickListener(this));
        this.tripOffIcon.setOnClickListener(new ManualTripToggleClickListener(this));
        this.tripSuspendedIcon.setOnClickListener(new ToggleCheckListener(this));

        this.lowFuelOption1 = (CheckBox) root.findViewById(R.id.cb_low_fuel_1);
        this.lowFuelOption2 = (CheckBox) root.findViewById(R.id.cb_low_fuel_2);
        this.lowFuelOption3 = (CheckBox) root.findViewById(R.id.cb_low_fuel_3);
        this.lowFuelOption1.setOnClickListener(this);
        this.lowFuelOption2.setOnClickListener(this);
        this.lowFuelOption3.setOnClickListener(this);
        this.tripOnOption1 = (CheckBox) root.findViewById(R.id.cb_trip_on_1);
        this.tripOnOption2 = (CheckBox) root.findViewById(R.id.cb_trip_on_2);
        this.tripOnOption3 = (CheckBox) root.findViewById(R.id.cb_trip_on_3);
        this.tripOnOption1.setOnClickListener(this);
        this.tripOnOption2.setOnClickListener(this);
        this.tripOnOption3.setOnClickListener(this);
        this.tripOffOption1 = (CheckBox) root.findViewById(R.id.cb_trip_off_1);
        this.tripOffOption2 = (CheckBox) root.findViewById(R.id.cb_trip_off_2);
        this.tripOffOption3 = (CheckBox) root.findViewById(R.id.cb_trip_off_3);
        this.tripOffOption1.setOnClickListener(this);
        this.tripOffOption2.setOnClickListener(this);
        this.tripOffOption3.setOnClickListener(this);
        this.tripSuspendedOption1 = (CheckBox) root.findViewById(R.id.cb_trip_suspended_1);
        this.tripSuspendedOption2 = (CheckBox) root.findViewById(R.id.cb_trip_suspended_2);
        this.tripSuspendedOption3 = (CheckBox) root.findViewById(R.id.cb_trip_suspended_3);
        this.overSpeedOption1 = (CheckBox) root.findViewById(R.id.cb_over_speed_1);
        this.overSpeedOption2 = (CheckBox) root.findViewById(R.id.cb_over_speed_2);
        this.overSpeedOption3 = (CheckBox) root.findViewById(R.id.cb_over_speed_3);
        this.overSpeedOption1.setOnClickListener(this);
        this.overSpeedOption2.setOnClickListener(this);
        this.overSpeedOption3.setOnClickListener(this);
        this.towAwayOption1 = (CheckBox) root.findViewById(R.id.cb_vehicle_tow_away_1);
        this.towAwayOption2 = (CheckBox) root.findViewById(R.id.cb_vehicle_tow_away_2);
        this.towAwayOption3 = (CheckBox) root.findViewById(R.id.cb_vehicle_tow_away_3);
        this.towAwayOption1.setOnClickListener(this);
        this.towAwayOption2.setOnClickListener(this);
        this.towAwayOption3.setOnClickListener(this);
        this.geoFenceOption1 = (CheckBox) root.findViewById(R.id.cb_geo_fence_1);
        this.geoFenceOption2 = (CheckBox) root.findViewById(R.id.cb_geo_fence_2);
        this.geoFenceOption3 = (CheckBox) root.findViewById(R.id.cb_geo_fence_3);
        this.seatBeltOption1 = (CheckBox) root.findViewById(R.id.cb_seat_belt_1);
        this.seatBeltOption2 = (CheckBox) root.findViewById(R.id.cb_seat_belt_2);
        this.seatBeltOption3 = (CheckBox) root.findViewById(R.id.cb_seat_belt_3);
        this.acOption1 = (CheckBox) root.findViewById(R.id.cb_ac_1);
        this.acOption2 = (CheckBox) root.findViewById(R.id.cb_ac_2);
        this.acOption3 = (CheckBox) root.findViewById(R.id.cb_ac_3);
        this.geoFenceOption1.setOnClickListener(this);
        this.geoFenceOption2.setOnClickListener(this);
        this.geoFenceOption3.setOnClickListener(this);
        // Option boxes carry both listeners: onCheckedChanged keeps the icon and switch in step,
        // and onClick, which a tap reaches afterwards, recomputes the change flags. Trip suspended
        // options get the checked-change listener alone.
        this.lowFuelOption1.setOnCheckedChangeListener(this);
        this.lowFuelOption2.setOnCheckedChangeListener(this);
        this.lowFuelOption3.setOnCheckedChangeListener(this);
        this.tripOnOption1.setOnCheckedChangeListener(this);
        this.tripOnOption2.setOnCheckedChangeListener(this);
        this.tripOnOption3.setOnCheckedChangeListener(this);
        this.tripOffOption1.setOnCheckedChangeListener(this);
        this.tripOffOption2.setOnCheckedChangeListener(this);
        this.tripOffOption3.setOnCheckedChangeListener(this);
        this.tripSuspendedOption1.setOnCheckedChangeListener(this);
        this.tripSuspendedOption2.setOnCheckedChangeListener(this);
        this.tripSuspendedOption3.setOnCheckedChangeListener(this);
        this.overSpeedOption1.setOnCheckedChangeListener(this);
        this.overSpeedOption2.setOnCheckedChangeListener(this);
        this.overSpeedOption3.setOnCheckedChangeListener(this);
        this.towAwayOption1.setOnCheckedChangeListener(this);
        this.towAwayOption2.setOnCheckedChangeListener(this);
        this.towAwayOption3.setOnCheckedChangeListener(this);
        this.geoFenceOption1.setOnCheckedChangeListener(this);
        this.geoFenceOption2.setOnCheckedChangeListener(this);
        this.geoFenceOption3.setOnCheckedChangeListener(this);
        this.seatBeltOption1.setOnClickListener(this);
        this.seatBeltOption1.setOnCheckedChangeListener(this);
        this.seatBeltOption2.setOnClickListener(this);
        this.seatBeltOption2.setOnCheckedChangeListener(this);
        this.seatBeltOption3.setOnClickListener(this);
        this.seatBeltOption3.setOnCheckedChangeListener(this);
        this.acOption1.setOnClickListener(this);
        this.acOption1.setOnCheckedChangeListener(this);
        this.acOption2.setOnClickListener(this);
        this.acOption2.setOnCheckedChangeListener(this);
        this.acOption3.setOnClickListener(this);
        this.acOption3.setOnCheckedChangeListener(this);

        // layouts
        this.fuelLevelLayout = (LinearLayout) root.findViewById(R.id.ll_fuel_fuel_level);
        this.tripOnLayout = (LinearLayout) root.findViewById(R.id.ll_trip_on_alert);
        this.tripOffLayout = (LinearLayout) root.findViewById(R.id.ll_trip_off_alert);
        this.tripSuspendedLayout = (LinearLayout) root.findViewById(R.id.ll_trip_suspended_alert);
        this.overSpeedLayout = (LinearLayout) root.findViewById(R.id.ll_over_speed_alert);
        this.geoFenceLayout = (LinearLayout) root.findViewById(R.id.ll_geofence_alert);
        this.towAwayLayout = (LinearLayout) root.findViewById(R.id.ll_vehicle_tow_away_alert);
        this.seatBeltLayout = (LinearLayout) root.findViewById(R.id.ll_seat_belt_alert);
        this.acLayout = (LinearLayout) root.findViewById(R.id.ll_ac_alert);

        this.cngThresholdText1 = (TextView) root.findViewById(R.id.tv_threshold_cng_1);
        this.cngThresholdText2 = (TextView) root.findViewById(R.id.tv_threshold_cng_2);
        this.cngThresholdText3 = (TextView) root.findViewById(R.id.tv_threshold_cng_3);

        this.overSpeedSpinner = (Spinner) root.findViewById(R.id.spinner_over_speed);
        // The adapter shows speedOptions in array order, so spinner position i holds
        // speedOptions[i]; the item layout is reused for the drop-down list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, R.layout.spinner_item, speedOptions);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        overSpeedSpinner.setAdapter(adapter);
        overSpeedSpinner.setOnItemSelectedListener(new SpeedSelectedListener(this));

        this.cngThresholdText1.setOnClickListener(this);
        this.cngThresholdText2.setOnClickListener(this);
        this.cngThresholdText3.setOnClickListener(this);
        this.thresholdText1 = (TextView) root.findViewById(R.id.tv_threshold_1);
        this.thresholdText2 = (TextView) root.findViewById(R.id.tv_threshold_2);
        this.thresholdText3 = (TextView) root.findViewById(R.id.tv_threshold_3);
        this.thresholdText1.setOnClickListener(this);
        this.thresholdText2.setOnClickListener(this);
        this.thresholdText3.setOnClickListener(this);

        // Detail sections start collapsed; showThresholdOnUI collapses them again after a
        // configuration is decoded.
        fuelLevelLayout.setVisibility(View.GONE);
        tripOnLayout.setVisibility(View.GONE);
        tripOffLayout.setVisibility(View.GONE);
        tripSuspendedLayout.setVisibility(View.GONE);
        overSpeedLayout.setVisibility(View.GONE);
        geoFenceLayout.setVisibility(View.GONE);
        towAwayLayout.setVisibility(View.GONE);
        seatBeltLayout.setVisibility(View.GONE);
        acLayout.setVisibility(View.GONE);

        // Before a configuration arrives, icons follow the switch state from the layout; seat
        // belt, AC and trip suspended icons are not set here.
        if (lowFuelSwitch.isChecked()) {
            lowFuelIcon.setEnabled(true);
        } else {
            lowFuelIcon.setEnabled(false);
        }
        lowFuelSwitch.setOnClickListener(this);
        if (tripOnSwitch.isChecked()) {
            tripOnIcon.setEnabled(true);
        } else {
            tripOnIcon.setEnabled(false);
        }
        tripOnSwitch.setOnClickListener(this);
        if (tripOffSwitch.isChecked()) {
            tripOffIcon.setEnabled(true);
        } else {
            tripOffIcon.setEnabled(false);
        }
        tripOffSwitch.setOnClickListener(this);
        // Trip suspended reacts to checked changes rather than clicks, unlike the other switches.
        tripSuspendedSwitch.setOnCheckedChangeListener(new AlertToggleChangeListener(this));
        if (overSpeedSwitch.isChecked()) {
            overSpeedIcon.setEnabled(true);
        } else {
            overSpeedIcon.setEnabled(false);
        }
        overSpeedSwitch.setOnClickListener(this);
        if (geoFenceSwitch.isChecked()) {
            geoFenceIcon.setEnabled(true);
        } else {
            geoFenceIcon.setEnabled(false);
        }
        geoFenceSwitch.setOnClickListener(this);
        if (towAwaySwitch.isChecked()) {
            towAwayIcon.setEnabled(true);
        } else {
            towAwayIcon.setEnabled(false);
        }
        towAwaySwitch.setOnClickListener(this);

        ((TextView) root.findViewById(R.id.btn_reset_alert)).setOnClickListener(this);
        this.submitButton = (TextView) root.findViewById(R.id.btn_submit_alert);
        this.submitButton.setOnClickListener(this);
        // Submit starts disabled and grey, since no change flag is set yet.
        this.submitButton.setEnabled(false);
        this.submitButton.setBackground(hostActivity.getDrawable(R.drawable.button_grey));

        // The handler must exist before the load starts because the response handlers post
        // messages to it.
        handler = new ManageAlertHandler(this, Looper.getMainLooper());
        isReset = false;
        // The configuration is requested only when AppUtils.isFeatureEnabled returns true;
        // otherwise the screen keeps its layout state and no progress dialog is shown. application
        // is assigned just before the request uses it.
        if (AppUtils.isFeatureEnabled(hostActivity)) {
            showProgressDialog();
            String mobileNumber = AppPrefs.getString("STORED_USER_MOBILE_NUMBER", "");
            String vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
            application = MConnectApplication.instance;
            application.getAppSession().getManageAlertConfig(mobileNumber, vehicleUserMapId).observe(this, new InitialResourceObserver(this));
        }
        // A missing fuel type defaults to "Petrol"; any other stored type, compared ignoring case,
        // gets the diesel label.
        if (AppPrefs.getPrefs().getString("VEHICLE_FUEL_TYPE", "Petrol").equalsIgnoreCase("Petrol")) {
            if (cngPetrolLevelText != null) {
                cngPetrolLevelText.setText(hostActivity.getResources().getString(R.string.manage_alert_petrol_level));
            }
        } else {
            if (cngPetrolLevelText != null) {
                cngPetrolLevelText.setText(hostActivity.getResources().getString(R.string.manage_alert_diesel_level));
            }
        }
        return root;
    }

    @Override
    public void onDestroy() {
        DebugLog.logDebug(TAG, "Manage Alert destroyed");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Dismisses a showing progress dialog when the screen leaves the foreground; a response
        // that arrives later calls hideProgressDialog again, which does nothing if the dialog is
        // no longer showing.
        super.onPause();
        hideProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static entry points like this forward an observer's Resource to the matching handler method
     * of the fragment.
     */
    public static void onAlertConfigResponse(AlertSettingsFragment fragment, Resource resource) {
        fragment.handleAlertConfigResponse(resource);
    }

    public static void onResetAlertResponse(AlertSettingsFragment fragment, Resource resource) {
        fragment.handleResetAlertResponse(resource);
    }

    /**
     * Static setters like this assign a field of the given fragment and return the same value, so
     * a caller can use the assignment as an expression.
     */
    public static int setDefaultTowAway(AlertSettingsFragment fragment, int value) {
        fragment.defaultTowAway = value;
        return value;
    }

    public static int setDefaultTripOn(AlertSettingsFragment fragment, int value) {
        fragment.defaultTripOn = value;
        return value;
    }

    public static int setDefaultTripOff(AlertSettingsFragment fragment, int value) {
        fragment.defaultTripOff = value;
        return value;
    }

    public static int setOverSpeedValue(AlertSettingsFragment fragment, int value) {
        fragment.overSpeedValue = value;
        return value;
    }

    public static boolean setTripOffChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.tripOffChanged = changed;
        return changed;
    }

    public static int setNCngDefault(AlertSettingsFragment fragment, int value) {
        fragment.nCngDefault = value;
        return value;
    }

    public static int setDefaultOverSpeed(AlertSettingsFragment fragment, int value) {
        fragment.defaultOverSpeed = value;
        return value;
    }

    public static int setCngDefault(AlertSettingsFragment fragment, int value) {
        fragment.cngDefault = value;
        return value;
    }

    public static int setFallbackOverSpeed(AlertSettingsFragment fragment, int value) {
        fragment.fallbackOverSpeed = value;
        return value;
    }

    public static int setDefaultSeatBelt(AlertSettingsFragment fragment, int value) {
        fragment.defaultSeatBelt = value;
        return value;
    }

    public static int setDefaultAc(AlertSettingsFragment fragment, int value) {
        fragment.defaultAc = value;
        return value;
    }

    /**
     * Static form of computeAlertMask for code that holds the fragment; same argument order and
     * result table.
     */
    public static int getAlertMask(AlertSettingsFragment fragment, boolean mainSwitch, boolean app, boolean sms, boolean email, boolean notification) {
        return fragment.computeAlertMask(mainSwitch, app, sms, email, notification);
    }

    public static int setDefaultGeoFence(AlertSettingsFragment fragment, int value) {
        fragment.defaultGeoFence = value;
        return value;
    }

    public static void onUpdateAlertResponse(AlertSettingsFragment fragment, Resource resource) {
        fragment.handleUpdateAlertResponse(resource);
    }

    public static boolean setGeoFenceChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.geoFenceChanged = changed;
        return changed;
    }

    public static boolean setTowAwayChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.towAwayChanged = changed;
        return changed;
    }

    public static boolean setTripOnChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.tripOnChanged = changed;
        return changed;
    }

    public static boolean setCngThresholdChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.cngThresholdChanged = changed;
        return changed;
    }

    public static boolean setDefaultNCngChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.defaultNCngChanged = changed;
        return changed;
    }

    public static boolean setOverSpeedValueChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.overSpeedValueChanged = changed;
        return changed;
    }

    public static boolean setSeatBeltChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.seatBeltChanged = changed;
        return changed;
    }

    public static boolean setAcChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.acChanged = changed;
        return changed;
    }

    /**
     * Does nothing when no dialog has been created or it is not showing, so the response handlers
     * and onPause can each call it.
     */
    public final void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Static form of isLayoutUpdated with the same argument order; pass true for the alert whose
     * flag should be updated.
     */
    public static void checkLayoutUpdated(AlertSettingsFragment fragment, int defaultValue, int updatedValue, boolean isOverSpeedChange, boolean isLowFuelChange,
            boolean isGeoFenceChange, boolean isTowAwayChange, boolean isTripOnChange, boolean isTripOffChange,
            boolean isSeatBeltAlertChange, boolean isAcAlertChange) {
        fragment.isLayoutUpdated(defaultValue, updatedValue, isOverSpeedChange, isLowFuelChange, isGeoFenceChange, isTowAwayChange,
                isTripOnChange, isTripOffChange, isSeatBeltAlertChange, isAcAlertChange);
    }

    public static boolean setOverSpeedChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.overSpeedChanged = changed;
        return changed;
    }

    public static boolean setLowFuelChanged(AlertSettingsFragment fragment, boolean changed) {
        fragment.lowFuelChanged = changed;
        return changed;
    }

    // Confirmed reset: request the default alert configuration.
    @Override
    public void onDismiss() {
        // isReset turns true before the request goes out. The CNG flag from preferences is sent as
        // the string "1" when true and "0" otherwise, and the result arrives through
        // UpdatedResourceObserver.
        isReset = true;
        showProgressDialog();
        String mobileNumber = AppPrefs.getString("STORED_USER_MOBILE_NUMBER", "");
        String vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        boolean cngSupported = AppPrefs.getBoolean("VEHICLE_CNG_SUPPORTED", false);
        application.getAppSession().resetManageAlert(mobileNumber, vehicleUserMapId, cngSupported ? "1" : "0").observe(this, new UpdatedResourceObserver(this));
    }

    /**
     * Shows an info dialog inflated from cng_level_info_layout when the host exists and is not
     * finishing. The window gets a transparent background, and requestFeature(FEATURE_NO_TITLE) is
     * called before show because window features must be requested before the dialog installs its
     * content.
     */
    public final void showCngLevelInfo() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            View view = getLayoutInflater().inflate(R.layout.cng_level_info_layout, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
            // The OK button is looked up on the inflated view, which works after show as well;
            // AlertDialogDismissListener is handed the dialog it should close.
            dialog.show();
            ((TextView) view.findViewById(R.id.okBtn)).setOnClickListener(new AlertDialogDismissListener(this, dialog));
        }
    }

    /**
     * Creates a fresh non-cancelable dialog on each call and replaces the progressDialog
     * reference; nothing is shown when the host is missing or finishing.
     */
    public final void showProgressDialog() {
        if (hostActivity == null) {
            hostActivity = (BaseActivity) getActivity();
        }
        if (hostActivity != null && !hostActivity.isFinishing()) {
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static int setDefaultLowFuel(AlertSettingsFragment fragment, int value) {
        fragment.defaultLowFuel = value;
        return value;
    }

    /**
     * Marks the speed as changed when value differs from fallbackOverSpeed, then applies the
     * eleven-flag Submit rule. Example: fallback 80 and value 100 → flag true, Submit blue; value
     * 80 → flag false, Submit stays enabled only if another flag is set. value is not stored into
     * overSpeedValue here; setOverSpeedValue does that.
     */
    public static void checkOverSpeedValueChanged(AlertSettingsFragment fragment, int value) {
        fragment.overSpeedValueChanged = value != fragment.fallbackOverSpeed;
        if (!fragment.overSpeedChanged && !fragment.lowFuelChanged && !fragment.geoFenceChanged && !fragment.towAwayChanged
                && !fragment.tripOnChanged && !fragment.tripOffChanged && !fragment.cngThresholdChanged && !fragment.defaultNCngChanged
                && !fragment.overSpeedValueChanged && !fragment.seatBeltChanged && !fragment.acChanged) {
            fragment.hostActivity.setConnected(false);
            fragment.submitButton.setEnabled(false);
            fragment.submitButton.setBackground(fragment.hostActivity.getDrawable(R.drawable.button_grey));
        } else {
            fragment.hostActivity.setConnected(true);
            fragment.submitButton.setEnabled(true);
            fragment.submitButton.setBackground(fragment.hostActivity.getDrawable(R.drawable.button_blue));
        }
    }

    /**
     * On code 200 the reset configuration goes to the handler as message code 4 with the response
     * as obj, and setConnected(false) is called; another code shows the server's message and a
     * null body shows resource.message. The progress dialog is hidden once at the end, whichever
     * branch ran.
     */
    public final void handleResetAlertResponse(Resource<ManageAlertConfigResponse> resource) {
        DebugLog.logDebug(TAG, "consumeResetManageAlertResponse :" + resource);
        ManageAlertConfigResponse data = resource.data;
        if (data != null) {
            if (data.getResponseCode() == 200) {
                LowFuelAlertResponse response = resource.data.getData();
                // Handler.sendMessage queues the message on the handler's main looper, so its
                // handling happens after this method returns.
                Message message = new Message();
                message.what = 4;
                message.obj = response;
                handler.sendMessage(message);
                hostActivity.setConnected(false);
            } else {
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    Toast.makeText(hostActivity, resource.data.getResponseMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (hostActivity != null && !hostActivity.isFinishing()) {
                Toast.makeText(hostActivity, resource.message, Toast.LENGTH_SHORT).show();
            }
        }
        hideProgressDialog();
    }

    /**
     * Only a code reaches the handler: 5 for a 200 response and 6 for any other code. The Message
     * objects just hold the code, and sendEmptyMessage builds its own message from it; a null body
     * shows resource.message instead.
     */
    public final void handleUpdateAlertResponse(Resource<GenericResponse> resource) {
        GenericResponse data = resource.data;
        if (data != null) {
            if (data.getResponseCode() == 200) {
                Message message = new Message();
                message.what = 5;
                handler.sendEmptyMessage(message.what);
            } else {
                Message message = new Message();
                message.what = 6;
                handler.sendEmptyMessage(message.what);
            }
        } else {
            if (hostActivity != null && !hostActivity.isFinishing()) {
                Toast.makeText(hostActivity, resource.message, Toast.LENGTH_SHORT).show();
            }
        }
        hideProgressDialog();
    }

    public static BaseActivity setHostActivity(AlertSettingsFragment fragment, BaseActivity activity) {
        fragment.hostActivity = activity;
        return activity;
    }

    public static boolean setTripSuspendedEnabled(AlertSettingsFragment fragment, boolean enabled) {
        fragment.tripSuspendedEnabled = enabled;
        return enabled;
    }

    /**
     * Stores the given list itself; applyAlertDetails reads it later.
     */
    public static ArrayList setAlertDetails(AlertSettingsFragment fragment, ArrayList list) {
        fragment.alertDetails = list;
        return list;
    }

    /**
     * Static form of showThresholdOnUI.
     */
    public static void applyThresholdResponse(AlertSettingsFragment fragment, LowFuelAlertResponse response) {
        fragment.showThresholdOnUI(response);
    }

    /**
     * Same shape as handleResetAlertResponse, but with message code 2 and no setConnected call,
     * and the progress dialog is hidden inside each branch rather than once at the end.
     */
    public final void handleAlertConfigResponse(Resource<ManageAlertConfigResponse> resource) {
        ManageAlertConfigResponse data = resource.data;
        if (data != null) {
            if (data.getResponseCode() == 200) {
                LowFuelAlertResponse response = resource.data.getData();
                Message message = new Message();
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
                hideProgressDialog();
            } else {
                hideProgressDialog();
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    Toast.makeText(hostActivity, resource.data.getResponseMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (hostActivity != null && !hostActivity.isFinishing()) {
                Toast.makeText(hostActivity, resource.message, Toast.LENGTH_SHORT).show();
            }
            hideProgressDialog();
        }
    }

    /**
     * Shows a non-cancelable one-button dialog with the message and a YES label;
     * ConfirmClickListener receives the success flag for the tap. When the host is null or
     * finishing nothing is shown and alertDialog keeps its previous value.
     */
    public static void showConfirmDialog(AlertSettingsFragment fragment, String message, boolean success) {
        Activity activity = fragment.hostActivity;
        if (activity != null && !activity.isFinishing()) {
            BaseActivity host = fragment.hostActivity;
            fragment.alertDialog = DialogFactory.createOneButtonDialog(host, message, host.getResources().getString(R.string.YES), new ConfirmClickListener(fragment, success));
            fragment.alertDialog.setCancelable(false);
            fragment.alertDialog.show();
        }
    }

    /**
     * Applies a decoded configuration to the widgets and records it as the baseline for change
     * detection; it touches views, so it has to run on the main thread.
     */
    public final void showThresholdOnUI(LowFuelAlertResponse response) {
        DebugLog.logDebug(TAG, "showThresholdOnUI : lowFuelAlertResponse :" + response);
        ArrayList<Integer> nCngDefaults = response.getnCNGDefaultArray();
        // Labels are replaced only when at least three values arrive, and entries past the third
        // are ignored; with fewer, the previous labels stay and are still used for the highlight
        // below.
        if (nCngDefaults != null && nCngDefaults.size() >= 3) {
            thresholdText1.setText("" + nCngDefaults.get(0) + "%");
            thresholdText2.setText("" + nCngDefaults.get(1) + "%");
            thresholdText3.setText("" + nCngDefaults.get(2) + "%");
        }
        ArrayList<Integer> cngDefaults = response.getCngDefaultArray();
        if (cngDefaults != null && cngDefaults.size() >= 3) {
            cngThresholdText1.setText("" + cngDefaults.get(0));
            cngThresholdText2.setText("" + cngDefaults.get(1));
            cngThresholdText3.setText("" + cngDefaults.get(2));
        }
        int receivedNCngThreshold = response.getnCngThreshold();
        int receivedCngThreshold = response.getCngThreshold();
        // The received threshold becomes both the current choice and the baseline, so tapping that
        // label again in onClick leaves defaultNCngChanged false.
        nCngThreshold = receivedNCngThreshold;
        nCngDefault = receivedNCngThreshold;
        if (Integer.toString(receivedNCngThreshold) != null) {
            String value = Integer.toString(receivedNCngThreshold);
            // The highlight follows a text match: with labels "10%", "20%", "30%" and a threshold
            // of 20, only thresholdText2 gets rect_selector. A threshold matching no label
            // highlights none, while nCngThreshold still holds the received value.
            if (thresholdText1.getText().toString().replace("%", "").equals(value)) {
                thresholdText1.setBackgroundResource(R.drawable.rect_selector);
            } else {
                thresholdText1.setBackgroundResource(0);
            }
            if (thresholdText2.getText().toString().replace("%", "").equals(value)) {
                thresholdText2.setBackgroundResource(R.drawable.rect_selector);
            } else {
                thresholdText2.setBackgroundResource(0);
            }
            if (thresholdText3.getText().toString().replace("%", "").equals(value)) {
                thresholdText3.setBackgroundResource(R.drawable.rect_selector);
            } else {
                thresholdText3.setBackgroundResource(0);
            }
        }
        cngThreshold = receivedCngThreshold;
        cngDefault = receivedCngThreshold;
        // CNG labels have no "%", so they are compared with the plain number string.
        String cngValue = Integer.toString(receivedCngThreshold);
        if (cngThresholdText1.getText().toString().equals(cngValue)) {
            cngThresholdText1.setBackgroundResource(R.drawable.rect_selector);
        } else {
            cngThresholdText1.setBackgroundResource(0);
        }
        if (cngThresholdText2.getText().toString().equals(cngValue)) {
            cngThresholdText2.setBackgroundResource(R.drawable.rect_selector);
        } else {
            cngThresholdText2.setBackgroundResource(0);
        }
        if (cngThresholdText3.getText().toString().equals(cngValue)) {
            cngThresholdText3.setBackgroundResource(R.drawable.rect_selector);
        } else {
            cngThresholdText3.setBackgroundResource(0);
        }
        // Masks are decoded into the widgets before the enabled flags below are read from the
        // switches, because applyAlertMask is what sets the switches.
        applyAlertMask(response.getAlertLowFuel(), lowFuelSwitch, lowFuelIcon, lowFuelOption1, lowFuelOption2, lowFuelOption3);
        applyAlertMask(response.getAlertTripOn(), tripOnSwitch, tripOnIcon, tripOnOption1, tripOnOption2, tripOnOption3);
        applyAlertMask(response.getAlertTripOff(), tripOffSwitch, tripOffIcon, tripOffOption1, tripOffOption2, tripOffOption3);
        // Trip suspended is decoded like the others, but no default is stored for it below.
        applyAlertMask(response.getAlertTripSuspended(), tripSuspendedSwitch, tripSuspendedIcon, tripSuspendedOption1, tripSuspendedOption2, tripSuspendedOption3);
        applyAlertMask(response.getAlertOverSpeed(), overSpeedSwitch, overSpeedIcon, overSpeedOption1, overSpeedOption2, overSpeedOption3);
        applyAlertMask(response.getAlertVehicleTowAway(), towAwaySwitch, towAwayIcon, towAwayOption1, towAwayOption2, towAwayOption3);
        applyAlertMask(response.getAlertGeoFence(), geoFenceSwitch, geoFenceIcon, geoFenceOption1, geoFenceOption2, geoFenceOption3);
        applyAlertMask(response.getAlertSeatBelt(), seatBeltSwitch, seatBeltIcon, seatBeltOption1, seatBeltOption2, seatBeltOption3);
        applyAlertMask(response.getAlertAC(), acSwitch, acIcon, acOption1, acOption2, acOption3);
        // These loaded masks become the baselines that isLayoutUpdated compares new masks with.
        defaultGeoFence = response.getAlertGeoFence();
        fallbackOverSpeed = response.getAlertOverSpeedValue();
        defaultLowFuel = response.getAlertLowFuel();
        defaultTowAway = response.getAlertVehicleTowAway();
        defaultTripOn = response.getAlertTripOn();
        defaultTripOff = response.getAlertTripOff();
        defaultSeatBelt = response.getAlertSeatBelt();
        defaultAc = response.getAlertAC();
        // Read after decoding, so each flag matches the switch state the mask produced.
        lowFuelEnabled = lowFuelSwitch.isChecked();
        overSpeedEnabled = overSpeedSwitch.isChecked();
        geoFenceEnabled = geoFenceSwitch.isChecked();
        tripOnEnabled = tripOnSwitch.isChecked();
        tripOffEnabled = tripOffSwitch.isChecked();
        towAwayEnabled = towAwaySwitch.isChecked();
        seatBeltEnabled = seatBeltSwitch.isChecked();
        acEnabled = acSwitch.isChecked();
        // defaultOverSpeed takes the over-speed mask, while fallbackOverSpeed and
        // overSpeedValue take the speed value.
        defaultOverSpeed = response.getAlertOverSpeed();
        overSpeedValue = response.getAlertOverSpeedValue();
        // Example: a loaded speed of 100 selects position 5, the sixth entry of speedOptions. A
        // speed missing from the list leaves the spinner where it was, while overSpeedValue still
        // takes the loaded number.
        String speed = String.valueOf(response.getAlertOverSpeedValue());
        if (speed != null && !speed.isEmpty()) {
            switch (speed) {
                case "50":
                    overSpeedSpinner.setSelection(0);
                    break;
                case "60":
                    overSpeedSpinner.setSelection(1);
                    break;
                case "70":
                    overSpeedSpinner.setSelection(2);
                    break;
                case "80":
                    overSpeedSpinner.setSelection(3);
                    break;
                case "90":
                    overSpeedSpinner.setSelection(4);
                    break;
                case "100":
                    overSpeedSpinner.setSelection(5);
                    break;
                case "110":
                    overSpeedSpinner.setSelection(6);
                    break;
                case "120":
                    overSpeedSpinner.setSelection(7);
                    break;
                case "130":
                    overSpeedSpinner.setSelection(8);
                    break;
                case "140":
                    overSpeedSpinner.setSelection(9);
                    break;
                case "150":
                    overSpeedSpinner.setSelection(10);
                    break;
                case "160":
                    overSpeedSpinner.setSelection(11);
                    break;
                default:
                    break;
            }
        }
        // After a decode only the low fuel and over-speed arrows can be visible, and only when
        // their switch is on; the other arrows are hidden regardless.
        expandLowFuel.setVisibility(lowFuelEnabled ? View.VISIBLE : View.GONE);
        expandTripOn.setVisibility(View.GONE);
        expandTripOff.setVisibility(View.GONE);
        expandTripSuspended.setVisibility(View.GONE);
        expandOverSpeed.setVisibility(overSpeedEnabled ? View.VISIBLE : View.GONE);
        expandGeoFence.setVisibility(View.GONE);
        expandTowAway.setVisibility(View.GONE);
        expandSeatBelt.setVisibility(View.GONE);
        expandAc.setVisibility(View.GONE);
        // Icons are enabled to match the decoded switches; the trip-suspended icon is not touched
        // here.
        lowFuelIcon.setEnabled(lowFuelEnabled);
        tripOnIcon.setEnabled(tripOnEnabled);
        tripOffIcon.setEnabled(tripOffEnabled);
        overSpeedIcon.setEnabled(overSpeedEnabled);
        geoFenceIcon.setEnabled(geoFenceEnabled);
        towAwayIcon.setEnabled(towAwayEnabled);
        seatBeltIcon.setEnabled(seatBeltEnabled);
        acIcon.setEnabled(acEnabled);
        // Layouts are hidden before the arrows are cleared; clearing an arrow that was checked
        // fires onCheckedChanged, whose else branch hides its layout again.
        fuelLevelLayout.setVisibility(View.GONE);
        tripOnLayout.setVisibility(View.GONE);
        tripOffLayout.setVisibility(View.GONE);
        tripSuspendedLayout.setVisibility(View.GONE);
        overSpeedLayout.setVisibility(View.GONE);
        geoFenceLayout.setVisibility(View.GONE);
        towAwayLayout.setVisibility(View.GONE);
        seatBeltLayout.setVisibility(View.GONE);
        acLayout.setVisibility(View.GONE);
        expandLowFuel.setChecked(false);
        expandTripOn.setChecked(false);
        expandTripOff.setChecked(false);
        expandTripSuspended.setChecked(false);
        expandOverSpeed.setChecked(false);
        expandGeoFence.setChecked(false);
        expandTowAway.setChecked(false);
        expandSeatBelt.setChecked(false);
        expandAc.setChecked(false);
        // The petrol section is visible in both branches; CNG support decides only whether the CNG
        // section appears.
        if (AppPrefs.getBoolean("VEHICLE_CNG_SUPPORTED", false)) {
            cngLevelLayout.setVisibility(View.VISIBLE);
            petrolLevelLayout.setVisibility(View.VISIBLE);
        } else {
            cngLevelLayout.setVisibility(View.GONE);
            petrolLevelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isCngChange selects cngThresholdChanged and isNCngChange selects defaultNCngChanged; the
     * selected flag is true when updatedValue differs from defaultValue. Submit then follows the
     * eleven flags, so reverting one threshold disables Submit only if nothing else changed.
     * Example: nCngDefault 20 and a pick of 10 → Submit blue; picking 20 again → grey if no other
     * flag is set.
     */
    public final void isThresholdUpdated(int defaultValue, int updatedValue, boolean isCngChange, boolean isNCngChange) {
        if (defaultValue == updatedValue) {
            if (isCngChange) {
                cngThresholdChanged = false;
            }
            if (isNCngChange) {
                defaultNCngChanged = false;
            }
        } else {
            if (isCngChange) {
                cngThresholdChanged = true;
            }
            if (isNCngChange) {
                defaultNCngChanged = true;
            }
        }
        if (!overSpeedChanged && !lowFuelChanged && !geoFenceChanged && !towAwayChanged && !tripOnChanged && !tripOffChanged
                && !cngThresholdChanged && !defaultNCngChanged && !overSpeedValueChanged && !seatBeltChanged && !acChanged) {
            hostActivity.setConnected(false);
            submitButton.setEnabled(false);
            submitButton.setBackground(hostActivity.getDrawable(R.drawable.button_grey));
        } else {
            hostActivity.setConnected(true);
            submitButton.setEnabled(true);
            submitButton.setBackground(hostActivity.getDrawable(R.drawable.button_blue));
        }
    }

    /**
     * Sets only the flags whose is…Change argument is true, to whether the new mask differs from
     * the default. Example: defaultLowFuel 2 and option1 plus option2 checked with the switch on
     * gives 3, so lowFuelChanged is true; clearing option2 gives 2 again and the flag clears.
     */
    public final void isLayoutUpdated(int defaultValue, int updatedValue, boolean isOverSpeedChange, boolean isLowFuelChange,
            boolean isGeoFenceChange, boolean isTowAwayChange, boolean isTripOnChange, boolean isTripOffChange,
            boolean isSeatBeltAlertChange, boolean isAcAlertChange) {
        DebugLog.logDebug(TAG,
                "isLayoutUpdated : defautValue :" + defaultValue + ", updatedValue :" + updatedValue + ", isOverSpeedChange :" + isOverSpeedChange
                + ", isLowfuelChange :" + isLowFuelChange + ", isGeofenceChange :" + isGeoFenceChange + ", isTowAwayChange :" + isTowAwayChange
                + ", isTripOnChange :" + isTripOnChange + ", isTripOffChange :" + isTripOffChange + ", isSeatBeltAlertChange :" + isSeatBeltAlertChange
                + ", isACAlertChange :" + isAcAlertChange);
        if (defaultValue == updatedValue) {
            if (isOverSpeedChange) {
                overSpeedChanged = false;
            }
            if (isLowFuelChange) {
                lowFuelChanged = false;
            }
            if (isGeoFenceChange) {
                geoFenceChanged = false;
            }
            if (isTowAwayChange) {
                towAwayChanged = false;
            }
            if (isTripOnChange) {
                tripOnChanged = false;
            }
            if (isTripOffChange) {
                tripOffChanged = false;
            }
            if (isSeatBeltAlertChange) {
                seatBeltChanged = false;
            }
            if (isAcAlertChange) {
                acChanged = false;
            }
        } else {
            if (isOverSpeedChange) {
                overSpeedChanged = true;
            }
            if (isLowFuelChange) {
                lowFuelChanged = true;
            }
            if (isGeoFenceChange) {
                geoFenceChanged = true;
            }
            if (isTowAwayChange) {
                towAwayChanged = true;
            }
            if (isTripOnChange) {
                tripOnChanged = true;
            }
            if (isTripOffChange) {
                tripOffChanged = true;
            }
            if (isSeatBeltAlertChange) {
                seatBeltChanged = true;
            }
            if (isAcAlertChange) {
                acChanged = true;
            }
        }
        // Whenever the over-speed switch is off, whichever alert triggered this call, the pending
        // speed choice is dropped: overSpeedValue returns to fallbackOverSpeed and its flag
        // clears, so Submit sends the loaded speed at index 9.
        if (!overSpeedSwitch.isChecked()) {
            overSpeedValueChanged = false;
            overSpeedValue = fallbackOverSpeed;
        }
        DebugLog.logDebug(TAG,
                "isLayoutUpdated : mIsOverSpeedChange :" + overSpeedChanged + ", mIsLowfuelChange :"
                + lowFuelChanged + ", mIsGeofenceChange :" + geoFenceChanged + ", mIsTowAwayChange :" + towAwayChanged
                + ", mIsTripOnChange :" + tripOnChanged + ", mIsTripOffChange :" + tripOffChanged
                + ", mIsCngThresholdChanged :" + cngThresholdChanged + ", mIsDefaultNCngChnaged :" + defaultNCngChanged
                + ", mIsOverSpeedvalueChanged :" + overSpeedValueChanged + ", mIsSeatBeltAlertChange :" + seatBeltChanged
                + ", mIsACAlertChange :" + acChanged);
        // Submit is enabled while any of the eleven flags is set. The host activity is told the
        // same, through setConnected.
        if (!overSpeedChanged && !lowFuelChanged && !geoFenceChanged && !towAwayChanged && !tripOnChanged && !tripOffChanged
                && !cngThresholdChanged && !defaultNCngChanged && !overSpeedValueChanged && !seatBeltChanged && !acChanged) {
            hostActivity.setConnected(false);
            submitButton.setEnabled(false);
            submitButton.setBackground(hostActivity.getDrawable(R.drawable.button_grey));
        } else {
            hostActivity.setConnected(true);
            submitButton.setEnabled(true);
            submitButton.setBackground(hostActivity.getDrawable(R.drawable.button_blue));
        }
    }

    // Encodes the switch and the app/SMS/email/notification choices of one alert into the server's mask value.
    public final int computeAlertMask(boolean mainSwitch, boolean app, boolean sms, boolean email, boolean notification) {
        // Maps the five booleans through a fixed table rather than bit arithmetic. With the switch
        // on: 1 notification alone, 2 app, 3 app+sms, 4 app+sms+email, 5 sms, 6 email, 7 all four,
        // 8 sms+email, 10 app+notification, 11 app+sms+notification, 12 app+email+notification, 13
        // app+email; no combination gives 9.
        DebugLog.logDebug("kkk", "Main Switch::" + mainSwitch);
        DebugLog.logDebug("kkk", "app check::" + app);
        DebugLog.logDebug("kkk", "SMS check::" + sms);
        DebugLog.logDebug("kkk", "Email check::" + email);
        DebugLog.logDebug("kkk", "notification Check::" + notification);
        int mask;
        // The switch off with everything clear is 0; the switch off with a box checked falls
        // through to -1.
        if (!mainSwitch && !app && !sms && !email && !notification) {
            mask = 0;
        } else if (mainSwitch && !app && !sms && !email && notification) {
            mask = 1;
        } else if (mainSwitch && app && !sms && !email && !notification) {
            mask = 2;
        } else if (mainSwitch && app && sms && !email && !notification) {
            mask = 3;
        } else if (mainSwitch && app && sms && email && !notification) {
            mask = 4;
        } else if (mainSwitch && !app && sms && !email && !notification) {
            mask = 5;
        } else if (mainSwitch && !app && !sms && email && !notification) {
            mask = 6;
        } else if (mainSwitch && app && sms && email && notification) {
            mask = 7;
        } else if (mainSwitch && !app && sms && email && !notification) {
            mask = 8;
        } else if (mainSwitch && app && !sms && !email && notification) {
            mask = 10;
        } else if (mainSwitch && app && sms && !email && notification) {
            mask = 11;
        } else if (mainSwitch && app && !sms && email && notification) {
            mask = 12;
        } else if (mainSwitch && app && !sms && email && !notification) {
            mask = 13;
        } else {
            // A combination not in the table, such as sms with notification or the switch on with
            // nothing checked, yields -1; applyAlertMask has no branch for -1.
            mask = -1;
        }
        DebugLog.logDebug("kkk", "UPDATE masked Value ::" + mask);
        return mask;
    }

    // Decodes a server mask value into the switch, notification icon and option check states of one alert.
    public final void applyAlertMask(int mask, Switch alertSwitch, CheckBox icon, CheckBox option1, CheckBox option2, CheckBox option3) {
        // Follows computeAlertMask's table in reverse: mask 13, for example, turns the switch on,
        // checks option1 and option3 and clears the icon and option2. A value with no branch, such
        // as -1 or 9, leaves all five widgets as they were.
        if (mask == 0) {
            alertSwitch.setChecked(false);
            // option1 is set before the icon because option1's checked-change handling copies its
            // state onto the icon; the icon call that follows decides its final state. A changed
            // option also runs syncSwitchWithOptions, which can alter the switch set just above.
            option1.setChecked(false);
            icon.setChecked(false);
            option2.setChecked(false);
            option3.setChecked(false);
        } else if (mask == 1) {
            alertSwitch.setChecked(true);
            option1.setChecked(false);
            icon.setChecked(true);
            option2.setChecked(false);
            option3.setChecked(false);
        } else if (mask == 2) {
            alertSwitch.setChecked(true);
            option1.setChecked(true);
            icon.setChecked(false);
            option2.setChecked(false);
            option3.setChecked(false);
        } else if (mask == 3) {
            alertSwitch.setChecked(true);
            option1.setChecked(true);
            icon.setChecked(false);
            option2.setChecked(true);
            option3.setChecked(false);
        } else if (mask == 4) {
            alertSwitch.setChecked(true);
            option1.setChecked(true);
            icon.setChecked(false);
            option2.setChecked(true);
            option3.setChecked(true);
        } else if (mask == 5) {
            alertSwitch.setChecked(true);
            option1.setChecked(false);
            icon.setChecked(false);
            option2.setChecked(true);
            option3.setChecked(false);
        } else if (mask == 6) {
            alertSwitch.setChecked(true);
            option1.setChecked(false);
            icon.setChecked(false);
            option2.setChecked(false);
            option3.setChecked(true);
        } else if (mask == 7) {
            alertSwitch.setChecked(true);
            option1.setChecked(true);
            icon.setChecked(true);
            option2.setChecked(true);
            option3.setChecked(true);
        } else if (mask == 8) {
            alertSwitch.setChecked(true);
            option1.setChecked(false);
            icon.setChecked(false);
            option2.setChecked(true);
            option3.setChecked(true);
        } else if (mask == 10) {
            alertSwitch.setChecked(true);
            option1.setChecked(true);
            icon.setChecked(true);
            option2.setChecked(false);
            option3.setChecked(false);
        } else if (mask == 11) {
            alertSwitch.setChecked(true);
            option1.setChecked(true);
            icon.setChecked(true);
            option2.setChecked(true);
            option3.setChecked(false);
        } else if (mask == 12) {
            alertSwitch.setChecked(true);
            option1.setChecked(true);
            icon.setChecked(true);
            option2.setChecked(false);
            option3.setChecked(true);
        } else if (mask == 13) {
            alertSwitch.setChecked(true);
            option1.setChecked(true);
            icon.setChecked(false);
            option2.setChecked(false);
            option3.setChecked(true);
        }
        // These logs read the fields of the nine alerts rather than the widgets passed in, so they
        // report the whole screen after each decode.
        DebugLog.logDebug("++++", "notification status img_LowFuel::" + lowFuelIcon.isChecked());
        DebugLog.logDebug("++++", "notification status img_tripOn::" + tripOnIcon.isChecked());
        DebugLog.logDebug("++++", "notification status img_tripOff::" + tripOffIcon.isChecked());
        DebugLog.logDebug("++++", "notification status img_tripSuspended::" + tripSuspendedIcon.isChecked());
        DebugLog.logDebug("++++", "notification status img_vehicle_overSpeed::" + overSpeedIcon.isChecked());
        DebugLog.logDebug("++++", "notification status img_vehicle_overSpeed::" + overSpeedIcon.isChecked());
        DebugLog.logDebug("++++", "notification status img_towAway::" + towAwayIcon.isChecked());
        DebugLog.logDebug("++++", "notification status img_geo_fence::" + geoFenceIcon.isChecked());
        DebugLog.logDebug("++++", "notification status img_seatBelt::" + seatBeltIcon.isChecked());
        DebugLog.logDebug("++++", "notification status img_Ac::" + acIcon.isChecked());
    }

    // Turns the alert switch off and collapses its section when none of its options is checked.
    public final void syncSwitchWithOptions(Switch alertSwitch, CheckBox expand, boolean option1Checked, boolean option2Checked, boolean option3Checked) {
        // The icon box is not considered here. Example: option1 cleared while option2 and option3
        // are already clear → switch off, arrow unchecked and hidden, and clearing a checked arrow
        // fires onCheckedChanged, which hides its section.
        if (!option1Checked && !option2Checked && !option3Checked) {
            alertSwitch.setChecked(false);
            expand.setChecked(false);
            expand.setVisibility(View.GONE);
        } else {
            // With at least one option checked the switch is turned on; setChecked is not a click,
            // so this does not reach onClick or touch the change flags.
            alertSwitch.setChecked(true);
        }
    }
}
