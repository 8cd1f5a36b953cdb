/*
 * Wraps an UpdateAlertCallback with a Handler so the broadcast tasks can deliver events to it on a
 * chosen Looper. Options changes are diffed here and posted only when the diff is not empty.
 */
package app.positioning.client;

import android.os.Handler;
import android.os.Looper;

import android.util.Log;

import sdk.positioning.options.PositioningOptions;
import sdk.positioning.services.location.ConsolidatedTrajectoryCallback;
import sdk.positioning.services.location.UpdateAlertCallback;

public class ListenerProxy implements PositioningApi.Callback2 {
    public final Handler handler;
    public final UpdateAlertCallback listener;

    public ListenerProxy(UpdateAlertCallback listener, Looper looper) {
        Log.d("ListenerProxy", "ListenerProxy");
        // A null looper falls back to the no-argument Handler, which binds to the calling thread's
        // Looper and throws if that thread has none.
        if (looper != null) {
            this.handler = new Handler(looper);
        } else {
            this.handler = new Handler();
        }
        this.listener = listener;
    }

    public void notifyOptionsChanged(PositioningOptions currentOptions, PositioningOptions activeOptions) {
        ConsolidatedTrajectoryCallback options = new ConsolidatedTrajectoryCallback(currentOptions, activeOptions);
        boolean notify = true;
        // The listener hears of a change only when the diff lists at least one changed or removed
        // option.
        if (options.changedOptions.isEmpty() && options.removedOptions.isEmpty()) {
            notify = false;
        }
        if (notify) {
            this.handler.post(new OptionsChangedTask(this, options));
        }
    }
}
