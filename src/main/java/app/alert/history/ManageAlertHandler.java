/*
 * Handler on the given looper that turns result codes from the alert settings requests into
 * updates of AlertSettingsFragment, reaching its state only through the fragment's static
 * accessors. The what value picks the branch and decides what obj must hold. It is a
 * GetManageAlertsResponse for 0, a RegisterResponse for 1, a LowFuelAlertResponse for 2 and 4, and
 * a String for -1 and any unmatched code; obj is not read for 3, 5 and 6. Codes 2, 4 and 5 disable
 * and grey the submit button and call setConnected(false) on the host, while 6 calls
 * setConnected(true).
 */
package app.alert.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.listeners.BaseActivity;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.GetManageAlertsResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.LowFuelAlertResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.RegisterResponse;

public class ManageAlertHandler extends Handler {

    public final AlertSettingsFragment owner;

    public ManageAlertHandler(AlertSettingsFragment fragment, Looper looper) {
        super(looper);

        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {

        if (message.what == 0) {

            GetManageAlertsResponse alertResponse = (GetManageAlertsResponse) message.obj;
            // The host is filled in from getActivity when still null, because every branch
            // dereferences getHostActivity without a check. The details are stored before
            // setupRecyclerView and applyAlertDetails run.
            if(AlertSettingsFragment.getHostActivity(owner) == null){
                AlertSettingsFragment.setHostActivity(owner,(BaseActivity) owner.getActivity());
            }
            AlertSettingsFragment.setAlertDetails(owner,alertResponse.getAlertArray());
            AlertSettingsFragment.setupRecyclerView(owner);
            AlertSettingsFragment.applyAlertDetails(owner);

        } else if (message.what == -1) {

            // Error text and register results (code 1) both open the confirm dialog with true,
            // while failures and unmatched codes pass false.
            AlertSettingsFragment.showConfirmDialog(owner, (String) message.obj, true);

        }else if (message.what == 1) {

            RegisterResponse registerResponse = (RegisterResponse) message.obj;

            AlertSettingsFragment.showConfirmDialog(owner, registerResponse.getMessage(), true);
        }
        else if (message.what == 2) {

            LowFuelAlertResponse alertResponse = (LowFuelAlertResponse) message.obj;

            // Threshold response: the values are applied first, then the submit button is disabled
            // and given the grey background.
            AlertSettingsFragment.applyThresholdResponse(owner, alertResponse);

            AlertSettingsFragment.getSubmitButton(owner).setEnabled(false);
            AlertSettingsFragment.getSubmitButton(owner).setBackground(AlertSettingsFragment.getHostActivity(owner).getDrawable(R.drawable.button_grey));

            AlertSettingsFragment.getHostActivity(owner).setConnected(false);


        }else if (message.what == 4) {

            // Same work as code 2, plus a toast saying every alert was reset to its default. Here
            // setConnected runs before the button is updated, which changes nothing visible.
            LowFuelAlertResponse alertResponse = (LowFuelAlertResponse) message.obj;
            AlertSettingsFragment.applyThresholdResponse(owner, alertResponse);

            AlertSettingsFragment.getHostActivity(owner).setConnected(false);

            AlertSettingsFragment.getSubmitButton(owner).setEnabled(false);
            AlertSettingsFragment.getSubmitButton(owner).setBackground(AlertSettingsFragment.getHostActivity(owner).getDrawable(R.drawable.button_grey));

            Toast.makeText(AlertSettingsFragment.getHostActivity(owner), " All alerts set to default setting", Toast.LENGTH_SHORT).show();
        }else if (message.what == 5) {

            Toast.makeText(AlertSettingsFragment.getHostActivity(owner),"Alert settings updated successfully", Toast.LENGTH_SHORT).show();

            // After a successful update, the values now on screen become the new defaults. The CNG
            // and non-CNG thresholds and the over-speed value are copied first, then each alert's
            // mask is rebuilt from its controls.
            AlertSettingsFragment.setCngDefault(owner, AlertSettingsFragment.getCngThreshold(owner));

            AlertSettingsFragment.setNCngDefault(owner, AlertSettingsFragment.getNCngThreshold(owner));

            AlertSettingsFragment.setFallbackOverSpeed(owner, AlertSettingsFragment.getOverSpeedValue(owner));
            // getAlertMask takes the switch, option one, option two, option three and the icon
            // checkbox in that order. The same order is used for all eight alert kinds below.
            AlertSettingsFragment.setDefaultOverSpeed(owner,AlertSettingsFragment.getAlertMask(owner,AlertSettingsFragment.getOverSpeedSwitch(owner).isChecked(),AlertSettingsFragment.getOverSpeedOption1(owner).isChecked(),AlertSettingsFragment.getOverSpeedOption2(owner).isChecked(),AlertSettingsFragment.getOverSpeedOption3(owner).isChecked(),AlertSettingsFragment.getOverSpeedIcon(owner).isChecked()));
            AlertSettingsFragment.setDefaultLowFuel(owner, AlertSettingsFragment.getAlertMask(owner,AlertSettingsFragment.getLowFuelSwitch(owner).isChecked(),AlertSettingsFragment.getLowFuelOption1(owner).isChecked(),AlertSettingsFragment.getLowFuelOption2(owner).isChecked(),AlertSettingsFragment.getLowFuelOption3(owner).isChecked(),AlertSettingsFragment.getLowFuelIcon(owner).isChecked()));
            AlertSettingsFragment.setDefaultGeoFence(owner, AlertSettingsFragment.getAlertMask(owner,AlertSettingsFragment.getGeoFenceSwitch(owner).isChecked(),AlertSettingsFragment.getGeoFenceOption1(owner).isChecked(),AlertSettingsFragment.getGeoFenceOption2(owner).isChecked(),AlertSettingsFragment.getGeoFenceOption3(owner).isChecked(),AlertSettingsFragment.getGeoFenceIcon(owner).isChecked()));
            AlertSettingsFragment.setDefaultTowAway(owner, AlertSettingsFragment.getAlertMask(owner,AlertSettingsFragment.getTowAwaySwitch(owner).isChecked(),AlertSettingsFragment.getTowAwayOption1(owner).isChecked(),AlertSettingsFragment.getTowAwayOption2(owner).isChecked(),AlertSettingsFragment.getTowAwayOption3(owner).isChecked(),AlertSettingsFragment.getTowAwayIcon(owner).isChecked()));
            AlertSettingsFragment.setDefaultTripOn(owner, AlertSettingsFragment.getAlertMask(owner,AlertSettingsFragment.getTripOnSwitch(owner).isChecked(),AlertSettingsFragment.getTripOnOption1(owner).isChecked(),AlertSettingsFragment.getTripOnOption2(owner).isChecked(),AlertSettingsFragment.getTripOnOption3(owner).isChecked(),AlertSettingsFragment.getTripOnIcon(owner).isChecked()));
            AlertSettingsFragment.setDefaultTripOff(owner, AlertSettingsFragment.getAlertMask(owner,AlertSettingsFragment.getTripOffSwitch(owner).isChecked(),AlertSettingsFragment.getTripOffOption1(owner).isChecked(),AlertSettingsFragment.getTripOffOption2(owner).isChecked(),AlertSettingsFragment.getTripOffOption3(owner).isChecked(),AlertSettingsFragment.getTripOffIcon(owner).isChecked()));
            AlertSettingsFragment.setDefaultSeatBelt(owner, AlertSettingsFragment.getAlertMask(owner,AlertSettingsFragment.getSeatBeltSwitch(owner).isChecked(),AlertSettingsFragment.getSeatBeltOption1(owner).isChecked(),AlertSettingsFragment.getSeatBeltOption2(owner).isChecked(),AlertSettingsFragment.getSeatBeltOption3(owner).isChecked(),AlertSettingsFragment.getSeatBeltIcon(owner).isChecked()));
            AlertSettingsFragment.setDefaultAc(owner, AlertSettingsFragment.getAlertMask(owner,AlertSettingsFragment.getAcSwitch(owner).isChecked(),AlertSettingsFragment.getAcOption1(owner).isChecked(),AlertSettingsFragment.getAcOption2(owner).isChecked(),AlertSettingsFragment.getAcOption3(owner).isChecked(),AlertSettingsFragment.getAcIcon(owner).isChecked()));

            // Clears the eleven change flags listed here. Any flag not in this list keeps its
            // value.
            AlertSettingsFragment.setOverSpeedChanged(owner, false);
            AlertSettingsFragment.setLowFuelChanged(owner, false);
            AlertSettingsFragment.setGeoFenceChanged(owner, false);
            AlertSettingsFragment.setTowAwayChanged(owner, false);
            AlertSettingsFragment.setTripOnChanged(owner, false);
            AlertSettingsFragment.setTripOffChanged(owner, false);
            AlertSettingsFragment.setCngThresholdChanged(owner, false);
            AlertSettingsFragment.setDefaultNCngChanged(owner, false);
            AlertSettingsFragment.setOverSpeedValueChanged(owner, false);
            AlertSettingsFragment.setSeatBeltChanged(owner, false);
            AlertSettingsFragment.setAcChanged(owner, false);

            // With nothing pending after the update, the host is marked not connected and the
            // submit button is greyed out.
            AlertSettingsFragment.getHostActivity(owner).setConnected(false);

            AlertSettingsFragment.getSubmitButton(owner).setEnabled(false);
            AlertSettingsFragment.getSubmitButton(owner).setBackground(AlertSettingsFragment.getHostActivity(owner).getDrawable(R.drawable.button_grey));

        }else if (message.what == 6) {
            //failure
            AlertSettingsFragment.showConfirmDialog(owner,"Update Failed",false);
            AlertSettingsFragment.getHostActivity(owner).setConnected(true);

        }else if (message.what == 3) {

            // low fuel alert updated...
            Toast.makeText(AlertSettingsFragment.getHostActivity(owner),"Low Fuel Limit Updated Successfully", Toast.LENGTH_SHORT).show();


        }  else {

            // Any other code treats obj as a message string. If obj is not a String, the cast
            // throws ClassCastException.
            AlertSettingsFragment.showConfirmDialog(owner, (String) message.obj, false);
        }
    }
}
