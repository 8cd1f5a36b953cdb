package app.listeners;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class DialogConfirmListener implements View.OnClickListener {
    public final ShowDialogTask owner;

    public DialogConfirmListener(ShowDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // On the notification screen the whole back stack is popped; elsewhere one step is popped. The
        // dialog closes either way.
        if (this.owner.activity.isNotificationScreen())
            this.owner.activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        else
            this.owner.activity.popOneStep();
        this.owner.activity.pendingDialog.dismiss();
    }
}
