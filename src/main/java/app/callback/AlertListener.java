/*
 * Callback contract for an alert being received, prioritised or dismissed.
 */
package app.callback;

import com.dalrafen.suzukiconnect.model.AlertInfo;

public interface AlertListener {

    void onAlertReceived(AlertInfo alertInfo);

    void onAlertPriority(AlertInfo alertInfo, int priority);

    void onAlertDismissed(AlertInfo alertInfo);

}
