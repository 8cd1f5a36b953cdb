package app.listeners;

import android.widget.Toast;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.dalrafen.suzukiconnect.ui.activity.YouTubePlayActivity;

import app.dialog.DebugLog;
import common.helpers.CommonHelpers;

/**
 * Reports player events for one activity. Most go to the debug log under that activity's tag;
 * errors go to the user as a short toast.
 */
public class YoutubePlayerListener implements YoutubePlayerView.d_2 {
    public final YouTubePlayActivity activity;

    public YoutubePlayerListener(YouTubePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(YoutubePlayerView.c_2 state) {
        // Built by string concatenation, so a null state prints as "null" rather than throwing.
        String message = "onStateChange(" + state + ")";
        DebugLog.logDebug(YouTubePlayActivity.getLogTag(activity), message);
    }

    @Override
    public void c(String playbackQuality) {
        String message = CommonHelpers.wrapMessage("onPlaybackQualityChange(", playbackQuality, ")");
        DebugLog.logDebug(YouTubePlayActivity.getLogTag(activity), message);
    }

    @Override
    public void d(String playbackRate) {
        String message = CommonHelpers.wrapMessage("onPlaybackRateChange(", playbackRate, ")");
        DebugLog.logDebug(YouTubePlayActivity.getLogTag(activity), message);
    }

    @Override
    public void b(String error) {
        String message = CommonHelpers.wrapMessage("onError(", error, ")");
        // Unlike the other events, errors are shown on screen and are not logged.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(String arg) {
        String message = CommonHelpers.wrapMessage("onApiChange(", arg, ")");
        DebugLog.logDebug(YouTubePlayActivity.getLogTag(activity), message);
    }

    @Override
    public void a(double second) {

    }

    @Override
    public void b(double duration) {
        String message = "onDuration(" + duration + ")";
        DebugLog.logDebug(YouTubePlayActivity.getLogTag(activity), message);
    }
}
