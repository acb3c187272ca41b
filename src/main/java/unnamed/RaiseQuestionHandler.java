/*
 * Runs the raise-question screen's UI updates on the handler's thread, keyed by message code, and
 * reads and writes the activity's state through its static accessors. Codes 100 and 101 handle a
 * new question's submission result, 102 to 106 attach a recorded audio file to one of five slots,
 * 107 and 108 set up or fail the quick-reply countdown, and 109 is the per-second tick sent by
 * CountdownTask. Codes 110 and 9999 start an upload and close the progress dialog. The countdown
 * lives in the activity's static minutes and seconds, shared by 107, 108 and 109; unlisted codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;
import com.ralreno.oncon.data.QuestionData;
import com.ralreno.yiwen_expert.R;

import java.util.Timer;

public final class RaiseQuestionHandler extends Handler{
	RaiseQuestionAcitvity activity;
	
	public RaiseQuestionHandler(RaiseQuestionAcitvity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 100:
			
			// Success and failure both clear the pending image, video and voice lists first, so
			// the next question starts empty.
			RaiseQuestionAcitvity.getImageItems(this.activity).clear();
			RaiseQuestionAcitvity.getVideoPaths(this.activity).clear();
			RaiseQuestionAcitvity.getVoicePaths(this.activity).clear();
			
			this.activity.postDelayedTick(1L);
			
			// msg.obj must be the QuestionData that SubmitQuestionRunnable sends with code 100.
			QuestionData datas = (QuestionData) msg.obj;
			String busidId = datas.question_busi_id;
			// The biz and source ids are stored first because sendRequest below reads them back
			// through the getters.
			RaiseQuestionAcitvity.setBizId(this.activity, datas.question_id);
			String dispatcher = datas.eq_dispatcher;
			RaiseQuestionAcitvity.setSourceId(this.activity, datas.eq_groupid);
			String qno = datas.eq_qno;
			
			this.activity.showToastText(this.activity.getResources()
					.getString(R.string.is_commit));
			
			// The question box and screen state are reset before the follow-up request and
			// createQuestion run.
			RaiseQuestionAcitvity.getQuestionEdit(this.activity).setText("");
			RaiseQuestionAcitvity.resetState(this.activity);
			
			this.activity.sendRequest(RaiseQuestionAcitvity.getBizId(this.activity),
					RaiseQuestionAcitvity.getSourceId(this.activity));
			
			RaiseQuestionAcitvity.createQuestion(this.activity, dispatcher, qno);
			
			break;
		case 101:
			
			RaiseQuestionAcitvity.getImageItems(this.activity).clear();
			RaiseQuestionAcitvity.getVideoPaths(this.activity).clear();
			RaiseQuestionAcitvity.getVoicePaths(this.activity).clear();
			
			this.activity.postDelayedTick(1L);
			this.activity.showToast(R.string.fail);
			
			break;
		case 102:
			
	    	// msg.obj is the recorded file path. Codes 102 to 106 differ only in slot: 102 uses
	    	// key audio_btn1, player 1 and delete button 1, up to 106 with slot 5.
	    	String soundpath = (String)msg.obj;
			RaiseQuestionAcitvity.getAudioMap(this.activity).put("audio_btn1", soundpath);
			RaiseQuestionAcitvity.getAudioPlayer1(this.activity);
			// The type argument is the path from its last dot on, dot included; "/x/rec.amr" gives
			// ".amr". The path must contain a dot, since lastIndexOf returns -1 otherwise and
			// substring(-1) throws.
			SIXmppMessage soundMessage1 = Y_MiniIlbcPlayerView.createReceivedMessage(
					soundpath.substring(soundpath.lastIndexOf(".")), soundpath);
			RaiseQuestionAcitvity.getAudioPlayer1(this.activity).setMessage(soundMessage1);
			
			// The slot's delete button is shown only once its player holds the message.
			RaiseQuestionAcitvity.getDeleteAudioBtn1(this.activity).setVisibility(View.VISIBLE);
			
			break;
		case 103:
			
			String soundpath1 = (String)msg.obj;
			RaiseQuestionAcitvity.getAudioMap(this.activity).put("audio_btn2", soundpath1);
			RaiseQuestionAcitvity.getAudioPlayer2(this.activity);
			SIXmppMessage soundMessage2 = Y_MiniIlbcPlayerView.createReceivedMessage(
					soundpath1.substring(soundpath1.lastIndexOf(".")), soundpath1);
			RaiseQuestionAcitvity.getAudioPlayer2(this.activity).setMessage(soundMessage2);
			
			RaiseQuestionAcitvity.getDeleteAudioBtn2(this.activity).setVisibility(View.VISIBLE);
			
			break;
		case 104:
			
			String soundpath2 = (String)msg.obj;
			RaiseQuestionAcitvity.getAudioMap(this.activity).put("audio_btn3", soundpath2);
			RaiseQuestionAcitvity.getAudioPlayer3(this.activity);
			SIXmppMessage soundMessage3 = Y_MiniIlbcPlayerView.createReceivedMessage(
					soundpath2.substring(soundpath2.lastIndexOf(".")), soundpath2);
			RaiseQuestionAcitvity.getAudioPlayer3(this.activity).setMessage(soundMessage3);
			
			RaiseQuestionAcitvity.getDeleteAudioBtn3(this.activity).setVisibility(View.VISIBLE);
			
			break;
		case 105:
			
			String soundpath3 = (String)msg.obj;
			RaiseQuestionAcitvity.getAudioMap(this.activity).put("audio_btn4", soundpath3);
			RaiseQuestionAcitvity.getAudioPlayer4(this.activity);
			SIXmppMessage soundMessage4 = Y_MiniIlbcPlayerView.createReceivedMessage(
					soundpath3.substring(soundpath3.lastIndexOf(".")), soundpath3);
			RaiseQuestionAcitvity.getAudioPlayer4(this.activity).setMessage(soundMessage4);
			
			RaiseQuestionAcitvity.getDeleteAudioBtn4(this.activity).setVisibility(View.VISIBLE);
			
			break;
		case 106:
			
			String soundpath4 = (String)msg.obj;
			RaiseQuestionAcitvity.getAudioMap(this.activity).put("audio_btn5", soundpath4);
			RaiseQuestionAcitvity.getAudioPlayer5(this.activity);
			SIXmppMessage soundMessage5 = Y_MiniIlbcPlayerView.createReceivedMessage(
					soundpath4.substring(soundpath4.lastIndexOf(".")), soundpath4);
			RaiseQuestionAcitvity.getAudioPlayer5(this.activity).setMessage(soundMessage5);
			
			RaiseQuestionAcitvity.getDeleteAudioBtn5(this.activity).setVisibility(View.VISIBLE);
			
			break;
		case 107:
			
			// urgent stays empty when msg.obj is null, which sends control to the else branch
			// below and stops any countdown.
			String urgent = "";
			
			QuestionData qData = (QuestionData) msg.obj;
			if (qData != null) {
				// A missing is_urgent counts as "N", the only value that starts a countdown.
				urgent = StringUtils2.isNullOrEmpty(qData.is_urgent) ? "N" : qData.is_urgent;
				// time_left is parsed as whole seconds into the picked index; empty becomes 0, and
				// non-numeric text makes parseInt throw NumberFormatException.
				RaiseQuestionAcitvity.setPickedIndex(this.activity,
					Integer.parseInt(StringUtils2
						.isNullOrEmpty(qData.time_left) ? "0" : qData.time_left));
				RaiseQuestionAcitvity.setQuestionInfos(this.activity, qData.questionyurgentinfoList);
				RaiseQuestionAcitvity.setRuleDesc(this.activity, qData.urgent_rule);
				RaiseQuestionAcitvity.setTargetId(this.activity,
					TextUtils.isEmpty(qData.serialNo) ? "" : qData.serialNo);
			}
			
			if ("N".equals(urgent)) {
				if (RaiseQuestionAcitvity.getPickedIndex(this.activity) >= 0) {
					
					// Seconds split into minutes and seconds: 125 gives minutes 2 and seconds 5.
					// With 0 left both are 0 and no timer starts.
					int CountdowntSecends = RaiseQuestionAcitvity.getPickedIndex(this.activity);
					RaiseQuestionAcitvity.minutes = CountdowntSecends / 60;
					RaiseQuestionAcitvity.seconds = CountdowntSecends % 60;
					
					if ((RaiseQuestionAcitvity.minutes > 0) || (RaiseQuestionAcitvity.seconds > 0)) {
						// An earlier Timer is cancelled before a new one is made, so only one task
						// sends ticks.
						if (RaiseQuestionAcitvity.getTimer(this.activity) != null) {
							RaiseQuestionAcitvity.getTimer(this.activity).cancel();
							RaiseQuestionAcitvity.setTimer(this.activity, null);
						}
						
						if (RaiseQuestionAcitvity.getTimerTask(this.activity) != null) {
							RaiseQuestionAcitvity.setTimerTask(this.activity, null);
						}
						RaiseQuestionAcitvity.setTimerTask(this.activity, new CountdownTask(this));
						
						RaiseQuestionAcitvity.setTimer(this.activity, new Timer());
						// The first tick runs with no delay and then one every 1000 ms; starting
						// from 2:05 the first tick already shows "02:04".
						RaiseQuestionAcitvity.getTimer(this.activity)
							.schedule(RaiseQuestionAcitvity.getTimerTask(this.activity), 0L, 1000L);
					}
				}
				
			} else {
				
				// Any urgency other than "N" cancels and drops the countdown timer without
				// changing the button text.
				if (RaiseQuestionAcitvity.getTimer(this.activity) != null) {
					RaiseQuestionAcitvity.getTimer(this.activity).cancel();
					RaiseQuestionAcitvity.setTimer(this.activity, null);
				}
				if (RaiseQuestionAcitvity.getTimerTask(this.activity) != null) {
					RaiseQuestionAcitvity.setTimerTask(this.activity, null);
				}
			}
			
			break;
		case 108:
			
			// -1 in both fields marks a failed fetch; case 109 then clears the text and stops the
			// timer on its next tick.
			RaiseQuestionAcitvity.seconds = -1;
			RaiseQuestionAcitvity.minutes = -1;
			
			break;
		case 109:
			
			// Each tick lowers the time by one second and redraws the button as minutes:seconds.
			// Trace from 1:00: the borrow shows "00:59", then the minutes-zero path counts "00:58"
			// down to "00:00", and the next tick ends it.
			if (RaiseQuestionAcitvity.minutes <= 0) {
				
				// Both at zero or below: the button text is cleared and the timer cancelled and
				// dropped, so no more ticks are scheduled.
				if (RaiseQuestionAcitvity.seconds <= 0) {
					RaiseQuestionAcitvity.getQuickButton(this.activity).setBackgroundResource(
						R.drawable.raise_btn_im_quick_nor);
					RaiseQuestionAcitvity.getQuickButton(this.activity).setText("");
					if (RaiseQuestionAcitvity.getTimer(this.activity) != null) {
						RaiseQuestionAcitvity.getTimer(this.activity).cancel();
						RaiseQuestionAcitvity.setTimer(this.activity, null);
					}
					if (RaiseQuestionAcitvity.getTimerTask(this.activity) != null) {
						RaiseQuestionAcitvity.setTimerTask(this.activity, null);
					}
				} else {
					
					// The decrement comes before formatting, so the text shows the new value.
					RaiseQuestionAcitvity.seconds--;
					
					// Seconds below 10 get a zero pad: minutes 0 and seconds 7 show "00:07".
					if (RaiseQuestionAcitvity.seconds < 10) {
						
						RaiseQuestionAcitvity.getQuickButton(this.activity).setBackgroundResource(
							R.drawable.raise_btn_im_quick_nor);
						
						RaiseQuestionAcitvity.getQuickButton(this.activity).setText("0" + 
							RaiseQuestionAcitvity.minutes + ":0" + 
								RaiseQuestionAcitvity.seconds);
					} else {
						
						RaiseQuestionAcitvity.getQuickButton(this.activity).setBackgroundResource(
							R.drawable.raise_btn_im_quick_nor);
							
						RaiseQuestionAcitvity.getQuickButton(this.activity).setText("0" + 
							RaiseQuestionAcitvity.minutes + ":" + 
								RaiseQuestionAcitvity.seconds);
					}
				}
			} else {
				// Borrow a minute: 1:00 becomes 0:59 and shows "00:59"; seconds are always 59
				// here, so they need no pad.
				if (RaiseQuestionAcitvity.seconds == 0) {
					RaiseQuestionAcitvity.seconds = 59;
					RaiseQuestionAcitvity.minutes--;
					
					if (RaiseQuestionAcitvity.minutes < 10) {
						
						RaiseQuestionAcitvity.getQuickButton(this.activity)
							.setText("0" + RaiseQuestionAcitvity.minutes + 
								":" + RaiseQuestionAcitvity.seconds);
						
						RaiseQuestionAcitvity.getQuickButton(this.activity).setBackgroundResource(
							R.drawable.raise_btn_im_quick_nor);
					} else {
						
						String mintue = RaiseQuestionAcitvity.minutes + ":" + RaiseQuestionAcitvity.seconds;
						RaiseQuestionAcitvity.getQuickButton(this.activity).setText(mintue);
						
						RaiseQuestionAcitvity.getQuickButton(this.activity).setBackgroundResource(
							R.drawable.raise_btn_im_quick_nor);
					}
				} else {
					
					// Both fields above zero: 10:10 becomes "10:09" and 2:05 becomes "02:04",
					// minutes below 10 getting a leading zero.
					RaiseQuestionAcitvity.seconds--;
					
					if (RaiseQuestionAcitvity.seconds < 10) {
						if (RaiseQuestionAcitvity.minutes < 10) {
							RaiseQuestionAcitvity.getQuickButton(this.activity)
							.setText("0" + RaiseQuestionAcitvity.minutes + 
								":0" + RaiseQuestionAcitvity.seconds);
							RaiseQuestionAcitvity.getQuickButton(this.activity)
								.setBackgroundResource(R.drawable.raise_btn_im_quick_nor);
						} else {
							RaiseQuestionAcitvity.getQuickButton(this.activity)
							.setText(RaiseQuestionAcitvity.minutes + ":0" + RaiseQuestionAcitvity.seconds);
							RaiseQuestionAcitvity.getQuickButton(this.activity)
								.setBackgroundResource(R.drawable.raise_btn_im_quick_nor);
						}
					} else {
						if (RaiseQuestionAcitvity.minutes < 10) {
							RaiseQuestionAcitvity.getQuickButton(this.activity)
							.setText("0" + RaiseQuestionAcitvity.minutes + ":" + RaiseQuestionAcitvity.seconds);
							RaiseQuestionAcitvity.getQuickButton(this.activity)
								.setBackgroundResource(R.drawable.raise_btn_im_quick_nor);
						} else {
							RaiseQuestionAcitvity.getQuickButton(this.activity)
							.setText(RaiseQuestionAcitvity.minutes + ":" + RaiseQuestionAcitvity.seconds);
							RaiseQuestionAcitvity.getQuickButton(this.activity)
								.setBackgroundResource(R.drawable.raise_btn_im_quick_nor);
						}
					}
				}
			}
			break;
		case 110:
			
			// The progress dialog closes first whatever the outcome.
			this.activity.dismissProgress();
			// A null source id fails the second test and an empty one the first, so both show the
			// create-group failure toast instead of uploading.
			if (!"".equals(RaiseQuestionAcitvity.getSourceId(this.activity)) 
					&& (RaiseQuestionAcitvity.getSourceId(this.activity) != null)) {
				RaiseQuestionAcitvity.startUpload(this.activity, 
					RaiseQuestionAcitvity.getSourceId(this.activity), 
						RaiseQuestionAcitvity.getBizId(this.activity));
			} else {
				StringUtils2.makeResultToast(
					this.activity, 
					this.activity.getString(
						R.string.y_create_group_fail), 49, 0, 15, 0)
					.show();
			}
			break;
		case 9999:
			// Dismisses only when the dialog exists and is still showing, so a repeated message
			// does nothing.
			if ((this.activity.progressDialog != null)
					&& (this.activity.progressDialog.isShowing())) {
				this.activity.progressDialog.dismiss();
			}
			break;
		}
	}
}
