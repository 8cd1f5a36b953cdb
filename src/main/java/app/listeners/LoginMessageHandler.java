/*
 * Handler that turns messages into user feedback on the login screen. Code 2 shows msg.obj as a
 * short toast, and code 1 shows it as the text of a one-button dialog. Both cases cast msg.obj to
 * String, and any other code is ignored. Messages can be posted from any thread, but they are
 * handled on the looper given to the constructor.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

import app.dialog.DismissButtonListener;
import common.util.CommonUtils;

@SuppressLint("HandlerLeak")
public class LoginMessageHandler extends Handler {
    public final LoginActivity activity;

    /**
     * The caller supplies the looper; toasts and dialogs built here must run on the main thread,
     * so the main looper is the one to pass.
     */
    public LoginMessageHandler(LoginActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 1:
                // One-button dialog showing the message text, without a title
                String text = (String) msg.obj;
                Dialog dialog = new Dialog(activity);
                if (dialog.getWindow() != null) {
                    // Window flags are set before setContentView, and this step is skipped when
                    // the dialog has no window.
                    CommonUtils.applyWindowFlags(0, dialog.getWindow(), dialog, 1);
                }
                dialog.setContentView(R.layout.dialog_one_button);
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_one_title);
                TextView messageView = (TextView) dialog.findViewById(R.id.dialog_one_msg);
                TextView okButton = (TextView) dialog.findViewById(R.id.dialog_one_btn);
                titleView.setVisibility(View.GONE);
                messageView.setText(text);
                okButton.setText(activity.getResources().getString(R.string.button_ok_caps));
                okButton.setOnClickListener(new DismissButtonListener(dialog));
                // The new dialog is stored in activeDialog before it is shown, so the activity
                // holds the most recently shown dialog. A dialog stored there earlier is replaced,
                // not dismissed.
                activity.activeDialog = dialog;
                activity.activeDialog.show();
                break;
        }
    }
}
