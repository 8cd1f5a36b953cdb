package app.listeners;

import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class DialogConfirmListener implements View.OnClickListener {
    public final ShowDialogTask owner;

    public DialogConfirmListener(ShowDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // On the notification screen, f().a(null, 1) runs; elsewhere one step is popped. The
        // dialog closes either way.
        if (this.owner.activity.isNotificationScreen())
            this.owner.activity.f().a(null, 1);
        else
            this.owner.activity.popOneStep();
        this.owner.activity.pendingDialog.dismiss();
    }
}
