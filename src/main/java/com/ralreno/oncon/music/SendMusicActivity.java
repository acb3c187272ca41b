/*
 * Shows one song chosen elsewhere, with its cover, name and singer, and lets the user preview it
 * through the shared music service before sending it. The song id, name and singer come from the
 * starting Intent's extras. When an id is present, SongLoadTask runs on a new thread, and
 * fetchSongUrl starts SongUrlTask on another. Playback broadcasts from the service are turned by
 * PlaybackReceiver into message codes for SendMusicHandler. Listener, handler and task classes
 * built with this activity use the static accessors to read and change its fields.
 */
package com.ralreno.oncon.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.io.File;

import unnamed.CachePaths;
import unnamed.CancelClickListener4;
import unnamed.ConfirmClickListener2;
import unnamed.HttpHelper;
import unnamed.ImageLoader;
import unnamed.MusicApiClient;
import unnamed.MusicServiceManager;
import unnamed.NetworkHelper;
import unnamed.PlayButtonListener;
import unnamed.SendMusicFailureCallback;
import unnamed.SendMusicHandler;
import unnamed.SongInfo;
import unnamed.SongLoadTask;
import unnamed.SongUrlTask;
import unnamed.StringUtils2;

public class SendMusicActivity extends Activity {

	private TitleView title;

	// 歌曲图片
	private ImageView iv;
	// 歌曲名字
	private TextView songName;
	// 歌手名字
	private TextView singer;
	// 发送按钮
	private TextView send;
	// 播放按钮
	private ImageView play;

	// 歌曲id
	private String songId;

	// 歌曲名字
	private String mSongName;

	// 歌手名字
	private String mSinger;
	// 歌曲url
	public String songUrl;

	/**
	 * Set only through setSongPlayer and read back through getSongPlayer.
	 */
	private SongInfo songPlayer;

	private Handler handler = new SendMusicHandler(this);

	private HttpHelper.FailureCallback listener = new SendMusicFailureCallback(
			this);

	private PlaybackReceiver receiver;

	/**
	 * These two flags are changed and read only through the static accessors below.
	 */
	private boolean playing = false;

	private boolean isLoaded = false;

	private ImageLoader imageLoader;

	private MusicApiClient songLoader;

	private NetworkHelper networkUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the shared music service; its musicService is read later in this method and again
		// in onDestroy.
		MusicServiceManager.getInstance().bindService();
		// 网络请求
		songLoader = new MusicApiClient(this, listener);
		networkUtil = new NetworkHelper(this);
		imageLoader = new ImageLoader();
		Intent in = getIntent();
		if (in != null) {
			Bundle b = in.getExtras();
			// The keys songId, songName and singer are read from the extras; the load task starts
			// only when the id is not empty.
			songId = b.getString("songId");
			mSongName = b.getString("songName");
			mSinger = b.getString("singer");
			if (!StringUtils2.isNullOrEmpty(songId)) {
				new Thread(new SongLoadTask(this)).start();
			}
		}

		// 注册广播接收器
		receiver = new PlaybackReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("playing");
		filter.addAction("stoped");
		filter.addAction("error");
		filter.addAction("buffering");
		filter.addAction("preparing");
		registerReceiver(receiver, filter);

		setContentView(R.layout.activity_music_send);

		title = (TitleView) findViewById(R.id.music_send_title);
		iv = (ImageView) findViewById(R.id.music_send_pic);
		songName = (TextView) findViewById(R.id.music_send_songname);
		singer = (TextView) findViewById(R.id.music_send_singer);
		send = (TextView) findViewById(R.id.music_send_send);
		play = (ImageView) findViewById(R.id.music_send_play);

		title.setTitle(getString(com.renvoria.cameralibrary.R.string.app_name));
		songName.setText(mSongName);
		singer.setText(mSinger);
		// A cached large cover for this id is shown if the file exists; otherwise the layout's
		// image stays.
		File image = new File(CachePaths.musicDir + "large_"+songId);
		if (image.exists()) {
			Bitmap bm = BitmapFactory.decodeFile(CachePaths.musicDir
					+ "large_" + songId);
			iv.setImageBitmap(bm);
		}
		// The stop icon appears only when this song is the one the application records as playing
		// and the player reports that it is playing; in every other case the play icon is shown.
		if (songId.equals(MyApplication.getInstance().playingSongId)) {
			if (MusicServiceManager.getInstance().musicService.mediaPlayer
					.isPlaying()) {
				play.setImageResource(R.drawable.music_stop);
			} else {
				play.setImageResource(R.drawable.music_play);
			}
		} else {
			play.setImageResource(R.drawable.music_play);
		}

		title.setLeftClickListener(new CancelClickListener4(this));
		send.setOnClickListener(new ConfirmClickListener2(this));
		play.setOnClickListener(new PlayButtonListener(this));
	}

	public static ImageLoader getImageLoader(SendMusicActivity self) {
		return self.imageLoader;
	}

	public static void markLoaded(SendMusicActivity self,boolean loaded) {
		self.isLoaded = true;
	}

	public static boolean isLoaded(SendMusicActivity self) {
		return self.isLoaded;
	}

	public static void setPlaying(SendMusicActivity self,boolean playing) {
		self.playing = playing;
	}

	public static boolean isPlaying(SendMusicActivity self) {
		return self.playing;
	}

	public static void setSongPlayer(SendMusicActivity self,SongInfo songPlayer) {
		self.songPlayer = songPlayer;
	}

	public static   SongInfo getSongPlayer(SendMusicActivity self) {
		return self.songPlayer;
	}

	/**
	 * Looks up the song's URL for the given id on a new thread, through SongUrlTask.
	 */
	public static void fetchSongUrl(SendMusicActivity self, String id) {
		new Thread(new SongUrlTask(self, id)).start();
	}

	public static Handler getHandler(SendMusicActivity self) {
		return self.handler;
	}

	public static void setSongLoader(SendMusicActivity self,
			MusicApiClient loader) {
		self.songLoader = loader;
	}

	public static MusicApiClient getSongLoader(SendMusicActivity self) {
		return self.songLoader;
	}

	public static void setNetworkUtil(SendMusicActivity self,
			NetworkHelper networkUtil) {
		self.networkUtil = networkUtil;
	}

	public static NetworkHelper getNetworkUtil(SendMusicActivity self) {
		return self.networkUtil;
	}

	public static ImageView getCoverImage(SendMusicActivity self) {
		return self.iv;
	}

	public static ImageView getPlayButton(SendMusicActivity self) {
		return self.play;
	}

	public static String getSongId(SendMusicActivity self) {
		return self.songId;
	}

	public static String getSongName(SendMusicActivity self) {
		return self.mSongName;
	}

	public static void setSinger(SendMusicActivity self, String singer) {
		self.mSinger = singer;
	}

	public static String getSinger(SendMusicActivity self) {
		return self.mSinger;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播接收器
		unregisterReceiver(receiver);
		// Leaving the screen stops playback only if the service reports that it is playing, and
		// stop then also ends the service.
		if (MusicServiceManager.getInstance().musicService.isPlaying()) {
			MusicServiceManager.getInstance().musicService.stop();
		}
	}

	/**
	 * 接收Service发过来的播放状态广播的接收器
	 */
	final class PlaybackReceiver extends BroadcastReceiver {
		/**
		 * Holds the enclosing activity so that onReceive can reach its handler.
		 */
		private SendMusicActivity activity;

		PlaybackReceiver() {
			super();
			activity = SendMusicActivity.this;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {

			// Actions map to handler codes as follows: playing sends 2001, stoped 2002 and error
			// 2003, while buffering and preparing both send 2004, so the handler treats those two
			// alike. Any other action is dropped.
			if (intent.getAction().equals("playing")) {
				SendMusicActivity.getHandler(activity).sendEmptyMessage(2001);
			} else if (intent.getAction().equals("stoped")) {
				SendMusicActivity.getHandler(activity).sendEmptyMessage(2002);
			} else if (intent.getAction().equals("error")) {
				SendMusicActivity.getHandler(activity).sendEmptyMessage(2003);
			} else if (intent.getAction().equals("buffering")) {
				SendMusicActivity.getHandler(activity).sendEmptyMessage(2004);
			} else if (intent.getAction().equals("preparing")) {
				SendMusicActivity.getHandler(activity).sendEmptyMessage(2004);
			}
		}
	}
}
