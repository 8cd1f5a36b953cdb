/*
 * Runs AboutFragment updates on the main looper, but only while the fragment still has an
 * activity: message code 1 shows its String payload as a short toast through the fragment's base
 * activity, and code 0 hands an AboutApiResponse payload to showAboutDetails.
 */
package app.alert.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.model.gson_response.AboutApiResponse;

public class AboutHandler extends Handler {
    public final AboutFragment fragment;

    public AboutHandler(final AboutFragment fragment, final Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }

    public void handleMessage(final Message message) {
        // Messages are ignored once the fragment has no activity.
        if (fragment.getActivity() != null) {
            // Codes other than 0 and 1 are dropped without effect.
            switch (message.what) {
                case 1:
                    Toast.makeText(AboutFragment.getBaseActivity(fragment), (String) message.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    AboutFragment.showAboutDetails(fragment, (AboutApiResponse) message.obj);
                    break;
            }
        }
    }
}
