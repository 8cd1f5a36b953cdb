/*
 * Runnable that passes a suggestion list to the edit screen's handler as message 4.
 */
package app.geofence.ui;

import android.os.Message;

import com.here.android.mpa.search.AutoSuggestPlace;

import java.util.List;

/**
 * Sends the edit screen's new place suggestions to its handler (message 4).
 */
public class UpdateSuggestionsRunnable implements Runnable {

    public final GeofenceFragment fragment;
    public final List<AutoSuggestPlace> suggestions;

    public UpdateSuggestionsRunnable(GeofenceFragment fragment, List<AutoSuggestPlace> suggestions) {
        this.fragment = fragment;
        this.suggestions = suggestions;
    }

    @Override
    public void run() {
        // Message.obtain takes a pooled message. Once sendMessage hands it to the handler, it is
        // not touched here again.
        Message message = Message.obtain();
        message.what = 4;
        message.obj = suggestions;
        fragment.handler.sendMessage(message);
    }
}
