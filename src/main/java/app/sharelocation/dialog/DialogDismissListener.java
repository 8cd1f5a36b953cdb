package app.sharelocation.dialog;

import android.view.View;

import b.b.h.a.m;

public class DialogDismissListener implements View.OnClickListener {
    public final m dialog;

    /**
     * The shareLocationDialog argument is not kept; a click dismisses only the dialog passed as
     * show.
     */
    public DialogDismissListener(ShareLocationDialog shareLocationDialog, m show) {
        this.dialog = show;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
