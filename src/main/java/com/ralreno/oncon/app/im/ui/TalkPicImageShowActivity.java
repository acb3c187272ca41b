/*
 * Shows an intercom image together with an optional voice clip. onCreate reads the image id, the
 * path and the audio path, works out the clip length in seconds and starts playback. It then shows
 * the local image or downloads it with a DownloadFinishListener. PlaybackHandler drives the clip:
 * message 0 starts the shared player, 1 advances the seek bar one step, and 2 restores the replay
 * icon once the image is shown. ImageLoadHandler decodes the downloaded image on message 1 or
 * shows an error on 2. playing, progress and the timer fields are state shared by startPlayback,
 * dismissPopup, the pause branch and the handler.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.fenravia.IlbcPlayer;
import com.ringdroid.soundfile.CheapAMR;
import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.util.fastdfs.FastdfsFactory;
import com.ralreno.oncon.widget.photoview.PhotoView;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConstants;
import unnamed.DownloadFinishListener;
import unnamed.PlayCompleteListener;
import unnamed.ShowTimerTask;

/**
 * 对讲图片显示适配
 *
 */
public class TalkPicImageShowActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private Button saveButton;
	private Button shareButton;
	private PhotoView photoView;
	private String fileId;
	private String filePath;
	private String audioId; 
	/**
	 * Static, so one player is shared by every instance of this activity.
	 */
	private static IlbcPlayer player = new IlbcPlayer();
	/**
	 * Seconds left in the countdown; it starts at duration and PlaybackHandler message 1
	 * decrements it.
	 */
	private int progress = 0;
	private int duration = 0;
	private Bitmap bitmap = null;
	private int screenWidth;
	private int screenHeight;
	private TextView replayIcon; // 录音时长
	private boolean playing = false;
	Timer playTimer;
	TimerTask playTask;
	private SeekBar seekBar; // 播放进度
	private PlaybackHandler playbackHandler = new PlaybackHandler();
	private ImageLoadHandler imageHandler = new ImageLoadHandler();
	private ProgressBar progressBar;
	/**
	 * Computed once when the class loads, from the external storage root and the package name.
	 */
	private static String saveDirectory = Environment.getExternalStorageDirectory() + "/" + AppConstants.packageName + "/oncon/images/";
	/**
	 * Kept as fields; the save branch opens them and closes them within the same click.
	 */
	private FileInputStream in = null;
	private FileOutputStream out = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Bundle extras = getIntent().getExtras();
		fileId = extras.getString("fileid");
		filePath = extras.getString("filepath");
		audioId = extras.getString("audioid");

		setContentView(R.layout.talkpicimageshow);

		backButton = (Button) findViewById(R.id.imageshow_back);
		saveButton = (Button) findViewById(R.id.imageshow_save);
		shareButton = (Button) findViewById(R.id.imageshow_share);
		seekBar = (SeekBar) findViewById(R.id.talk_preview_seekbar);
		photoView = (PhotoView) findViewById(R.id.talkimageshow_image);
		replayIcon = (TextView) findViewById(R.id.talk_replay_icon);
		progressBar = (ProgressBar) findViewById(R.id.talk_progressbar);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		replayIcon.setOnClickListener(this);

		// Runs after replayIcon is looked up, so the duration label can be set.
		duration = this.computeDuration();
		progress = duration;
		seekBar.setMax(duration);

		if (filePath == null || "".equals(filePath)) {
			filePath = SIXmppMessage.FILE_TEMP_DIC + fileId;
		}
		
		// Playback starts before the image is loaded, so the clip can play while a download runs.
		this.startPlayback();
		
		File downlodedFile = new File(filePath);
		if (downlodedFile.exists() && downlodedFile.length() > 0) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
			// Decodes without a sample size, so the bitmap keeps the file's full dimensions.
			bitmap = BitmapFactory.decodeFile(filePath);
			photoView.setImageBitmap(bitmap);
			this.fitBitmapToScreen();			
		} else if (fileId != null) {
			File fileDir = downlodedFile.getParentFile();
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			FastdfsFactory.create(this,
					FastdfsFactory.NetworkType.HTTP).download(fileId, filePath, new DownloadFinishListener(
					TalkPicImageShowActivity.this));
		}
	}

	/**
	 * 开始播放语音
	 */
	private void startPlayback() {
		// A request made while already playing stops the clip instead. Otherwise, when there is an
		// audio path, message 0 starts the player and a ShowTimerTask is scheduled at once and
		// then every 1000 ms.
		if (playing) {
			dismissPopup();
		} else {
			if (audioId != null) {
				playbackHandler.sendEmptyMessage(0);
				playTask = new ShowTimerTask(TalkPicImageShowActivity.this);
				playTimer = new Timer();
				playTimer.schedule(playTask, 0, 1000);
			}
		}
	}

	/**
	 * dismiss播放
	 */
	public final void dismissPopup() {
		// Message 2 brings back the replay icon if the image is shown. If a clip is playing, the
		// player is stopped, the timer is cancelled, progress is reset to duration and the seek
		// bar goes back to 0.
		playbackHandler.sendEmptyMessage(2);
		if (playing) {
			playing = false;
			progress = duration;
			player.stop();
			if (playTimer != null) {
				playTimer.cancel();
				playTimer = null;
			}
			if (playTask != null) {
				playTask = null;
			}
			seekBar.setProgress(0);
		}
	}

	public static PlaybackHandler getPlaybackHandler(
			TalkPicImageShowActivity talkPreviewActivity) {
		return talkPreviewActivity.playbackHandler;
	}

	/**
	 * 计算amr的时长
	 * 
	 */
	private int computeDuration() {
		// Returns whole seconds for the file at audioId, or 0 when the path is empty, missing, of
		// another type or unreadable. For .amr the frame count is integer-divided by 200 before
		// Math.ceil, so 1150 frames give 5. For .caf the file length minus 68 is divided by 1900,
		// so 19068 bytes give 10.
		int duration = 0;
		try {

			if (!TextUtils.isEmpty(audioId)) {
				File file = new File(audioId);
				if (file.exists()) {
					if (audioId.endsWith(".amr")) {
						try {
							CheapAMR cheapAMR = new CheapAMR();
							cheapAMR.ReadFile(file);
							duration = (int) Math.ceil(cheapAMR.getNumFrames() / 200);
						} catch (FileNotFoundException e) {
							Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
						} catch (IOException e) {
							Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
						}
					} else if (audioId.endsWith(".caf")) {
						duration = (int) Math.ceil(((file.length() - 68) / 1900));
					}
				}
			}

			// During onCreate replayIcon is already bound, so a label such as "5s" is shown.
			if (null != replayIcon) {
				replayIcon.setText(duration + "s");
				replayIcon.invalidate();
			}

		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		return duration;
	}

	public static ImageLoadHandler getImageHandler(
			TalkPicImageShowActivity talkPreviewActivity) {
		return talkPreviewActivity.imageHandler;
	}
	
	/**
	 * Fits the bitmap to the screen with the same ratio rule as ImageShowActivity.dismissPopup,
	 * but places it with RelativeLayout rules: between the controller bar and the seek bar,
	 * centred horizontally. It then reveals the seek bar and the replay icon and hides the
	 * progress bar, which is what lets PlaybackHandler message 2 show the icon.
	 */
	private void fitBitmapToScreen(){
		photoView.setVisibility(View.VISIBLE);

		int width = bitmap.getWidth();        
		int height = bitmap.getHeight();
		
		int posX;
		int posY;
		if (width > screenWidth || height > screenHeight) {
			float radioWidth = (float) width / (float) screenWidth;
			float radioHeight = (float) height / (float) screenHeight;
			float radio = radioWidth >= radioHeight ? radioWidth : radioHeight;
			radio = radio <= 0 ? 1 : radio;
			// Example: 2160x2880 on a 1080x1920 screen gives ratios 2.0 and 1.5, so the view
			// becomes 1080x1440.
			width = (int) (width / radio);
			height = (int) (height / radio);
			posX = (screenWidth - width) / 2;
			posY = (screenHeight - height) / 2;
		} else {
			posX = (screenWidth - width) / 2;
			posY = (screenHeight  - height) / 2;
		}
		
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.BELOW, R.id.imageshow_controllerayout);
		params.addRule(RelativeLayout.ABOVE, R.id.talk_preview_seekbar);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		photoView.setLayoutParams(params);
		
		seekBar.setVisibility(View.VISIBLE);
		replayIcon.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageshow_back:
			finish();
			break;
		case R.id.imageshow_save:
			if (filePath != null) {
				
				try {
					// Copies the file in 1024-byte chunks to saveDirectory under the same name,
					// creating the directory first and overwriting any file with that name. A
					// missing source or an unwritable target shows the save-failed toast, while
					// other I/O errors are only logged; the finally block closes both streams.
					File srcFile = new File(filePath);
					in = new FileInputStream(srcFile);
					File tofile = new File(saveDirectory);
					if (!tofile.exists()) {
						tofile.mkdirs();
					}
					String name = srcFile.getName();
					out = new FileOutputStream(new File(saveDirectory + name));
					byte[] buff = new byte[1024];
					int len = 0;
					while ((len = in.read(buff)) != -1) {
						out.write(buff, 0, len);
						out.flush();
					}
					Toast.makeText(this, getString(R.string.im_images_saveto) + saveDirectory, Toast.LENGTH_LONG).show();
					// The broadcast asks the media scanner to scan the saved file, so the
					// saved image appears in gallery apps.
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveDirectory + name))));
				} catch (FileNotFoundException e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
					Toast.makeText(this, R.string.im_imageshow_save_failed, Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				} finally {
					try {
						if (in != null) {
							in.close();
						}
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
					}
				}
			}
			break;
		case R.id.imageshow_share:
			// Builds an ACTION_SEND intent with the file URI and opens a chooser. A start failure
			// shows the not-supported toast, and a missing file shows the not-exist toast.
			File downlodedFile = new File(filePath);
			if (downlodedFile.exists()) {
				try {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_SUBJECT,
							getString(R.string.im_imageshow_share_pic));
					intent.putExtra(Intent.EXTRA_TITLE,
							getString(R.string.im_imageshow_share));
					Uri u = Uri.fromFile(downlodedFile);
					intent.putExtra(Intent.EXTRA_STREAM, u);
					intent.setType("image/*");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, getTitle()));
				} catch (Exception e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
					Toast.makeText(this, R.string.im_imageshow_not_surpport,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, R.string.im_imageshow_pic_not_exist,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.talk_replay_icon: // 播放
		    // startPlayback toggles, so a tap while playing stops the clip.
		    startPlayback();
			break;

		case R.id.talk_replay_pause: // 换成暂停按钮
			// While playing, this branch cancels the timer and clears playing, but it keeps
			// progress and does not stop the player. When not playing, it sends 2 and then 1,
			// which advances the seek bar by one step.
			if (playing) {
				playbackHandler.sendEmptyMessage(2);				
				if (playing) {
					playing = false;
					if (playTimer != null) {
						playTimer.cancel();
						playTimer = null;
					}
					if (playTask != null) {
						playTask = null;
					}
					seekBar.setProgress(progress+1);
				}
			} else {
				playbackHandler.sendEmptyMessage(2);
				playbackHandler.sendEmptyMessage(1);
			}
			break;
		}		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the clip and its timer whenever the activity leaves the foreground.
		dismissPopup();
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Recycling frees the pixel memory, and the null check keeps a repeated call harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		super.onDestroy();

	}

	public final class PlaybackHandler extends Handler {
		private TalkPicImageShowActivity activity;

		/**
		 * Created in a field initializer, so it is bound to the looper of the thread constructing
		 * the activity and holds that outer activity.
		 */
		PlaybackHandler() {
			super();
			this.activity = TalkPicImageShowActivity.this;
		}

		public static TalkPicImageShowActivity getActivity(
				PlaybackHandler activity) {
			return activity.activity;
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			case 0: // 开始播放
				// Hides the replay icon, marks playback as running and plays audioId on the shared
				// player with a PlayCompleteListener that wraps this handler.
				if (activity.audioId != null) {
					replayIcon.setVisibility(View.GONE);
					activity.playing = true;
					player.play(audioId,
							new PlayCompleteListener(this));

				}
				break;

			case 1: // 进度条进入播放状态

				// When the countdown has run out, the timer is cancelled and progress restarts at
				// duration. Example with duration 3: successive messages set the bar to 0, 2 and 3
				// while progress falls from 3 to 0. The next message cancels the timer, resets
				// progress to 3, sets the bar to 0 and leaves progress at 2.
				if (activity.progress <= 0) {
					if (activity.playTimer != null) {
						activity.playTimer.cancel();
						activity.playTimer = null;
					}
					if (activity.playTask != null) {
						activity.playTask = null;
					}
					activity.seekBar.setProgress(0);
					progress = duration;
				}
				if ((duration - activity.progress) == 0) {
					activity.seekBar.setProgress(duration - activity.progress);
				} else {
					activity.seekBar.setProgress((duration - activity.progress)+1);
				}
				activity.progress--;
				break;
			case 2: // 停止播放

			    // The icon comes back only after fitBitmapToScreen has hidden the progress bar, so
			    // message 2 does not reveal it while the image is still loading.
			    if(progressBar.getVisibility() == View.GONE){
			    	replayIcon.setVisibility(View.VISIBLE);
			    }
				break;
			}
		}
	}
	

	public final class ImageLoadHandler extends Handler {
		private TalkPicImageShowActivity activity;

		private ImageLoadHandler() {
			super();
			this.activity = TalkPicImageShowActivity.this;
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				// Message 1 replaces any current bitmap with a full-size decode of filePath and
				// lays it out with fitBitmapToScreen; message 2 shows the load-error toast.
				if (this.activity.photoView != null) {
					if (this.activity.bitmap != null
							&& !this.activity.bitmap.isRecycled()) {
						this.activity.bitmap.recycle();
						System.gc();
					}
					this.activity.bitmap = BitmapFactory
							.decodeFile(this.activity.filePath);
					this.activity.photoView
							.setImageBitmap(this.activity.bitmap);
					this.activity.fitBitmapToScreen();
					this.activity.photoView.invalidate();
				}
				break;
			case 2:
				Toast.makeText(this.activity, R.string.im_imageshow_error, Toast.LENGTH_SHORT).show();
				break;
			}

			super.handleMessage(message);
		}
	}
}
