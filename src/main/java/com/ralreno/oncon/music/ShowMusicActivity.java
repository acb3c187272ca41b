/*
 * Shows the song that is already playing, taken from the MusicPlayerState singleton, and lets the
 * user stop it. It reuses the send screen's layout, but hides the play button and gives the send
 * button the stop text. The cover comes from the cache file named by coverFileName. If that file
 * is missing and a cover path is known, ImageLoader fetches the cover with a CoverImageCallback.
 * PlaybackReceiver forwards only preparing and stoped broadcasts to ShowMusicHandler, as codes 1
 * and 0.
 */
package com.ralreno.oncon.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.io.File;

import unnamed.CachePaths;
import unnamed.CoverImageCallback;
import unnamed.FinishListener;
import unnamed.ImageLoader;
import unnamed.MusicPlayerState;
import unnamed.MusicServiceManager;
import unnamed.PlayOrFinishListener;
import unnamed.ShowMusicHandler;
import unnamed.StringUtils2;

public class ShowMusicActivity extends BaseActivity {

	private TitleView title;

	// 歌曲图片
	private ImageView iv;
	// 播放按钮
	private ImageView play;
	// 歌名
	private TextView songName;
	// 歌手
	private TextView singer;
	// 发送
	private TextView send;

	private Handler handler = new ShowMusicHandler(this);

	private PlaybackReceiver receiver;

	/**
	 * "large_" plus the current song id, the same naming SendMusicActivity uses for cached covers
	 * under CachePaths.musicDir; getCoverFileName exposes it to other classes.
	 */
	private String coverFileName;

	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the shared music service, as the send screen does.
		MusicServiceManager.getInstance().bindService();
		imageLoader = new ImageLoader();
		// 注册广播接收器
		receiver = new PlaybackReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("buffering");
		filter.addAction("error");
		filter.addAction("playing");
		filter.addAction("preparing");
		filter.addAction("stoped");
		registerReceiver(receiver, filter);

		setContentView(R.layout.activity_music_send);

		title = (TitleView) findViewById(R.id.music_send_title);
		iv = (ImageView) findViewById(R.id.music_send_pic);
		play = (ImageView) findViewById(R.id.music_send_play);
		songName = (TextView) findViewById(R.id.music_send_songname);
		singer = (TextView) findViewById(R.id.music_send_singer);
		send = (TextView) findViewById(R.id.music_send_send);

		title.setTitle(getString(com.renvoria.cameralibrary.R.string.app_name));
		songName.setText(MusicPlayerState.getInstance().getSongName());
		singer.setText(MusicPlayerState.getInstance().getSinger());
		play.setVisibility(View.GONE);
		send.setText(getString(R.string.music_stop));
		coverFileName = "large_" + MusicPlayerState.getInstance().getSongId();
		File cover = new File(CachePaths.musicDir+coverFileName);
		// The directory for coverFileName is created when it is missing, whether or not the cover
		// itself is then found.
		File picDir = cover.getParentFile();
		if(!picDir.exists()){
			picDir.mkdirs();
		}
		if (cover.exists()) {
			Bitmap bm = BitmapFactory.decodeFile(CachePaths.musicDir+coverFileName);
			iv.setImageBitmap(bm);
		} else {
			// With no cached file and no cover path, the layout's image stays; otherwise the cover
			// path from MusicPlayerState is appended to a fixed prefix to form the URL.
			if (!StringUtils2.isNullOrEmpty(MusicPlayerState.getInstance().getCoverUrl())) {
				String url = "http://media2.myyule.cn/"+MusicPlayerState.getInstance().getCoverUrl();
				imageLoader.load(url, R.id.music_send_pic,new CoverImageCallback(this));
			}
		}
		send.setOnClickListener(new PlayOrFinishListener(this));
		title.setLeftClickListener(new FinishListener(this));
	}

	public static TextView getSendText(ShowMusicActivity self) {
		return self.send;
	}

	public static String getCoverFileName(ShowMusicActivity self) {
		return self.coverFileName;
	}

	public static ImageView getCoverImage(ShowMusicActivity self) {
		return self.iv;
	}

	public static Handler getHandler(ShowMusicActivity self) {
		return self.handler;
	}

	@Override
	protected void onDestroy() {
		// Only the receiver is unregistered; unlike SendMusicActivity, leaving this screen does
		// not stop playback.
		super.onDestroy();
		// 注销广播接收器
		unregisterReceiver(receiver);
	}

	/**
	 * 接收Service发过来的播放状态广播的接收器
	 */
	final class PlaybackReceiver extends BroadcastReceiver {

		private ShowMusicActivity activity;

		private PlaybackReceiver() {
			super();
			activity = ShowMusicActivity.this;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// 缓冲、出错、播放中的广播不处理
			if (!intent.getAction().equals("buffering")
					&& !intent.getAction().equals("error")
					&& !intent.getAction().equals("playing")) {
				// Of the actions that pass the check, preparing sends code 1 and stoped sends code
				// 0; any other action is dropped.
				if (intent.getAction().equals("preparing")) {
					ShowMusicActivity.getHandler(activity).sendEmptyMessage(1);
				} else if (intent.getAction().equals("stoped")) {
					ShowMusicActivity.getHandler(activity).sendEmptyMessage(0);
				}
			}
		}
	}

}
