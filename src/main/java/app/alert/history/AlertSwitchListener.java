/*
 * Copies a tapped switch's checked state onto two places: the ManageAlertInfo kept in the view's
 * tag, and the adapter's alerts entry at the position bound when the listener was made.
 */
package app.alert.history;

import android.view.View;
import android.widget.Switch;

import com.dalrafen.suzukiconnect.model.ManageAlertInfo;

public class AlertSwitchListener implements View.OnClickListener {

    private final ManageAlertAdapter adapter;
    private final int position;

    public AlertSwitchListener(ManageAlertAdapter manageAlertAdapter, int index) {
        adapter = manageAlertAdapter;
        position = index;
    }

    @Override
    public void onClick(View v) {
        Switch uiSwitch = (Switch) v;
        // The view must be a Switch whose tag holds a ManageAlertInfo, or the casts throw. Both
        // objects are set to the same value, whether or not they are the same instance.
        ManageAlertInfo selectedItem = (ManageAlertInfo) v.getTag();
        selectedItem.setSelected(uiSwitch.isChecked());
        adapter.alerts.get(position).setSelected(uiSwitch.isChecked());
    }
}
