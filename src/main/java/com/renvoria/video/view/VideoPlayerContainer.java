/*
 * Owns a full-size VideoView built in code and starts hidden. playVideo shows it and starts
 * playback, while stopPlay and the end of the video both stop playback and hide it through the
 * same path.
 */
package com.renvoria.video.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays a video over the preview pages and hides itself when the video ends or is stopped.
 */
public class VideoPlayerContainer extends FrameLayout implements MediaPlayer.OnCompletionListener {

	private final VideoView videoView;

	public VideoPlayerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		videoView = new VideoView(context);
		addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		videoView.setOnCompletionListener(this);
		setVisibility(View.GONE);
	}

	public void playVideo(String path) {
		// Made visible before the path is set, so the VideoView is on screen when playback is
		// started.
		setVisibility(View.VISIBLE);
		videoView.setVideoPath(path);
		videoView.start();
	}

	public void stopPlay() {
		videoView.stopPlayback();
		setVisibility(View.GONE);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopPlay();
	}
}
