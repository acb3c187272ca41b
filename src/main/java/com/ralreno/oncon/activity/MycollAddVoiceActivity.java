/*
 * Records a voice clip while the record button is held and saves it as an audio message in the
 * user's collection. Touch-down starts the IlbcRecorder writing to a new .caf file in the temp
 * directory. Touch-move swaps the cancel hint in and out. Touch-up decides whether the clip is
 * cancelled and stops the recorder. The recorder's completion listener posts message 0 to
 * RecordHandler. On the handler's thread, the handler drops clips under one second and deletes
 * cancelled files. Any other clip is filled into the shared SIXmppMessage, inserted through
 * MyCollHelper, and MyCollectionsActivity is opened. The flags recording, repeatDown and
 * cancelSend, together with audioPath, carry state between these steps.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.googlecode.fenravia.IlbcRecorder;
import com.googlecode.fenravia.IlbcRecorder.OnRecordCompleteListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.audio.CancelSendAudioView;
import com.ralreno.oncon.app.im.ui.audio.IlbcAmplitudeView;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.MyCollHelper;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.UUID;

import unnamed.AppConstants;
import unnamed.ChatMessageViews;

public class MycollAddVoiceActivity extends BaseActivity implements OnTouchListener {
	
	private SIXmppMessage message;
	private MyCollHelper collHelper;
	
	private IlbcAmplitudeView amplitudeView;
	private CancelSendAudioView cancelSendView;
	private Button recordButton;
	/**
	 * Touch-down position; move and up measure their deltas from it using raw coordinates.
	 */
	private float downX, downY;
	private int deltaX, deltaY;
	private ImageView dragImage;
	/**
	 * Global visible rectangle of the amplitude view, refreshed on move and up only while
	 * recording; the vertical drag delta is compared against it to decide cancellation.
	 */
	private Rect bounds = new Rect();
	private IlbcRecorder recorder = null;
	/**
	 * Set when a second down arrives during a recording, so that the matching up leaves the
	 * running recorder alone.
	 */
	private boolean repeatDown = false;
	private boolean recording = false;
	private String audioPath = null;
	
	RecordHandler recordHandler = new RecordHandler();
	
	private RecordCompleteListener recordListener = new RecordCompleteListener();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		setContentView(R.layout.mycoll_add_voice);
		recorder = new IlbcRecorder();
		amplitudeView = ((IlbcAmplitudeView)findViewById(R.id.im_message__mic));
		cancelSendView = ((CancelSendAudioView)findViewById(R.id.cancel_send_mic));
		recordButton = ((Button)findViewById(R.id.im_message__button_record));
		recordButton.setOnTouchListener(this);
		amplitudeView.setRecorder(recorder);
		message = new SIXmppMessage();
		collHelper = new MyCollHelper(AccountData.getInstance().getUsername());
	}
	
	/**
	 * Decided on touch-up and read later by RecordHandler when the recorder completes, so it must
	 * be set before stopRecord is called.
	 */
	boolean cancelSend;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		switch(id) {
		case R.id.im_message__button_record: //语音按钮
			switch(event.getAction()) {
			
			case MotionEvent.ACTION_DOWN:
				cancelSend = false;
				downX = event.getX();
				downY = event.getY();
				if(!recording) { //没在录音
					repeatDown = false;
					recording = true;
					amplitudeView.start();
					recordButton.setBackgroundResource(R.drawable.bg_im_speaker_h);
					recordButton.setText(getString(R.string.im_press2record_end));
					// Each press gets a new file named by the current milliseconds with a .caf
					// suffix; the parent directory is created if it is missing.
					audioPath = ChatMessageViews.tempDir + System.currentTimeMillis() + ".caf";
					File dir = new File(audioPath).getParentFile();
					if(!dir.exists()) {
						dir.mkdirs();
					}
					try {
						recorder.setSavePath(audioPath);
						recorder.setOnRecordCompleteListener(recordListener);
						recorder.startRecord();
					}catch (Exception e) {
						recording = false;
						amplitudeView.stop();
						recordButton.setBackgroundResource(R.drawable.bg_im_speaker_n);
						recordButton.setText(getString(R.string.im_press2record));
						showToast(R.string.im_mic_inuse);
						Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
					}
					// Consuming the down event makes Android deliver the following move and up
					// events of this gesture to this listener.
					return true;
				}
				else {
					repeatDown = true;
				}
				return true;
				
			case MotionEvent.ACTION_MOVE:
				if(recording) {
					amplitudeView.getGlobalVisibleRect(bounds);
				}
				deltaX = (int)(event.getRawX() - downX);
				deltaY = (int)(event.getRawY() - downY);
				if(recording) {
					animateDrag(deltaX, deltaY);
				}
				return true;
				
			case MotionEvent.ACTION_UP:
				deltaX = (int)(event.getRawX() - downX);
				deltaY = (int)(event.getRawY() - downY);
				if(recording) {
					amplitudeView.getGlobalVisibleRect(bounds);
				}
				// This is the same band test animateDrag uses, so the cancel hint shown while
				// dragging matches the outcome here.
				if(deltaY <= bounds.bottom && deltaY >= bounds.top) {
					cancelSend = true;
					
				}else {
					cancelSend = false;
				}
				cancelSendView.setVisibility(View.GONE);
				// Only a recording started by this gesture is stopped here; the result is handled
				// in RecordHandler once the recorder calls the listener registered at start.
				if(recording && !repeatDown) {
					try {
						recorder.stopRecord();
					} catch (Exception e) {
						System.out.println(e.toString());
						recording = false;
						amplitudeView.stop();
						recordButton.setBackgroundResource(R.drawable.bg_im_speaker_n);
						recordButton.setText(getString(R.string.im_press2record));
					}
					return true;
				}
				return true;
				
			default:
				break;
			}
			break;
		}
		return false;
	}
	
	// 拖动时切换取消发送的提示
	private void animateDrag(int x, int y) {
		if(dragImage == null) {
			ImageView image = new ImageView(this);
			image.setImageResource(R.drawable.record_drag_bg);
			dragImage = image;
			return;
		}
		if(y <= bounds.bottom && y >= bounds.top) {
			dragImage.setImageResource(R.drawable.record_drag_delbg);
			amplitudeView.setVisibility(View.GONE);
			cancelSendView.setVisibility(View.VISIBLE);
			return;
		}
		dragImage.setImageResource(R.drawable.record_drag_bg);
		amplitudeView.setVisibility(View.VISIBLE);
		cancelSendView.setVisibility(View.GONE);
	}
	
	/**
	 * Forwards completion as message 0 to recordHandler, which was created with the activity on
	 * the main thread, so the UI work runs there.
	 */
	final class RecordCompleteListener implements OnRecordCompleteListener {
		private MycollAddVoiceActivity activity = MycollAddVoiceActivity.this;
		private RecordCompleteListener() {
			
		}
		@Override
		public final void complete() {
			activity.recordHandler.sendEmptyMessage(0);
		}
	}
	
	final class RecordHandler extends Handler {
		private MycollAddVoiceActivity activity = MycollAddVoiceActivity.this;
		@Override
		public final void handleMessage(Message msg) {
			switch(msg.what) {
			case 0:
				// Clips shorter than one second are discarded, for example a duration of 800 ms
				// gives 800/1000 below 1. The short-clip toast is skipped when the user cancelled.
				if(activity.recorder != null && (activity.recorder.getRecordDuration()/1000) < 1) {
					activity.amplitudeView.stop();
					activity.recordButton.setBackgroundResource(R.drawable.bg_im_speaker_n);
					activity.recordButton.setText(activity.getString(R.string.im_press2record));
					activity.recording = false;
					if(!cancelSend) {
						activity.showToast(R.string.record_time_short);
					}
				}
				else {
					if(activity.recording) {
						activity.amplitudeView.stop();
						activity.recordButton.setBackgroundResource(R.drawable.bg_im_speaker_n);
						activity.recordButton.setText(activity.getString(R.string.im_press2record));
						// On cancel, audioPath is cleared and the file is deleted if present, so
						// nothing is saved.
						if(activity.cancelSend) {
							String path = activity.audioPath;
							activity.audioPath = null;
							if(path != null) {
								File file = new File(path);
								if(file.exists() && file.delete()) {
									path = null;
								}
								else {
									path=null;
								}
							}
							activity.recording = false;
							return;
						}
						
						String path = activity.audioPath;
						activity.audioPath = null;
						if(path != null) {
							File file = new File(path);
							// If the recorded file does not exist, no message is stored and only
							// the recording flag is reset.
							if(!file.exists()) {
								path = null;
							}
						}
						if(path != null) {
							// One message object is reused for every save; its id, sender, time,
							// type and paths are overwritten each time.
							activity.message.setId(UUID.randomUUID().toString());
							activity.message.setFrom(AccountData.getInstance().getBindphonenumber());
							activity.message.setTime(System.currentTimeMillis());
							activity.message.setContentType(SIXmppMessage.ContentType.TYPE_AUDIO);
							activity.message.setAudioPath(path);
							// The file id is the extension including the dot, for example
							// "/tmp/123.caf" gives ".caf".
							activity.message.setAudioFileId(path.substring(path.lastIndexOf(".")));
							activity.collHelper.insertMessage("", false, activity.message);
							AppConstants.debugMode = true;
							Intent intent = new Intent(activity,MyCollectionsActivity.class);
							activity.startActivity(intent);
						}
						activity.recording = false;
					}
				}
				break;
			}
		}
	}
	
}
