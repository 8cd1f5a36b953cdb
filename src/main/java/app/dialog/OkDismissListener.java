/*
 * Closes the information dialog when its single button is tapped. Nothing is reported back.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class OkDismissListener implements View.OnClickListener{

    public final Dialog dialog;

    public OkDismissListener(Dialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        dialog.dismiss();
    }
}
