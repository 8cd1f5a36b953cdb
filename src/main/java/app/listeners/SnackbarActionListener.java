package app.listeners;

import android.support.design.widget.Snackbar;
import android.support.design.widget.SnackbarContentLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class SnackbarActionListener implements View.OnClickListener {
    /**
     * The activity argument is not kept.
     */
    public SnackbarActionListener(MainActivity activity) {

    }

    @Override
    public void onClick(View view) {
        // Shows text only; the action slot is hidden and its listener cleared below.
        Snackbar snackbar = Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG);

        // Access Snackbar's contentView that would be our layout
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.f.getChildAt(0);

        // Get action text from SnackbarContentView
        final TextView actionText = contentLayout.getActionView();
        // No action listener, so the action view is hidden
        TextUtils.isEmpty("Action");
        // Hidden and unbound, the action view can neither be seen nor fire on a tap.
        actionText.setVisibility(View.GONE);
        actionText.setOnClickListener(null);

        snackbar.o = false;
        snackbar.f();
    }
}
