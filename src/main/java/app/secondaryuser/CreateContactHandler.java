/*
 * Runs create-screen results on the looper it is given. What 1 calls the host activity's
 * popOneStep, what 2 hands the message to the fragment to show, and any other code is ignored.
 */
package app.secondaryuser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CreateContactHandler extends Handler {
    private final CreateSecondaryUserFragment fragment;

    CreateContactHandler(CreateSecondaryUserFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                CreateSecondaryUserFragment.getHostActivity(fragment).popOneStep();

                break;
            case 2:

                CreateSecondaryUserFragment.showMessageFromHandler(fragment, msg);

                break;
            default:
                break;
        }
    }
}
