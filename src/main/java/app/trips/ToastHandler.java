/*
 * Shows a short toast of msg.obj, which must be a String, for messages with what 0 while the
 * adapter has a context; it runs on the looper given at construction, which SharedTripAdapter sets
 * to the main looper.
 */
package app.trips;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class ToastHandler extends Handler {
    public final SharedTripAdapter adapter;

    public ToastHandler(SharedTripAdapter adapter, Looper looper) {
        super(looper);
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value, or arriving when the context is null, are ignored.
        if (SharedTripAdapter.getAppContext(adapter) != null && msg.what == 0) {
            Toast.makeText(SharedTripAdapter.getAppContext(adapter), (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
