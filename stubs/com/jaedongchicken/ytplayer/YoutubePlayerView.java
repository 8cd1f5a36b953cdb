// Stand-in for the ytplayer library's YoutubePlayerView: shows the video id it is given; it does not play.
package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class YoutubePlayerView extends View {

    /** Player states; the stand-in never leaves the first. */
    public enum STATE {
        UNSTARTED
    }

    public interface YouTubeListener {
        void onStateChange(STATE state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onError(String error);

        void onApiChange(String arg);

        void onCurrentSecond(double second);

        void onDuration(double duration);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String videoId;

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the video (shows its id) and reports the unstarted state, as a player does before play. */
    public void initialize(String videoId, YouTubeListener listener) {
        this.videoId = videoId;
        invalidate();
        listener.onStateChange(STATE.UNSTARTED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.BLACK);
        float r = Math.min(w, h) / 6f;
        Path play = new Path();
        play.moveTo(w / 2f - r / 2, h / 2f - r);
        play.lineTo(w / 2f + r, h / 2f);
        play.lineTo(w / 2f - r / 2, h / 2f + r);
        play.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(play, paint);
        if (videoId != null) {
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(videoId, w / 2f, h - paint.getTextSize(), paint);
        }
    }
}
