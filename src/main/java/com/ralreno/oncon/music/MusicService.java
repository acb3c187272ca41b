/*
 * Streams a song from a URL through a single MediaPlayer in a background service and reports
 * playback changes as broadcasts. Activities bind to the service and get the instance from
 * LocalBinder, then call play, pause or stop. In the code shown, play sends a "buffering"
 * broadcast and stop, pause and onDestroy send "stoped", each setting the state field as well.
 * Prepared, completion and error events go to separate listener objects that are built with this
 * service.
 */
package com.ralreno.oncon.music;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.ralreno.oncon.application.MyApplication;

import java.io.IOException;

import unnamed.HttpHelper;
import unnamed.NetworkHelper;
import unnamed.PlayerCompletionListener;
import unnamed.PlayerErrorListener;
import unnamed.PlayerPreparedListener;

public class MusicService extends Service {

	private final IBinder binder = new LocalBinder();

	/**
	 * Public, so bound activities read it directly. It is null after onDestroy, and play builds a
	 * new one in that case.
	 */
	public MediaPlayer mediaPlayer;

	/**
	 * Set here by play, stop, pause and onDestroy; isPlaying falls back on it when the player
	 * cannot answer.
	 */
	public PlayerState state = PlayerState.STOPED;

	private NetworkHelper networkUtil;

	/**
	 * True after a play call whose setup did not throw; stop and onDestroy clear it, and pause
	 * leaves it unchanged.
	 */
	private boolean started = false;

	private OnPreparedListener preparedListener = new PlayerPreparedListener(
			this);

	private OnCompletionListener completionListener = new PlayerCompletionListener(
			this);

	private OnErrorListener errorListener = new PlayerErrorListener(this);

	@Override
	public void onCreate() {
		super.onCreate();
		networkUtil = new NetworkHelper(MyApplication.getInstance());
		if (mediaPlayer != null) {
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * 内部类，service和activity通信
	 */
	public final class LocalBinder extends Binder {

		private MusicService service;

		public LocalBinder() {
			super();
			service = MusicService.this;
		}

		public final MusicService getService() {
			return service;
		}

	}

	/**
	 * 播放器状态
	 */
	public enum PlayerState {
		PREPARING, PLAYING, STOPED, ERROR, BUFFERING
	}

	public final void play(String url) {
		// With no network, only a toast is shown; the player, the state and the broadcasts are all
		// left unchanged.
		if (!networkUtil.isNetworkAvailable()) {
			Toast.makeText(MyApplication.getInstance(), "网络错误", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// A player built here has no listeners yet, so all three are attached again below,
				// after reset.
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();
				}
				mediaPlayer.reset();
				mediaPlayer.setDataSource(HttpHelper.local(url));
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setOnPreparedListener(preparedListener);
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.setOnErrorListener(errorListener);
				mediaPlayer.prepareAsync();
				started = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// These lines run after the try, so the buffering broadcast and the BUFFERING state
			// follow even when setup threw.
			Intent in = new Intent("buffering");
			sendBroadcast(in);
			state = PlayerState.BUFFERING;
		}
	}

	public final void stop() {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			}
			// Unlike pause, stop clears started and also ends the service with stopSelf.
			started = false;
			Intent in = new Intent("stoped");
			sendBroadcast(in);
			state = PlayerState.STOPED;
			this.stopSelf();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Halts the song where it is, for a call; the views show it as stopped.
	 */
	public final void pause() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
			// The service keeps running and started stays true, so only the player's position is
			// held.
			sendBroadcast(new Intent("stoped"));
			state = PlayerState.STOPED;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public static boolean isStarted(MusicService service) {
		return service.started;
	}

	public final boolean isPlaying() {
		boolean isPlaying = false;
		if (mediaPlayer != null) {
			try {
				isPlaying = mediaPlayer.isPlaying();
			} catch (IllegalStateException e) {
				// When the player cannot report whether it is playing, the stored state decides:
				// PLAYING, BUFFERING and PREPARING count as playing, and any other state counts as
				// not playing.
				if (state == PlayerState.PLAYING
						|| state == PlayerState.BUFFERING
						|| state == PlayerState.PREPARING) {
					isPlaying = true;
				}
			}
		}
		return isPlaying;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			// Reset and then release free the player; the field is set to null so that a later
			// play builds a new one.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		started = false;
		Intent in = new Intent("stoped");
		sendBroadcast(in);
		state = PlayerState.STOPED;
	}
}
