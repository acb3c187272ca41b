/*
 * Records a voice clip while the record button is held, using an IlbcRecorder that writes a .caf
 * file into ChatMessageViews.tempDir. onTouch drives the session: a press starts recording, a move
 * switches the cancel hint by comparing the finger's vertical travel with the amplitude view's
 * bounds, and a release or cancel stops the recorder. The recorder then calls
 * RecordCompleteListener.complete, which rejects clips shorter than one second, deletes the file
 * when the gesture was cancelled, and otherwise hands the path to a RecordReturnTask on a new
 * thread. The recording, recordFinished and cancelled flags carry state between the touch events
 * and that callback.
 */
package com.ralreno.oncon.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.fenravia.IlbcRecorder;
import com.ralreno.oncon.app.im.ui.audio.CancelSendAudioView;
import com.ralreno.oncon.app.im.ui.audio.IlbcAmplitudeView;
import com.ralreno.yiwen_expert.R;

import java.io.File;

import unnamed.ChatMessageViews;
import unnamed.RecordLongClickListener;
import unnamed.RecordReturnTask;
import unnamed.RecordSpeakerHandler;

public class RecordByJSActivity extends BaseActivity implements
		View.OnTouchListener {
	private float downX, downY;
	private int moveX, moveY;
	private ImageView dragIcon;

	private IlbcAmplitudeView amplitudeView;
	private CancelSendAudioView cancelSendView;
	private Button recordButton;

	private TextView hintText;
	private IlbcRecorder recorder = null; // 录音器
	private boolean recordFinished = false; // 为true时抬起不停止录音
	private boolean recording = false; // 是否正在录音
	boolean cancelled; // 本次录音是否取消了
	private String savePath = null; // 保存录音的路径
	private Rect recordButtonBounds = new Rect(); // 音量视图的可见范围

	private RecordCompleteListener completeListener = new RecordCompleteListener();

	/**
	 * Static accessors let helper classes that receive only the activity reach these views.
	 */
	public static IlbcAmplitudeView getAmplitudeView(RecordByJSActivity activity) {
		return activity.amplitudeView;
	}

	public static Button getRecordButton(RecordByJSActivity activity) {
		return activity.recordButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_byjs);
		recorder = new IlbcRecorder();
		amplitudeView = (IlbcAmplitudeView) findViewById(R.id.im_message__mic);
		cancelSendView = (CancelSendAudioView) findViewById(R.id.cancel_send_mic);
		recordButton = (Button) findViewById(R.id.im_message__button_record);
		hintText = (TextView) findViewById(R.id.im_message__text_record);

		recordButton.setOnLongClickListener(new RecordLongClickListener(
				RecordByJSActivity.this));
		recordButton.setOnTouchListener(this);// 长按录音
		amplitudeView.setRecorder(recorder);// 设置录音器
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Message 0 is posted when recording starts and message 1 whenever it ends or fails to start.
	 */
	public Handler handler32 = new RecordSpeakerHandler(this);

	/** 恢复按住录音的提示语 */
	private void dismissPopup() {
		hintText.setText(R.string.im_press2record);
	}

	/** 切换为录音中的提示语 */
	private void showReleaseToSend() {
		hintText.setText(R.string.im_press2record_end);
	}

	/**
	 * 录音按钮的触摸处理.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.im_message__button_record) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: // 按下
				// Each press clears the cancel flag and records the start point that later moves
				// are measured against.
				cancelled = false;
				downX = event.getX();
				downY = event.getY();
				showReleaseToSend();
				if (!recording) {
					recordFinished = false;
					recording = true; // 录音状态
					handler32.sendEmptyMessage(0);
					// The file name is the current time in milliseconds, so each press writes to a
					// new file; the parent folder is created first if it is missing.
					savePath = ChatMessageViews.tempDir + System.currentTimeMillis() + ".caf";
					File saveParent = new File(savePath).getParentFile();
					if (!saveParent.exists()) {
						saveParent.mkdirs();
					}
					try {// 启动录音器
						recorder.setSavePath(savePath);
						recorder.setOnRecordCompleteListener(completeListener);// 录音完成回调
						recorder.startRecord(); // 开始录音
					} catch (Exception e) {
						// A failed start resets the recording flag so the next press can try
						// again.
						recording = false;
						handler32.sendEmptyMessage(1);
						// 提示麦克风被占用
						Toast.makeText(this, this.getResources().getString(R.string.im_mic_inuse), Toast.LENGTH_LONG).show();
						Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
					}
				} else {
					// A second press while a recording is active marks it finished, so the
					// following release does not stop the recorder again.
					recordFinished = true;
				}
				return true;
			case MotionEvent.ACTION_UP: // 抬起
				// moveY is the vertical travel from the press point; the release counts as a
				// cancel when it falls inside the vertical range of the amplitude view's visible
				// rectangle.
				moveX = (int) (event.getRawX() - downX);
				moveY = (int) (event.getRawY() - downY);
				if (recording) {
					// The bounds are refreshed only while recording; otherwise the last measured
					// rectangle is used.
					amplitudeView.getGlobalVisibleRect(recordButtonBounds);
				}
				if (moveY <= recordButtonBounds.bottom && moveY >= recordButtonBounds.top) {
					cancelled = true;
				} else {
					cancelled = false;
				}

				cancelSendView.setVisibility(View.GONE);
				// Stopping here is what makes the recorder call complete; if stopping throws, the
				// recording is reset directly.
				if (recording && !recordFinished) {
					try {
						recorder.stopRecord();
					} catch (Exception e) {
						e.printStackTrace();
						recording = false;
						handler32.sendEmptyMessage(1);
					}
				}
				dismissPopup();
				return true;
			case MotionEvent.ACTION_MOVE: // 滑动
				if (recording) {
					amplitudeView.getGlobalVisibleRect(recordButtonBounds);
				}
				moveX = (int) (event.getRawX() - downX);
				moveY = (int) (event.getRawY() - downY);
				if (recording) {
					// The first move while recording only creates the drag icon; later moves
					// switch between the cancel and send hints.
					if (dragIcon == null) {
						dragIcon = new ImageView(this);
						dragIcon.setImageResource(R.drawable.record_drag_bg);
					} else {
						if (moveY <= recordButtonBounds.bottom
								&& moveY >= recordButtonBounds.top) {
							dragIcon.setImageResource(R.drawable.record_drag_delbg);
							amplitudeView.setVisibility(View.GONE);
							cancelSendView.setVisibility(View.VISIBLE);
							hintText.setText(R.string.im_press2record_cancel);
						} else {
							dragIcon.setImageResource(R.drawable.record_drag_bg);
							amplitudeView.setVisibility(View.VISIBLE);
							cancelSendView.setVisibility(View.GONE);
							showReleaseToSend();
						}
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:// 取消
				// A system-cancelled gesture is always treated as a user cancel, so the clip is
				// deleted rather than sent.
				cancelled = true;
				cancelSendView.setVisibility(View.GONE);
				if (recording && !recordFinished) {
					try {
						recorder.stopRecord();
					} catch (Exception e) {
						e.printStackTrace();
						recording = false;
						handler32.sendEmptyMessage(1);
					}
				}
				dismissPopup();
				return true;
			}
		}
		return false;
	}

	/**
	 * 录音完成后执行的动作.
	 */
	final class RecordCompleteListener implements IlbcRecorder.OnRecordCompleteListener {
		private RecordByJSActivity activity = RecordByJSActivity.this;

		private RecordCompleteListener() {
		}

		public final void complete() {
			String sendPath = null;
			// The duration is divided down to whole seconds, so for example 999 ms becomes 0 and
			// is rejected as too short, with no toast when the user had cancelled.
			if (activity.recorder != null && activity.recorder.getRecordDuration() / 1000 < 1) {
				activity.handler32.sendEmptyMessage(1);
				activity.recording = false;
				if (!activity.cancelled) {
					Toast.makeText(activity, activity.getResources().getString(R.string.record_time_short), Toast.LENGTH_LONG).show();
				}
			} else if (activity.recording) {
				activity.handler32.sendEmptyMessage(1);
				if (activity.cancelled) {
					// savePath is cleared before the file is touched, so the same path is never
					// deleted or sent twice.
					sendPath = activity.savePath;
					activity.savePath = null;
					if (sendPath != null) {
						File file = new File(sendPath);
						if (!file.exists()) {
							sendPath = null;
						}
						if (sendPath != null) {
							file.delete(); // 删除录音文件.
						}
					}
					activity.recording = false;
				} else {
					sendPath = activity.savePath;
					activity.savePath = null;
					if (sendPath != null) {
						File file = new File(sendPath);
						if (!file.exists()) {
							sendPath = null;
						}
						if (sendPath != null) {
							// A missing file is dropped silently; otherwise a progress dialog is
							// shown and the path goes to RecordReturnTask on a background thread.
							activity.showProgress(R.string.dealing_record, false);
							new Thread(new RecordReturnTask(activity,
									sendPath)).start();
						}
					}
					activity.recording = false;
				}
			}
		}

	}

}
