/*
 * Hands the click straight to the fragment's trip input validation, which decides any further
 * step.
 */
package app.alert.history;

import android.view.View;

public class ManualTripEndClickListener implements View.OnClickListener {

    public final ManualTripFragment fragment;

    public ManualTripEndClickListener(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ManualTripFragment.validateTripInput(fragment);
    }
}
