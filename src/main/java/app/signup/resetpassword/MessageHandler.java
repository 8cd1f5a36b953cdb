/*
 * Runs on the main looper and turns the fragment's numbered messages into UI. what 1 shows the
 * success dialog, what 2 the error dialog with arg1 as its error code, and what 1001 a short
 * toast. Any other what value is ignored.
 */
package app.signup.resetpassword;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class MessageHandler extends Handler {
    public final CreatePasswordFragment fragment;
    public MessageHandler(CreatePasswordFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each branch calls toString on msg.obj, so senders must put a non-null message there.
        switch (msg.what){
            case 1: {
                // process success.
                CreatePasswordFragment.showSuccessDialog(fragment,msg.obj.toString());
                break;
            }
            case 2: {
                // show error
                CreatePasswordFragment.showErrorDialog(fragment,msg.obj.toString(),msg.arg1);
                break;
            }
            case 1001: {
                // process result response.
                Toast.makeText(CreatePasswordFragment.getHostActivity(fragment),msg.obj.toString(),Toast.LENGTH_SHORT).show();
                // Only a 200 from a resend request restarts the 60-second countdown; other codes
                // show just the toast.
                if (msg.arg1 == 200)
                    // start the  timer
                    fragment.otpCountDownTimer.start();
                break;
            }
        }
    }
}
