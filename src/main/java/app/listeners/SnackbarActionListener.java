package app.listeners;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class SnackbarActionListener implements View.OnClickListener {
    /**
     * The activity argument is not kept.
     */
    public SnackbarActionListener(MainActivity activity) {

    }

    @Override
    public void onClick(View view) {
        // Shows text only.
        Snackbar snackbar = Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG);

        // A null listener hides the action view, so no action can fire on a tap.
        snackbar.setAction("Action", null);
        snackbar.show();
    }
}
