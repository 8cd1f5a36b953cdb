/*
 * A click listener that does nothing; the adapter passed to the constructor is ignored, so taps on
 * the view are simply consumed.
 */
package app.alert.history;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(AlertAdapter alertAdapter) {
    }

    @Override
    public void onClick(View v) {

    }
}
