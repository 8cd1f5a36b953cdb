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

/**
 * Handles server results on the supplied looper. Codes: 0 loaded alerts, -1 error text, 1 register
 * reply, 2 low fuel reply, 3 low fuel limit saved, 4 reset to defaults, 5 update success, 6 update
 * failure. Any other code is shown as error text. Each cast of obj must match what the sender
 * posts for that code, or it throws ClassCastException.
 */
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
            // The host may not be set when the first response arrives, and the refresh calls below
            // need it. getActivity is null if the fragment is detached by then.
            if(AlertSettingsFragment.getHostActivity(owner) == null){
                AlertSettingsFragment.setHostActivity(owner,(BaseActivity) owner.getActivity());
            }
            // Stored before both refresh calls because they read the alert array.
            AlertSettingsFragment.setAlertArray(owner,alertResponse.getAlertArray());
            AlertSettingsFragment.refreshAlertViews(owner);
            AlertSettingsFragment.refreshSwitches(owner);

        } else if (message.what == -1) {

            AlertSettingsFragment.showMessage(owner, (String) message.obj, true);

        }else if (message.what == 1) {

            // Only the server's message text is used from this reply.
            RegisterResponse registerResponse = (RegisterResponse) message.obj;

            AlertSettingsFragment.showMessage(owner, registerResponse.getMessage(), true);
        }
        else if (message.what == 2) {

            LowFuelAlertResponse alertResponse = (LowFuelAlertResponse) message.obj;

            AlertSettingsFragment.setLowFuelResponse(owner, alertResponse);

            // Save is disabled and greyed out, and the host's connected flag is cleared, after the
            // low fuel data is stored.
            AlertSettingsFragment.getSaveButton(owner).setEnabled(false);
            AlertSettingsFragment.getSaveButton(owner).setBackground(AlertSettingsFragment.getHostActivity(owner).getDrawable(R.drawable.button_grey));

            AlertSettingsFragment.getHostActivity(owner).setConnected(false);


        }else if (message.what == 4) {

            // Same effect as code 2, plus a toast. The host flag is cleared before Save is greyed
            // out.
            LowFuelAlertResponse alertResponse = (LowFuelAlertResponse) message.obj;
            AlertSettingsFragment.setLowFuelResponse(owner, alertResponse);

            AlertSettingsFragment.getHostActivity(owner).setConnected(false);

            AlertSettingsFragment.getSaveButton(owner).setEnabled(false);
            AlertSettingsFragment.getSaveButton(owner).setBackground(AlertSettingsFragment.getHostActivity(owner).getDrawable(R.drawable.button_grey));

            Toast.makeText(AlertSettingsFragment.getHostActivity(owner), " All alerts set to default setting", Toast.LENGTH_SHORT).show();
        }else if (message.what == 5) {

            Toast.makeText(AlertSettingsFragment.getHostActivity(owner),"Alert settings updated successfully", Toast.LENGTH_SHORT).show();

            AlertSettingsFragment.setPreviousSettingsA(owner, AlertSettingsFragment.getPreviousSettingsA(owner));

            AlertSettingsFragment.setPreviousSettingsB(owner, AlertSettingsFragment.getPreviousSettingsB(owner));

            AlertSettingsFragment.setPreviousSettingsC(owner, AlertSettingsFragment.getPreviousSettingsC(owner));
            // Each group's saved settings are rebuilt from its five current toggle states, so the
            // stored copy matches what the screen shows at success.
            AlertSettingsFragment.setGroup1Settings(owner,AlertSettingsFragment.buildSettings(owner,AlertSettingsFragment.getGroup1Toggle1(owner).isChecked(),AlertSettingsFragment.getGroup1Toggle2(owner).isChecked(),AlertSettingsFragment.getGroup1Toggle3(owner).isChecked(),AlertSettingsFragment.getGroup1Toggle4(owner).isChecked(),AlertSettingsFragment.getGroup1Toggle5(owner).isChecked()));
            AlertSettingsFragment.setGroup2Settings(owner, AlertSettingsFragment.buildSettings(owner,AlertSettingsFragment.getGroup2Toggle1(owner).isChecked(),AlertSettingsFragment.getGroup2Toggle2(owner).isChecked(),AlertSettingsFragment.getGroup2Toggle3(owner).isChecked(),AlertSettingsFragment.getGroup2Toggle4(owner).isChecked(),AlertSettingsFragment.getGroup2Toggle5(owner).isChecked()));
            AlertSettingsFragment.setGroup3Settings(owner, AlertSettingsFragment.buildSettings(owner,AlertSettingsFragment.getGroup3Toggle1(owner).isChecked(),AlertSettingsFragment.getGroup3Toggle2(owner).isChecked(),AlertSettingsFragment.getGroup3Toggle3(owner).isChecked(),AlertSettingsFragment.getGroup3Toggle4(owner).isChecked(),AlertSettingsFragment.getGroup3Toggle5(owner).isChecked()));
            AlertSettingsFragment.setGroup4Settings(owner, AlertSettingsFragment.buildSettings(owner,AlertSettingsFragment.getGroup4Toggle1(owner).isChecked(),AlertSettingsFragment.getGroup4Toggle2(owner).isChecked(),AlertSettingsFragment.getGroup4Toggle3(owner).isChecked(),AlertSettingsFragment.getGroup4Toggle4(owner).isChecked(),AlertSettingsFragment.getGroup4Toggle5(owner).isChecked()));
            AlertSettingsFragment.setGroup5Settings(owner, AlertSettingsFragment.buildSettings(owner,AlertSettingsFragment.getGroup5Toggle1(owner).isChecked(),AlertSettingsFragment.getGroup5Toggle2(owner).isChecked(),AlertSettingsFragment.getGroup5Toggle3(owner).isChecked(),AlertSettingsFragment.getGroup5Toggle4(owner).isChecked(),AlertSettingsFragment.getGroup5Toggle5(owner).isChecked()));
            AlertSettingsFragment.setGroup6Settings(owner, AlertSettingsFragment.buildSettings(owner,AlertSettingsFragment.getGroup6Toggle1(owner).isChecked(),AlertSettingsFragment.getGroup6Toggle2(owner).isChecked(),AlertSettingsFragment.getGroup6Toggle3(owner).isChecked(),AlertSettingsFragment.getGroup6Toggle4(owner).isChecked(),AlertSettingsFragment.getGroup6Toggle5(owner).isChecked()));
            AlertSettingsFragment.setGroup7Settings(owner, AlertSettingsFragment.buildSettings(owner,AlertSettingsFragment.getGroup7Toggle1(owner).isChecked(),AlertSettingsFragment.getGroup7Toggle2(owner).isChecked(),AlertSettingsFragment.getGroup7Toggle3(owner).isChecked(),AlertSettingsFragment.getGroup7Toggle4(owner).isChecked(),AlertSettingsFragment.getGroup7Toggle5(owner).isChecked()));
            AlertSettingsFragment.setGroup8Settings(owner, AlertSettingsFragment.buildSettings(owner,AlertSettingsFragment.getGroup8Toggle1(owner).isChecked(),AlertSettingsFragment.getGroup8Toggle2(owner).isChecked(),AlertSettingsFragment.getGroup8Toggle3(owner).isChecked(),AlertSettingsFragment.getGroup8Toggle4(owner).isChecked(),AlertSettingsFragment.getGroup8Toggle5(owner).isChecked()));

            // All eleven change flags are cleared so no edit reads as pending once the save has
            // succeeded.
            AlertSettingsFragment.setChanged1(owner, false);
            AlertSettingsFragment.setChanged2(owner, false);
            AlertSettingsFragment.setChanged3(owner, false);
            AlertSettingsFragment.setChanged4(owner, false);
            AlertSettingsFragment.setChanged5(owner, false);
            AlertSettingsFragment.setChanged6(owner, false);
            AlertSettingsFragment.setChanged7(owner, false);
            AlertSettingsFragment.setChanged8(owner, false);
            AlertSettingsFragment.setChanged9(owner, false);
            AlertSettingsFragment.setChanged10(owner, false);
            AlertSettingsFragment.setChanged11(owner, false);

            AlertSettingsFragment.getHostActivity(owner).setConnected(false);

            AlertSettingsFragment.getSaveButton(owner).setEnabled(false);
            AlertSettingsFragment.getSaveButton(owner).setBackground(AlertSettingsFragment.getHostActivity(owner).getDrawable(R.drawable.button_grey));

        }else if (message.what == 6) {
            //failure
            AlertSettingsFragment.showMessage(owner,"Update Failed",false);
            // On failure the connected flag is set true, the opposite of the success paths. The
            // Save button is left as it is.
            AlertSettingsFragment.getHostActivity(owner).setConnected(true);

        }else if (message.what == 3) {

            // low fuel alert updated...
            Toast.makeText(AlertSettingsFragment.getHostActivity(owner),"Low Fuel Limit Updated Successfully", Toast.LENGTH_SHORT).show();


        }  else {

            // Assumes obj is a String for any unlisted code.
            AlertSettingsFragment.showMessage(owner, (String) message.obj, false);
        }
    }
}
