/*
 * Handles the OK button of the dialog built by DialogFactory.createBcallDialog, branching on the
 * same action code that chose the dialog's texts. Actions 1 and 3 close the dialog straight away
 * and report to the ServiceCallback. Any other action needs a reason picked in the spinner, which
 * is sent with any typed detail through callback.onMessage.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.ServiceCallback;

public final class BcallConfirmListener implements View.OnClickListener {

    public final int action;
    public final Dialog dialog;
    public final ServiceCallback callback;
    public final Spinner spinner;
    public final TextView errorMessage;
    public final EditText otherEt;
    public final String otherReason;

    public BcallConfirmListener(int action, Dialog dialog, ServiceCallback callback, Spinner spinner, TextView errorMessage, EditText otherEt, String otherReason) {
        this.action = action;
        this.dialog = dialog;
        this.callback = callback;
        this.spinner = spinner;
        this.errorMessage = errorMessage;
        this.otherEt = otherEt;
        this.otherReason = otherReason;
    }

    @Override
    public void onClick(View v) {

        // Actions 1 and 3 hide the spinner in createBcallDialog, so no reason is read or checked
        // for them.
        if (action == 1) {
            dialog.cancel();
            dialog.dismiss();
            callback.onMessage(" , , , , , ");
        } else if (action == 3) {
            dialog.cancel();
            dialog.dismiss();
            callback.onRefresh();
        } else if (spinner.getSelectedItemId() == 0) {
            // first entry is the "select" placeholder
            errorMessage.setVisibility(View.VISIBLE);
        } else {
            dialog.cancel();
            dialog.dismiss();
            String reason = (String) spinner.getSelectedItem();
            String additional = otherEt.getText().toString().trim();

            // Example: "Other" selected with " tow needed " typed gives "Other: tow needed". Blank
            // text leaves just "Other", and text typed under any other reason is dropped.
            if (reason.equalsIgnoreCase(otherReason) && additional.length() > 0) {
                reason = reason + ": " + additional;
            }
            callback.onMessage(reason);
        }
    }
}
