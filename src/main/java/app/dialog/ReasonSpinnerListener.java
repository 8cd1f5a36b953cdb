/*
 * Reacts to reason selection in the bcall dialog. Each selection hides the missing-reason error
 * and shows the free-text field only while the chosen reason equals otherReason, ignoring case.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public final class ReasonSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final Spinner spinner;
    public final TextView errorMessage;
    public final String otherReason;
    public final EditText otherEt;

    public ReasonSpinnerListener(Spinner spinner, TextView errorMessage, String otherReason, EditText otherEt) {
        this.spinner = spinner;
        this.errorMessage = errorMessage;
        this.otherReason = otherReason;
        this.otherEt = otherEt;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The reason is read as text from the spinner rather than taken from the position, so the
        // check follows the reason string, not its index.
        String reason = (String) spinner.getSelectedItem();
        errorMessage.setVisibility(View.GONE);

        if (reason.equalsIgnoreCase(otherReason)) {
            otherEt.setVisibility(View.VISIBLE);
        } else {
            otherEt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
