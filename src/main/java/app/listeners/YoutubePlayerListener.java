/*
 * Player listener for the video screen that writes most player events to the debug log under the
 * activity's log tag. Errors are handled differently: they are shown to the user as a short toast.
 * Current-second updates are ignored, so playback progress produces no output.
 */
package app.listeners;

import android.widget.Toast;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.dalrafen.suzukiconnect.ui.activity.YouTubePlayActivity;

import app.dialog.DebugLog;
import common.util.CommonUtils;

public class YoutubePlayerListener implements YoutubePlayerView.YouTubeListener {
    public final YouTubePlayActivity activity;

    public YoutubePlayerListener(YouTubePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChange(YoutubePlayerView.STATE state) {
        // String concatenation turns the state into text through its toString.
        String message = "onStateChange(" + state + ")";
        DebugLog.logDebug(YouTubePlayActivity.getLogTag(activity), message);
    }

    @Override
    public void onPlaybackQualityChange(String playbackQuality) {
        String message = CommonUtils.concatStrings("onPlaybackQualityChange(", playbackQuality, ")");
        DebugLog.logDebug(YouTubePlayActivity.getLogTag(activity), message);
    }

    @Override
    public void onPlaybackRateChange(String playbackRate) {
        String message = CommonUtils.concatStrings("onPlaybackRateChange(", playbackRate, ")");
        DebugLog.logDebug(YouTubePlayActivity.getLogTag(activity), message);
    }

    @Override
    public void onError(String error) {
        String message = CommonUtils.concatStrings("onError(", error, ")");
        // This is the only callback that shows anything to the user; the other callbacks only log.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onApiChange(String arg) {
        String message = CommonUtils.concatStrings("onApiChange(", arg, ")");
        DebugLog.logDebug(YouTubePlayActivity.getLogTag(activity), message);
    }

    @Override
    public void onCurrentSecond(double second) {

    }

    @Override
    public void onDuration(double duration) {
        // The double is printed in Java's default form, so a duration of 212 seconds logs as
        // "onDuration(212.0)".
        String message = "onDuration(" + duration + ")";
        DebugLog.logDebug(YouTubePlayActivity.getLogTag(activity), message);
    }
}
