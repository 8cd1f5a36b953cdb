/*
 * Sets up the player in onCreate once the layout is inflated, with the video id read from string
 * resources.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import android.os.Bundle;

import com.dalrafen.suzukiconnect.R;
import com.jaedongchicken.ytplayer.YoutubePlayerView;

import app.listeners.BaseActivity;
import app.listeners.YoutubePlayerListener;
import app.dialog.DebugLog;

/**
 * Plays the know-more video; player events go to YoutubePlayerListener.
 */
public class YouTubePlayActivity extends BaseActivity {

    /**
     * The canonical class name serves as the log tag.
     */
    public final String logTag = YouTubePlayActivity.class.getCanonicalName();

    /**
     * Static accessor that returns the given activity's log tag.
     */
    public static String getLogTag(YouTubePlayActivity activity) {
        return activity.logTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(this.logTag, "onCreate");
        setContentView(R.layout.activity_youtube_play);
        // setContentView must run first, or findViewById finds no player view; the cast expects
        // this id to be a YoutubePlayerView.
        YoutubePlayerView playerView = (YoutubePlayerView) findViewById(R.id.youtube_player_view);
        playerView.initialize(getString(R.string.youtube_video_id), new YoutubePlayerListener(this));
    }
}
