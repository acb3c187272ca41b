/*
 * Shows one question ticket and lets the user act on it. The ticket's description, handling
 * opinion, up to five images or videos, five audio clips and five scanned items are shown, with
 * action buttons chosen by the ticket status and the user's roles. Nearly all UI work runs through
 * UiHandler: onCreate reads the intent extras and starts the load, message 1001 stores the
 * returned QueryQuestionData and posts message 0, and message 0 sets the buttons and then posts
 * 1012, 1008, 1009 and 1010 to fill the media sections. Private state is exposed through static
 * getters, so the separate listener and callback classes, which are all built with this activity,
 * can read and set it. A per-account set of question ids, kept in SharedPreferences, blocks
 * loading for any id already stored there.
 */
package com.ralreno.oncon.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrDeleteActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.api.core.im.network.NetInterface;
import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;
import com.ralreno.oncon.data.QueryQuestionData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.CachePaths;
import unnamed.CenteredProgressDialog;
import unnamed.CopyMenuLongClickListener;
import unnamed.CopyToClipboardListener;
import unnamed.CreatorInfoPopup;
import unnamed.DialogDismissListener;
import unnamed.DismissOnClickListener;
import unnamed.DismissPopupClickListener;
import unnamed.EvaluationPopup;
import unnamed.HttpHelper;
import unnamed.ImNotificationManager;
import unnamed.ImageItem;
import unnamed.ImageLoader2;
import unnamed.MessageSessionManager;
import unnamed.MusicTaskQueue;
import unnamed.NoOpDismissListener;
import unnamed.PreviewImageList;
import unnamed.QuestionCloseCallback;
import unnamed.QuestionCommitCallback;
import unnamed.QuestionDataCallback;
import unnamed.QuestionImageLoadListener;
import unnamed.QuestionImageLoadTask;
import unnamed.QuestionJoinRunnable;
import unnamed.QuestionRefreshClickListener;
import unnamed.QuestionSendClickListener;
import unnamed.QuestionStatusCallback;
import unnamed.QuestionSubmitClickListener;
import unnamed.QuestionTextImageListener;
import unnamed.ReplyQuestionClickListener;
import unnamed.ReplyResultCallback;
import unnamed.ReviewClickListener;
import unnamed.ActionEightClickListener;
import unnamed.ActionFiveClickListener;
import unnamed.ActionFourteenClickListener;
import unnamed.SendTurnClickListener;
import unnamed.StatusReplyCallback;
import unnamed.StringUtils2;
import unnamed.TurnQuestionClickListener;

/**
 * Implements SessionChangeListener so the unread badge and ticket data refresh when the session
 * whose id equals groupId changes. The listener is registered in onCreate and removed in
 * onDestroy, so callbacks only arrive while the activity exists.
 */
public class ImlistQuestionTabDetailActivity extends BaseActivity implements MessageSessionManager.SessionChangeListener
{

	/**
	 * Five fixed audio slots. The entry at index i of queryAudioList goes to audioBtn(i+1), and
	 * any entries after the fifth are ignored by case 1009.
	 */
	private Y_MiniIlbcPlayerView audioBtn1;
	private Y_MiniIlbcPlayerView audioBtn2;
	private Y_MiniIlbcPlayerView audioBtn3;
	private Y_MiniIlbcPlayerView audioBtn4;
	private Y_MiniIlbcPlayerView audioBtn5;
	/**
	 * Five fixed image or video slots, filled by case 1008 from queryImageCameraList in the same
	 * index-to-slot way. A slot stays hidden unless its item has a non-empty value.
	 */
	private ImageView imageBtn1;
	private ImageView imageBtn2;
	private ImageView imageBtn3;
	private ImageView imageBtn4;
	private ImageView imageBtn5;
	/**
	 * These labels are hidden in onCreate and never shown again by this class. The static getters
	 * hand them to other classes.
	 */
	private TextView playTv1;
	private TextView playTv2;
	private TextView playTv3;
	private TextView playTv4;
	private TextView playTv5;
	private LinearLayout voiceListLayout;
	private TextView questionCameraTv;
	private TextView questionVoiceTv;
	private TextView questionScanTv;
	
	private LinearLayout secondBtnLayout;
	
	private LinearLayout imageTextVideoLayout;
	private LinearLayout imageTextVoiceLayout;
	private LinearLayout imageTextScanLayout;
	/**
	 * Five scan slots, filled by case 1010 from queryScanList. Text items show their text
	 * directly; other types are loaded as images through loadScanItem.
	 */
	private TextView scanBtn1;
	private TextView scanBtn2;
	private TextView scanBtn3;
	private TextView scanBtn4;
	private TextView scanBtn5;
	private LinearLayout scanListLayout;
	private CreatorInfoPopup creatorInfoPopup;
	private TextView imTv; // 问题单交流
	private TextView notiTv;
	private LinearLayout titleCenterLayout;
	private TextView titleCenterTv;
	private ImageView titleCenterIv;

	private LayoutInflater layoutInflater;
	private LinearLayout imageListLayout;
	private TextView raiseFuncTitleTv;
	private TextView demandContentTv;
	private LinearLayout handleLayout;
	private TextView handlingOpinionTv;

	/**
	 * Ids stored under the key "disQSet" plus the bound phone number. The value is null after
	 * onCreate when nothing was stored yet, which is why case 1022 creates a new set in that case.
	 */
	private Set<String> disQuestionIds;
	public NetInterface netInterface = null;

	private QueryQuestionData questionData;
	/**
	 * Stays -1 only until onCreate runs. onCreate replaces it with the "questionType" extra, or 0
	 * when that extra is missing. Case 0 only checks whether it equals 1.
	 */
	private int questionType = -1;

	/**
	 * Together with questionInputEt and dialogView, this holds the dialog most recently opened by
	 * showForwardDialog or dismissPopup. Each call replaces all three, so the getters always
	 * return the current dialog's views.
	 */
	private CenteredProgressDialog progressDialog2;
	private EditText questionInputEt;
	private View dialogView;

	/**
	 * Empty by default. onCreate can set these to null, because Bundle.getString returns null for
	 * a missing key.
	 */
	private String questionId = "";
	private String groupId = "";
	private String titleString = "";
	/**
	 * Starts as a copy of questionData.status, but case 0 overwrites it with the local codes "6",
	 * "7" or "91" to mark the take, take-back and read-only situations. Other classes read the
	 * result through getStatus.
	 */
	private String status = "";
	private String handlerPhone = "";
	/**
	 * Comes from the "statusRead" intent extra and may be null. The value "91" hides every action
	 * button, whatever the ticket status is.
	 */
	private String statusRead = "";
	/**
	 * Keyed by slot tags "image_btn1" to "image_btn5". handleMediaClick looks up the clicked slot
	 * here. This class never writes to the map; other classes can write to it through
	 * getImageBtnMap, which returns this same map object.
	 */
	private HashMap<String, QueryImagesAndAudiosData> imageBtnMap = new HashMap<String, QueryImagesAndAudiosData>();
	/**
	 * Keyed "scan_btn1" to "scan_btn5". Case 1010 records text items here directly.
	 * handleMediaClick uses the entries to preview an image or show a text dialog.
	 */
	private HashMap<String, QueryImagesAndAudiosData> scanMap = new HashMap<String, QueryImagesAndAudiosData>();
	/**
	 * Both are 20 by 20 dp, aligned to the top right with a 2 dp top margin. They differ only in
	 * the right margin: 10 dp here for the "99+" badge, 15 dp in numberBadgeLayoutParams for
	 * counts up to 99.
	 */
	private RelativeLayout.LayoutParams imageBtnLayoutParams;
	private RelativeLayout.LayoutParams numberBadgeLayoutParams;

	private TextView leftBtnTv; // 左侧操作按钮
	private TextView rightBtnTv; // 右侧操作按钮，转派或催单
	private LinearLayout firstBtnLayout;

	private TextView buttonTv; // 单个操作按钮
	private TextView acceptTv; // 接单

	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;
	private EvaluationPopup extraInfo;
	/**
	 * The listeners are built once, at construction, with this activity. Case 0 attaches them to
	 * leftBtnTv, rightBtnTv or buttonTv according to status. For example, acceptClickListener is
	 * the listener bound to the button labelled "退单".
	 */
	View.OnClickListener onClickListenerOne = new ReplyQuestionClickListener(this);
	View.OnClickListener acceptClickListener = new QuestionRefreshClickListener(this);
	View.OnClickListener forwardClickListener = new TurnQuestionClickListener(this);
	View.OnClickListener handleClickListener = new ReviewClickListener(this);
	View.OnClickListener reopenClickListener = new ActionEightClickListener(this);
	View.OnClickListener fallbackClickListener = new ActionFourteenClickListener(this);
	View.OnClickListener urgeClickListener = new ActionFiveClickListener(this);
	/**
	 * Created as a field initializer, so the handler is bound to the thread that constructs the
	 * activity, which is the main thread.
	 */
	public UiHandler uiHandler = new UiHandler();

	// 供外部回调类读取和设置界面状态
	public static TextView getPlayTv1(ImlistQuestionTabDetailActivity activity)
	{
		return activity.playTv1;
	}

	public static TextView getPlayTv2(ImlistQuestionTabDetailActivity activity)
	{
		return activity.playTv2;
	}

	public static TextView getPlayTv3(ImlistQuestionTabDetailActivity activity)
	{
		return activity.playTv3;
	}

	public static TextView getPlayTv4(ImlistQuestionTabDetailActivity activity)
	{
		return activity.playTv4;
	}

	public static TextView getPlayTv5(ImlistQuestionTabDetailActivity activity)
	{
		return activity.playTv5;
	}

	public static CenteredProgressDialog getProgressDialog(ImlistQuestionTabDetailActivity activity)
	{
		return activity.progressDialog2;
	}

	public static int getQuestionType(ImlistQuestionTabDetailActivity activity)
	{
		return activity.questionType;
	}

	public static EditText getQuestionInputEt(ImlistQuestionTabDetailActivity activity)
	{
		return activity.questionInputEt;
	}

	public static String getQuestionId(ImlistQuestionTabDetailActivity activity)
	{
		return activity.questionId;
	}

	public static String getGroupId(ImlistQuestionTabDetailActivity activity)
	{
		return activity.groupId;
	}

	public static String getTitleString(ImlistQuestionTabDetailActivity activity)
	{
		return activity.titleString;
	}

	public static String getStatus(ImlistQuestionTabDetailActivity activity)
	{
		return activity.status;
	}

	public static String getHandlerPhone(ImlistQuestionTabDetailActivity activity)
	{
		return activity.handlerPhone;
	}

	public static QueryQuestionData getQuestionData(ImlistQuestionTabDetailActivity activity)
	{
		return activity.questionData;
	}

	/**
	 * Returns the live map, not a copy, so a caller that adds an entry changes what
	 * handleMediaClick finds.
	 */
	public static HashMap getImageBtnMap(ImlistQuestionTabDetailActivity activity)
	{
		return activity.imageBtnMap;
	}

	public static HashMap getScanMap(ImlistQuestionTabDetailActivity activity)
	{
		return activity.scanMap;
	}

	public static void setExtraInfo(ImlistQuestionTabDetailActivity activity, EvaluationPopup extraInfo)
	{
		activity.extraInfo = extraInfo;
	}

	public static EvaluationPopup getExtraInfo(ImlistQuestionTabDetailActivity activity)
	{
		return activity.extraInfo;
	}

	/**
	 * Because the no-argument Handler constructor binds to the constructing thread's Looper, any
	 * thread can post here and the UI code still runs on the main thread. Messages run one at a
	 * time in the order they were sent, and the cases depend on that order: 0 posts 1012 before
	 * 1008 to 1010.
	 */
	public final class UiHandler extends Handler
	{
		private ImlistQuestionTabDetailActivity activity;

		public UiHandler()
		{
			activity = ImlistQuestionTabDetailActivity.this;
		}

		/**
		 * Case 1011 passes the handler itself to QuestionJoinRunnable, and this static accessor
		 * gives that class a way back to the activity.
		 */
		public static ImlistQuestionTabDetailActivity getActivity(UiHandler handler)
		{
			return handler.activity;
		}

		@Override
		public final void handleMessage(Message msg)
		{
			// Codes 0 to 3 and 1008 to 1013 redraw parts of the screen, 1007 and 1011 start
			// requests, and the rest report outcomes with toasts. Codes 1003, 1005, 1014, 1015 and
			// 1018 also close the activity.
			switch (msg.what)
			{
				// Full redraw after questionData is set. The title is replaced only when
				// titleString is non-empty, so the text set in onCreate stays otherwise.
				case 0:
					if (!StringUtils2.isNullOrEmpty(getTitleString(activity)))
						activity.titleCenterTv.setText(getTitleString(activity));
					if (getQuestionData(activity) != null)
					{
						activity.status = getQuestionData(activity).status;
						@SuppressWarnings("unchecked")
						ArrayList<String> roleList = AccountData.getInstance().getRoleList();

						// Defaults for every status: the discussion button is shown and the accept
						// button hidden. Only status "0" with role "1" reverses this.
						activity.imTv.setVisibility(View.VISIBLE);
						activity.acceptTv.setVisibility(View.GONE);
						if (!StringUtils2.isNullOrEmpty(getQuestionData(activity).status))
						{
							if ("0".equals(getQuestionData(activity).status))
							{ // 未处理
								// For an unprocessed ticket, role "1" swaps the discussion button
								// and the unread badge for the accept button. Case 1013 applies
								// the same rule again after every badge refresh.
								if (roleList.contains("1"))
								{ // 显示接单按钮
									activity.imTv.setVisibility(View.GONE);
									activity.notiTv.setVisibility(View.GONE);
									activity.acceptTv.setVisibility(View.VISIBLE);
								}
								// A user with any of the roles "1", "2" or "3" gets the two-button
								// layout with "退单" and "转派". Everyone else gets the single button
								// with "退单" only. For example, roles ["2"] give two buttons, while
								// roles ["5"] give one.
								if (roleList.contains("1") || roleList.contains("2") || roleList.contains("3"))
								{
									activity.firstBtnLayout.setVisibility(View.GONE);
									activity.secondBtnLayout.setVisibility(View.VISIBLE);

									activity.leftBtnTv.setVisibility(View.VISIBLE);
									activity.leftBtnTv.setText("退单");
									activity.rightBtnTv.setVisibility(View.VISIBLE);
									activity.rightBtnTv.setText("转派");
									activity.leftBtnTv.setOnClickListener(acceptClickListener);
									activity.rightBtnTv.setOnClickListener(forwardClickListener);
								}
								else
								{
									activity.firstBtnLayout.setVisibility(View.VISIBLE);
									activity.secondBtnLayout.setVisibility(View.GONE);

									activity.buttonTv.setText("退单");
									activity.buttonTv.setOnClickListener(acceptClickListener);
								}

							}
							else if ("1".equals(getQuestionData(activity).status))
							{ // 处理中
								// An empty current_phone means no one holds the ticket, so status
								// becomes "6" and the single button takes it with
								// onClickListenerOne. The label is "取单" when questionType is 1 and
								// "取回" otherwise, for example "取回" when the extra was missing and
								// questionType is 0.
								if ("".equals(getQuestionData(activity).current_phone))
								{ // 取单
									activity.status = "6";
									activity.firstBtnLayout.setVisibility(View.VISIBLE);
									activity.secondBtnLayout.setVisibility(View.GONE);
									if(getQuestionType(activity)==1){
										activity.buttonTv.setText("取单");
									}else{
										activity.buttonTv.setText("取回");
									}
									activity.buttonTv.setOnClickListener(onClickListenerOne);
								}
								else
								{

									// The current user holds the ticket when current_phone equals
									// the bound phone number. Users with roles "1" to "3" then get
									// "办结" and "转派"; other users get "办结" only.
									if (getQuestionData(activity).current_phone.equals(AccountData.getInstance().getBindphonenumber()))
									{
										if (roleList.contains("1") || roleList.contains("2") || roleList.contains("3"))
										{
											activity.firstBtnLayout.setVisibility(View.GONE);
											activity.secondBtnLayout.setVisibility(View.VISIBLE);

											activity.leftBtnTv.setText("办结");
											activity.rightBtnTv.setText("转派");
											activity.leftBtnTv.setOnClickListener(handleClickListener);
											activity.rightBtnTv.setOnClickListener(forwardClickListener);
										}
										else
										{
											activity.firstBtnLayout.setVisibility(View.VISIBLE);
											activity.secondBtnLayout.setVisibility(View.GONE);

											activity.buttonTv.setText("办结");
											activity.buttonTv.setOnClickListener(handleClickListener);
										}

									}
									else
									{ // 取回
										// Someone else holds the ticket, so status becomes "7" and
										// the single button runs fallbackClickListener to take it
										// back.
										activity.status = "7";
										activity.firstBtnLayout.setVisibility(View.VISIBLE);
										activity.secondBtnLayout.setVisibility(View.GONE);

										activity.buttonTv.setText("取回");
										activity.buttonTv.setOnClickListener(fallbackClickListener);
									}

								}
							}
							else if ("2".equals(getQuestionData(activity).status))
							{ // 已办结
								// A finished ticket can only be reopened, with reopenClickListener
								// on the single button.
								activity.firstBtnLayout.setVisibility(View.VISIBLE);
								activity.secondBtnLayout.setVisibility(View.GONE);

								activity.buttonTv.setText("重开");
								activity.buttonTv.setOnClickListener(reopenClickListener);
							}
							else if ("3".equals(getQuestionData(activity).status))
							{ // 已关闭
								activity.firstBtnLayout.setVisibility(View.GONE);
								activity.secondBtnLayout.setVisibility(View.GONE);

							}
							else if ("4".equals(getQuestionData(activity).status))
							{ // 待确认
								// A ticket awaiting confirmation offers take-back on the left and
								// urging (催单) on the right, in the two-button layout.
								activity.firstBtnLayout.setVisibility(View.GONE);
								activity.secondBtnLayout.setVisibility(View.VISIBLE);

								activity.leftBtnTv.setText("取回");
								activity.rightBtnTv.setText("催单");
								activity.leftBtnTv.setOnClickListener(fallbackClickListener);
								activity.rightBtnTv.setOnClickListener(urgeClickListener);

							}
							else
							{ // 已撤销及其他状态
								activity.firstBtnLayout.setVisibility(View.GONE);
								activity.secondBtnLayout.setVisibility(View.GONE);

							}
							
							// This check runs after all the status branches, so statusRead "91"
							// hides both layouts even when a branch above has just shown them. It
							// also sets status to "91".
							if (!"".equals(activity.statusRead) && "91".equals(activity.statusRead))
							{
								activity.status = "91";
								activity.firstBtnLayout.setVisibility(View.GONE);
								activity.secondBtnLayout.setVisibility(View.GONE);
							}
						}
						else
						{
							// With an empty or null status, both layouts are hidden. The labels
							// and listeners are still set but cannot be seen.
							activity.firstBtnLayout.setVisibility(View.GONE);
							activity.secondBtnLayout.setVisibility(View.GONE);
							activity.leftBtnTv.setText("退单");
							activity.rightBtnTv.setText("转派");
							activity.leftBtnTv.setOnClickListener(acceptClickListener);
							activity.rightBtnTv.setOnClickListener(forwardClickListener);
						}
					}

					// Unescapes the description first, then turns a null result into an empty
					// string so the TextView never receives null.
					activity.demandContentTv.setText(StringUtils2.nullToEmpty(StringUtils2.unescape(getQuestionData(activity).question_desc)));

					// The handling-opinion section appears only when reason is non-empty.
					// Otherwise it is hidden, so a reused view shows no stale opinion.
					if (!StringUtils2.isNullOrEmpty(getQuestionData(activity).reason))
					{
						activity.handleLayout.setVisibility(View.VISIBLE);
						activity.handlingOpinionTv.setText(StringUtils2.unescape(getQuestionData(activity).reason));
					}
					else
					{
						activity.handleLayout.setVisibility(View.GONE);
					}
					// 1012 is queued first so the visible tab is picked before 1008, 1009 and 1010
					// fill the slots. All four read questionData, which is why they are sent only
					// when it is non-null.
					if (getQuestionData(activity) != null)
					{
						activity.uiHandler.sendEmptyMessage(1012);
						activity.uiHandler.sendEmptyMessage(1008);
						activity.uiHandler.sendEmptyMessage(1009);
						activity.uiHandler.sendEmptyMessage(1010);
					}

					break;
				// Cases 1 to 3 each show exactly one of the three lists. They give the matching
				// tab button its pressed drawable and reset the other two.
				case 1: // 视频/图片显示
					activity.raiseFuncTitleTv.setText(activity.getResources().getString(R.string.video_image));
					activity.imageListLayout.setVisibility(View.VISIBLE);
					activity.voiceListLayout.setVisibility(View.GONE);
					activity.scanListLayout.setVisibility(View.GONE);
					activity.questionCameraTv.setBackgroundResource(R.drawable.btn_question_cameraimage_press);
					activity.questionVoiceTv.setBackgroundResource(R.drawable.btn_question_voice);
					activity.questionScanTv.setBackgroundResource(R.drawable.btn_questionscan_code);
					break;
				case 2: // 音频显示
					activity.raiseFuncTitleTv.setText(activity.getResources().getString(R.string.voice));
					activity.imageListLayout.setVisibility(View.GONE);
					activity.voiceListLayout.setVisibility(View.VISIBLE);
					activity.scanListLayout.setVisibility(View.GONE);
					activity.questionCameraTv.setBackgroundResource(R.drawable.btn_question_cameraimage);
					activity.questionVoiceTv.setBackgroundResource(R.drawable.btn_question_voice_press);
					activity.questionScanTv.setBackgroundResource(R.drawable.btn_questionscan_code);
					break;
				case 3: // 扫码显示
					activity.raiseFuncTitleTv.setText(activity.getResources().getString(R.string.im_scan_code));
					activity.imageListLayout.setVisibility(View.GONE);
					activity.voiceListLayout.setVisibility(View.GONE);
					activity.scanListLayout.setVisibility(View.VISIBLE);

					activity.questionCameraTv.setBackgroundResource(R.drawable.btn_question_cameraimage);
					activity.questionVoiceTv.setBackgroundResource(R.drawable.btn_question_voice);
					activity.questionScanTv.setBackgroundResource(R.drawable.btn_questionscan_code_press);
					break;
				// Forwards to 1007, so code 7 and code 1007 both trigger the same reload.
				case 7:
					activity.uiHandler.sendEmptyMessage(1007);

					break;
				case 8:
					activity.showToast(R.string.receive_question_fail);
					break;
				case 1001:
					// The message object must be a QueryQuestionData. A null object shows a
					// failure toast instead of redrawing.
					activity.questionData = (QueryQuestionData) msg.obj;
					if (getQuestionData(activity) != null)
					{
						activity.uiHandler.sendEmptyMessage(0);
					}
					else
					{
						activity.showToast(R.string.question_detail_fail);
					}
					break;
				case 1002:
					activity.showToastText("获取数据失败");
					break;
				// Both success codes close the activity after the toast, so the screen never shows
				// the old state after a submission.
				case 1003:
					activity.showToastText("提交成功");
					activity.finish();
					break;
				case 1004:
					String smg = (String) msg.obj;
					// Uses the server text when there is one and falls back to "提交失败" when the
					// message object is null or empty. Case 1006 below works the same way.
					activity.showToastText(StringUtils2.isNullOrEmpty(smg) ? "提交失败" : smg);
					break;
				case 1005:
					activity.showToastText("提交成功");
					activity.finish();
					break;
				case 1006:
					String sm = (String) msg.obj;
					activity.showToastText(StringUtils2.isNullOrEmpty(sm) ? "提交失败" : sm);
					break;
				// Reloads the ticket through MusicTaskQueue.submitClear, with a
				// QuestionDataCallback that receives this activity. Any exception thrown while
				// submitting is caught and ignored, so the screen keeps its current data.
				case 1007:
					try
					{
						new MusicTaskQueue(activity, new QuestionDataCallback(activity)).submitClear(getQuestionId(activity));
					}
					catch (Exception e)
					{
						e.getStackTrace();
					}
					break;
				case 1008:
					// Items with a null entry or a null keyValue are skipped. A slot is made
					// visible only when its value is non-empty. For example, a list of three where
					// the second value is empty shows imageBtn1 and imageBtn3 only.
					if (getQuestionData(activity).queryImageCameraList.size() > 0)
					{
						for (int i = 0; i < activity.questionData.queryImageCameraList.size(); i++)
						{
							QueryImagesAndAudiosData imageQuestion = activity.questionData.queryImageCameraList.get(i);
							if (imageQuestion != null && imageQuestion.keyValue != null)
							{
								final String type = imageQuestion.keyValue.type;
								final String url = imageQuestion.keyValue.value;

								if (i == 0)
								{
									if (!StringUtils2.isNullOrEmpty(url))
									{
										activity.loadImageBtn(imageQuestion, activity.imageBtn1, "image_btn1");
										activity.imageBtn1.setVisibility(View.VISIBLE);
									}

								}
								else if (i == 1)
								{
									if (!StringUtils2.isNullOrEmpty(url))
									{
										activity.loadImageBtn(imageQuestion, activity.imageBtn2, "image_btn2");
										activity.imageBtn2.setVisibility(View.VISIBLE);
									}

								}
								else if (i == 2)
								{
									if (!StringUtils2.isNullOrEmpty(url))
									{
										activity.loadImageBtn(imageQuestion, activity.imageBtn3, "image_btn3");
										activity.imageBtn3.setVisibility(View.VISIBLE);
									}

								}
								else if (i == 3)
								{
									if (!StringUtils2.isNullOrEmpty(url))
									{
										activity.loadImageBtn(imageQuestion, activity.imageBtn4, "image_btn4");
										activity.imageBtn4.setVisibility(View.VISIBLE);
									}

								}
								else if (i == 4)
								{
									if (!StringUtils2.isNullOrEmpty(url))
									{
										activity.loadImageBtn(imageQuestion, activity.imageBtn5, "image_btn5");
										activity.imageBtn5.setVisibility(View.VISIBLE);
									}

								}

							}
						}

					}
					break;
				case 1009:
					if (getQuestionData(activity).queryAudioList.size() > 0)
					{

						for (int i = 0; i < activity.questionData.queryAudioList.size(); i++)
						{
							// A URL containing the fixed download prefix is rewritten to
							// "group1/M00/" plus whatever follows the prefix. For example, prefix
							// plus "ab/cd/x.amr" becomes "group1/M00/ab/cd/x.amr". A URL without
							// the prefix is used unchanged.
							String url = activity.questionData.queryAudioList.get(i).ATTACHMENT_URL;
							if (!StringUtils2.isNullOrEmpty(url) && url.indexOf("http://files.example:9090/dfs/download/M00/") != -1)
							{
								String tag = "http://files.example:9090/dfs/download/M00/";
								int index = url.indexOf(tag);
								url = "group1/M00/" + url.substring(index + tag.length());
								if (url.lastIndexOf("/") != -1)
								{
									url.substring(url.lastIndexOf("/") + 1);
								}
							}
							// The slot is shown even when the URL is empty, but it only gets a
							// player message when the URL is non-empty. An empty URL therefore
							// gives a visible slot that cannot play.
							if (i == 0)
							{
								activity.audioBtn1.setVisibility(View.VISIBLE);

								if (!StringUtils2.isNullOrEmpty(url))
								{
									// The local file path is IMDataDB.FILE_TEMP_DIC plus the
									// rewritten URL. For example, "group1/M00/ab/cd/x.amr" maps to
									// FILE_TEMP_DIC followed by that same string.
									SIXmppMessage message = Y_MiniIlbcPlayerView.createReceivedMessage(url, IMDataDB.FILE_TEMP_DIC + url);
									activity.audioBtn1.setMessage(message);
								}

							}
							else if (i == 1)
							{
								activity.audioBtn2.setVisibility(View.VISIBLE);
								if (!StringUtils2.isNullOrEmpty(url))
								{
									SIXmppMessage message = Y_MiniIlbcPlayerView.createReceivedMessage(url, IMDataDB.FILE_TEMP_DIC + url);
									activity.audioBtn2.setMessage(message);
								}

							}
							else if (i == 2)
							{
								activity.audioBtn3.setVisibility(View.VISIBLE);
								if (!StringUtils2.isNullOrEmpty(url))
								{
									SIXmppMessage message = Y_MiniIlbcPlayerView.createReceivedMessage(url, IMDataDB.FILE_TEMP_DIC + url);
									activity.audioBtn3.setMessage(message);
								}

							}
							else if (i == 3)
							{
								activity.audioBtn4.setVisibility(View.VISIBLE);
								if (!StringUtils2.isNullOrEmpty(url))
								{
									SIXmppMessage message = Y_MiniIlbcPlayerView.createReceivedMessage(url, IMDataDB.FILE_TEMP_DIC + url);
									activity.audioBtn4.setMessage(message);
								}

							}
							else if (i == 4)
							{
								activity.audioBtn5.setVisibility(View.VISIBLE);
								if (!StringUtils2.isNullOrEmpty(url))
								{
									SIXmppMessage message = Y_MiniIlbcPlayerView.createReceivedMessage(url, IMDataDB.FILE_TEMP_DIC + url);
									activity.audioBtn5.setMessage(message);
								}

							}

						}

					}

					break;
				case 1010:
					if (getQuestionData(activity).queryScanList.size() > 0)
					{
						for (int i = 0; i < activity.questionData.queryScanList.size(); i++)
						{
							QueryImagesAndAudiosData scanQuestion = activity.questionData.queryScanList.get(i);
							// Null items are skipped. For the rest, text items have their text
							// written into the button, get a blank background and are recorded in
							// scanMap right away. Any other type is handed to loadScanItem, which
							// is given the same slot tag.
							if (scanQuestion != null)
							{
								String type = scanQuestion.keyValue.type;
								String url = scanQuestion.keyValue.value;
								if (!StringUtils2.isNullOrEmpty(url))
								{

									if (i == 0)
									{

										if (type.equals("text"))
										{
											activity.scanBtn1.setText(url);
											activity.scanBtn1.setBackgroundResource(R.drawable.raise_icon_question_addblank);
											activity.scanMap.put("scan_btn1", scanQuestion);
										}
										else
										{
											activity.loadScanItem(scanQuestion, activity.scanBtn1, "scan_btn1");
										}

									}
									else if (i == 1)
									{
										if (type.equals("text"))
										{
											activity.scanBtn2.setText(url);
											activity.scanBtn2.setBackgroundResource(R.drawable.raise_icon_question_addblank);
											activity.scanMap.put("scan_btn2", scanQuestion);
										}
										else
										{
											activity.loadScanItem(scanQuestion, activity.scanBtn2, "scan_btn2");
										}

									}
									else if (i == 2)
									{
										if (type.equals("text"))
										{
											activity.scanBtn3.setText(url);
											activity.scanBtn3.setBackgroundResource(R.drawable.raise_icon_question_addblank);
											activity.scanMap.put("scan_btn3", scanQuestion);
										}
										else
										{
											activity.loadScanItem(scanQuestion, activity.scanBtn3, "scan_btn3");
										}

									}
									else if (i == 3)
									{
										if (type.equals("text"))
										{
											activity.scanBtn4.setText(url);
											activity.scanBtn4.setBackgroundResource(R.drawable.raise_icon_question_addblank);
											activity.scanMap.put("scan_btn4", scanQuestion);
										}
										else
										{
											activity.loadScanItem(scanQuestion, activity.scanBtn4, "scan_btn4");
										}

									}
									else if (i == 4)
									{
										if (type.equals("text"))
										{
											activity.scanBtn5.setText(url);
											activity.scanBtn5.setBackgroundResource(R.drawable.raise_icon_question_addblank);
											activity.scanMap.put("scan_btn5", scanQuestion);
										}
										else
										{
											activity.loadScanItem(scanQuestion, activity.scanBtn5, "scan_btn5");
										}

									}

								}

							}
						}

					}

					break;
				case 1011:
					// Shows a progress indicator and then runs QuestionJoinRunnable on a new
					// thread. That runnable is given this handler, so it can post its results back
					// here.
					activity.showProgress(R.string.createing, true);
					new Thread(new QuestionJoinRunnable(this)).start();
					break;
				case 1012:
					// Picks the first tab from the list sizes. For example, images 2, audio 1,
					// scans 0 sends only 1, and images 0, audio 3, scans 2 sends only 2. Images 2,
					// audio 0, scans 1 sends both 1 and 3; since messages run in order, case 3
					// runs last and the scan tab ends up shown.
					if (getQuestionData(activity).queryImageCameraList.size() > 0)
					{
						activity.uiHandler.sendEmptyMessage(1);// 显示图片或视频
					}
					if (getQuestionData(activity).queryAudioList.size() > 0 && getQuestionData(activity).queryImageCameraList.size() == 0)
					{
						activity.uiHandler.sendEmptyMessage(2);// 显示音频
					}
					if (getQuestionData(activity).queryScanList.size() > 0 && getQuestionData(activity).queryAudioList.size() == 0)
					{
						activity.uiHandler.sendEmptyMessage(3);// 显示扫码
					}

					break;
				case 1013: // 刷新未读消息数
					// For example, a count of 5 shows "5" with the 15 dp margin params, and 150
					// shows "99+" with the 10 dp margin params. A count of 0 hides the badge.
					int unreadCount = ImNotificationManager.getInstance().getUnreadCount(getGroupId(activity));
					if (unreadCount != 0)
					{
						activity.notiTv.setVisibility(View.VISIBLE);
						if (unreadCount <= 99)
						{
							activity.notiTv.setText(unreadCount + "");
							activity.notiTv.setBackgroundResource(R.drawable.ic_numbg_0);
							activity.notiTv.setLayoutParams(activity.numberBadgeLayoutParams);
						}
						else
						{
							activity.notiTv.setText("99+");
							activity.notiTv.setBackgroundResource(R.drawable.ic_numbg_0);
							activity.notiTv.setLayoutParams(activity.imageBtnLayoutParams);
						}
					}
					else
					{
						activity.notiTv.setVisibility(View.GONE);
					}

					// The badge code above may have just made notiTv visible. This repeats the
					// status "0" and role "1" rule from case 0 so that the accept button stays in
					// place of the badge.
					ArrayList<String> roleList = AccountData.getInstance().getRoleList();
					if (getQuestionData(activity) != null && getQuestionData(activity).status != null)
					{
						if ("0".equals(getQuestionData(activity).status))
						{
							if (roleList.contains("1"))
							{
								activity.imTv.setVisibility(View.GONE);
								activity.notiTv.setVisibility(View.GONE);
								activity.acceptTv.setVisibility(View.VISIBLE);
							}
						}
					}

					break;
				case 1014: // 提交成功。
					// The message object is the handle code of the finished action. For example,
					// "6" shows the close-success toast and "14" the take-back toast; unknown
					// codes show a generic success text. The activity closes in every case.
					String success = (String) msg.obj;
					if ("3".equals(success))
					{// 接单
						activity.showToast(R.string.receive_question_success);
					}
					else if ("1".equals(success))
					{// 转单
						activity.showToast(R.string.forward_question_success);
					}
					else if ("10".equals(success))
					{// 退单
						activity.showToast(R.string.fallback_question_success);
					}
					else if ("6".equals(success))
					{// 办结
						activity.showToast(R.string.closed_question_success);
					}
					else if ("8".equals(success))
					{// 重开
						activity.showToast(R.string.reopen_question_success);
					}
					else if ("14".equals(success))
					{// 取回
						activity.showToast(R.string.getback_question_success);
					}
					else if ("5".equals(success))
					{// 催单
						activity.showToast(R.string.reminder_question_success);
					}
					else
					{
						activity.showToastText("操作成功。");
					}

					activity.finish();

					break;
				case 1015: // 提交失败
					// Uses the same handle codes as case 1014 to pick the failure toast. It also
					// closes the activity, so a failed action does not leave the screen open.
					String fail = (String) msg.obj;
					if ("3".equals(fail))
					{// 接单
						activity.showToast(R.string.receive_question_fail);
					}
					else if ("1".equals(fail))
					{// 转单
						activity.showToast(R.string.forward_question_fail);
					}
					else if ("10".equals(fail))
					{// 退单
						activity.showToast(R.string.fallback_question_fail);
					}
					else if ("6".equals(fail))
					{// 办结
						activity.showToast(R.string.closed_question_fail);
					}
					else if ("8".equals(fail))
					{// 重开
						activity.showToast(R.string.reopen_question_fail);
					}
					else if ("14".equals(fail))
					{// 取回
						activity.showToast(R.string.getback_question_fail);
					}
					else if ("5".equals(fail))
					{// 催单
						activity.showToast(R.string.reminder_question_fail);
					}
					else
					{
						activity.showToastText("操作失败。");
					}

					activity.finish();
					break;
				case 1018:
					// Shows a centered result toast and closes the activity. The four
					// zero-or-Gravity values are passed straight to StringUtils2.makeResultToast.
					StringUtils2.makeResultToast(activity, activity.getString(R.string.banjie_success), Gravity.CENTER, 0, 0, 0).show();
					activity.finish();
					break;
				case 1019:
					String fail2 = (String) msg.obj;
					String smg2 = StringUtils2.isNullOrEmpty(fail2) ? "提交失败" : fail2;
					activity.showToastText(smg2);
					break;
				case 1022:// 将问题ID保存到偏好设置
					// Adds the current questionId to the stored set, creating the set when none
					// was loaded, and writes it back. The next onCreate for this account and id
					// will then skip loading the ticket.
					activity.prefsEditor = activity.getSharedPreferences("userdisquestionid", Context.MODE_PRIVATE).edit();
					if (activity.disQuestionIds != null)
					{
						if (!activity.disQuestionIds.contains(activity.questionId))
						{
							activity.disQuestionIds.add(activity.questionId);
						}
					}
					else
					{
						activity.disQuestionIds = new HashSet<String>();
						activity.disQuestionIds.add(activity.questionId);
					}

					// The key includes the bound phone number, so each account on the device keeps
					// its own set. commit writes to storage before it returns.
					activity.prefsEditor.putStringSet("disQSet" + AccountData.getInstance().getBindphonenumber(), activity.disQuestionIds);
					activity.prefsEditor.commit();
					break;
				case 1023:
					// Shows the message object's text. Senders must set msg.obj, because toString
					// is called on it.
					activity.showToastText(msg.obj.toString());
					break;
			}
		}
	}

	/**
	 * Registers the session listener before the layout is set. The order of the rest matters: the
	 * extras are read before the title is filled and before the load decision, which needs
	 * questionId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MessageSessionManager.getInstance().addChangeListener(this);
		setContentView(R.layout.activity_imlistquestiontabdetail);
		layoutInflater = getLayoutInflater();
		// 标题逻辑
		titleCenterLayout = (LinearLayout) this.findViewById(R.id.common_title_TV_center_linear);
		titleCenterTv = (TextView) this.findViewById(R.id.common_title_TV_center);
		titleCenterIv = (ImageView) this.findViewById(R.id.common_title_IV_center);
		// 通知
		notiTv = (TextView) this.findViewById(R.id.noti);
		this.findViewById(R.id.headpic_state);
		// 接收按钮
		acceptTv = (TextView) this.findViewById(R.id.common_title_TV_accept);
		secondBtnLayout = ((LinearLayout) this.findViewById(R.id.ll_second_btn));
		firstBtnLayout = (LinearLayout) this.findViewById(R.id.ll_first_btn);
		leftBtnTv = (TextView) this.findViewById(R.id.button_left);
		rightBtnTv = (TextView) this.findViewById(R.id.button_right);
		// 处理意见
		handleLayout = (LinearLayout) this.findViewById(R.id.handle_ll);
		handlingOpinionTv = (TextView) this.findViewById(R.id.handling_opinion_tv);
		// 右上
		this.findViewById(R.id.common_title_TV_right);
		// 撤单原因
		this.findViewById(R.id.cancellation_reason_ll);
		this.findViewById(R.id.cancellation_reason_tv);
		// 需求内容
		this.findViewById(R.id.content_ll);
		demandContentTv = (TextView) this.findViewById(R.id.demand_content_tv);
		// 问题单交流
		imTv = (TextView) this.findViewById(R.id.tv_im_btn);

		// 扩展功能，图片或者视频，音频，扫描
		raiseFuncTitleTv = (TextView) this.findViewById(R.id.raise_func_title);
		this.findViewById(R.id.y_imageorvoicelist_ll);
		/******************************** 图片 *******************************/
		imageListLayout = (LinearLayout) findViewById(R.id.y_imagelist_ll);
		imageBtn1 = (ImageView) this.findViewById(R.id.image_btn1);
		imageBtn2 = (ImageView) this.findViewById(R.id.image_btn2);
		imageBtn3 = (ImageView) this.findViewById(R.id.image_btn3);
		imageBtn4 = (ImageView) this.findViewById(R.id.image_btn4);
		imageBtn5 = (ImageView) this.findViewById(R.id.image_btn5);

		playTv1 = (TextView) this.findViewById(R.id.play_tv1);
		playTv2 = (TextView) this.findViewById(R.id.play_tv2);
		playTv3 = (TextView) this.findViewById(R.id.play_tv3);
		playTv4 = (TextView) this.findViewById(R.id.play_tv4);
		playTv5 = (TextView) this.findViewById(R.id.play_tv5);

		playTv1.setVisibility(View.GONE);
		playTv2.setVisibility(View.GONE);
		playTv3.setVisibility(View.GONE);
		playTv4.setVisibility(View.GONE);
		playTv5.setVisibility(View.GONE);

		imageBtn1.setOnClickListener(this);
		imageBtn2.setOnClickListener(this);
		imageBtn3.setOnClickListener(this);
		imageBtn4.setOnClickListener(this);
		imageBtn5.setOnClickListener(this);
		/***************************** 音频录制 ****************************************/
		voiceListLayout = (LinearLayout) findViewById(R.id.y_voicelist_ll);
		audioBtn1 = (Y_MiniIlbcPlayerView) this.findViewById(R.id.audio_btn1);
		audioBtn2 = (Y_MiniIlbcPlayerView) this.findViewById(R.id.audio_btn2);
		audioBtn3 = (Y_MiniIlbcPlayerView) this.findViewById(R.id.audio_btn3);
		audioBtn4 = (Y_MiniIlbcPlayerView) this.findViewById(R.id.audio_btn4);
		audioBtn5 = (Y_MiniIlbcPlayerView) this.findViewById(R.id.audio_btn5);
		audioBtn1.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioBtn2.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioBtn3.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioBtn4.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioBtn5.image.setBackgroundResource(R.drawable.raise_icon_question_add);

		audioBtn1.setOnClickListener(this);
		audioBtn2.setOnClickListener(this);
		audioBtn3.setOnClickListener(this);
		audioBtn4.setOnClickListener(this);
		audioBtn5.setOnClickListener(this);
		/****************************** 二维码扫描 ***************************************/
		scanListLayout = (LinearLayout) findViewById(R.id.y_scanlist_ll);
		scanBtn1 = (TextView) this.findViewById(R.id.scan_btn1);
		scanBtn2 = (TextView) this.findViewById(R.id.scan_btn2);
		scanBtn3 = (TextView) this.findViewById(R.id.scan_btn3);
		scanBtn4 = (TextView) this.findViewById(R.id.scan_btn4);
		scanBtn5 = (TextView) this.findViewById(R.id.scan_btn5);

		scanBtn1.setOnClickListener(this);
		scanBtn2.setOnClickListener(this);
		scanBtn3.setOnClickListener(this);
		scanBtn4.setOnClickListener(this);
		scanBtn5.setOnClickListener(this);

		questionCameraTv = (TextView) findViewById(R.id.btn_question_camera_tv);
		questionVoiceTv = (TextView) findViewById(R.id.btn_question_voice_tv);
		questionScanTv = (TextView) findViewById(R.id.btn_question_scan_tv);

		imageTextVideoLayout = (LinearLayout) findViewById(R.id.y_imagetext_ll_video);
		imageTextVoiceLayout = (LinearLayout) findViewById(R.id.y_imagetext_ll_voice);
		imageTextScanLayout = (LinearLayout) findViewById(R.id.y_imagetext_ll_scan);
		imageTextVideoLayout.setOnClickListener(this);
		imageTextVoiceLayout.setOnClickListener(this);
		imageTextScanLayout.setOnClickListener(this);

		// 操作按钮
		buttonTv = (TextView) this.findViewById(R.id.button);
		buttonTv.setOnClickListener(this);
		// A long press on the title opens the copy menu, while a normal click on the same layout
		// is handled by onClick.
		titleCenterLayout.setOnLongClickListener(new CopyMenuLongClickListener(this));
		Bundle bundle = getIntent().getExtras();
		// A missing bundle gives empty strings. A present bundle without a key gives null, and the
		// load decision below checks for both.
		questionId = bundle != null ? bundle.getString("question_id") : "";
		groupId = bundle != null ? bundle.getString("group_id") : "";
		titleString = bundle != null ? bundle.getString("title_string") : "";
		// Read from the intent directly rather than from the bundle, with 0 when the extra is
		// missing.
		questionType = getIntent().getIntExtra("questionType", 0);
		if (bundle != null)
		{
			bundle.getString("serial_no");
		}
		// May be null. Every later use compares with "91".equals, so null simply means the ticket
		// is not read-only.
		statusRead = getIntent().getStringExtra("statusRead");
		if (bundle != null)
		{
			bundle.getString("handler");
		}
		handlerPhone = bundle != null ? bundle.getString("handler_phone") : "";
		netInterface = new NetInterface();

		// 标题栏
		titleCenterTv.setText(StringUtils2.nullToEmpty(titleString));
		// Converts 20 dp and the margins to pixels once here, so case 1013 can reuse the two param
		// objects on every badge refresh.
		int buttonDimension = StringUtils2.dpToPx(this, 20);
		int width = StringUtils2.dpToPx(this, 20);
		imageBtnLayoutParams = new RelativeLayout.LayoutParams(width, buttonDimension);
		numberBadgeLayoutParams = new RelativeLayout.LayoutParams(buttonDimension, buttonDimension);
		imageBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imageBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageBtnLayoutParams.topMargin = StringUtils2.dpToPx(this, 2);
		imageBtnLayoutParams.rightMargin = StringUtils2.dpToPx(this, 10);
		numberBadgeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		numberBadgeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		numberBadgeLayoutParams.topMargin = StringUtils2.dpToPx(this, 2);
		numberBadgeLayoutParams.rightMargin = StringUtils2.dpToPx(this, 15);
		// The new empty set is replaced at once by the stored set, or by null when nothing was
		// stored for this account.
		disQuestionIds = new HashSet<String>();
		prefs = this.getSharedPreferences("userdisquestionid", Context.MODE_PRIVATE);
		disQuestionIds = prefs.getStringSet("disQSet" + AccountData.getInstance().getBindphonenumber(), null);

		// When the stored set contains this id, nothing is loaded and no toast is shown, so the
		// screen stays empty. Otherwise a non-empty id starts loadQuestionDetail, and a null or
		// empty id shows a toast asking the user to reopen.
		if (disQuestionIds != null)
		{
			if (!disQuestionIds.contains(questionId))
			{
				if (questionId != null && !"".equals(questionId))
				{
					loadQuestionDetail();
				}
				else
				{
					Toast.makeText(this, "糟糕，问题ID不见了，请返回上一步重新打开", Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			if (questionId != null && !"".equals(questionId))
			{
				loadQuestionDetail();
			}
			else
			{
				Toast.makeText(this, "糟糕，问题ID不见了，请返回上一步重新打开", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Removes the listener before the activity is destroyed, so onSessionChanged is never called
	 * after this point.
	 */
	@Override
	protected void onDestroy()
	{
		MessageSessionManager.getInstance().removeChangeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		// Every resume reloads the ticket (1007) and refreshes the unread badge (1013), so changes
		// made on other screens show up on return.
		super.onResume();
		uiHandler.sendEmptyMessage(1007);
		uiHandler.sendEmptyMessage(1013);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The requestCode is not checked, so any result with RESULT_OK and non-null data opens the
		// forward dialog. RESULT_CANCELED shows a failure toast, and any other result code is
		// ignored.
		if (resultCode == Activity.RESULT_OK)
		{
			if (data != null)
			{
				Bundle b = data.getExtras();
				// Reads the extras "expertIds" and "selectMemberType" that the caller put in the
				// result.
				ArrayList<String> expertIds = b.getStringArrayList("expertIds");
				String selectMemberType = b.getString("selectMemberType");

				View rootView = LayoutInflater.from(this).inflate(R.layout.question_action_dialog_view, null);
				TextView tvSure = (TextView) rootView.findViewById(R.id.tv_sure);
				TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
				TextView tipsTv = (TextView) rootView.findViewById(R.id.question_banjie_tips);
				// This input field is a local variable that hides the field of the same name.
				// getQuestionInputEt therefore never returns this dialog's input;
				// SendTurnClickListener receives it directly instead.
				EditText questionInputEt = (EditText) rootView.findViewById(R.id.et_question_input);
				questionInputEt.setHint("请麻烦尽快处理！");
				tipsTv.setText(Html.fromHtml(getResources().getString(R.string.smssdk_make_sure_input_advice))); // 请输入回复

				final CenteredProgressDialog progress = new CenteredProgressDialog(this, R.style.CustomProgressDialog);
				progress.showCentered(rootView, 0, 0, 0, false);
				// The confirm listener receives the input, the chosen ids, the member type and the
				// dialog, so it can submit the forward and close the dialog itself. Cancel closes
				// the dialog through DialogDismissListener.
				tvSure.setOnClickListener(new SendTurnClickListener(this, questionInputEt, expertIds, selectMemberType, progress));
				tvCancel.setOnClickListener(new DialogDismissListener(this, progress));
			}
		}
		else if (resultCode == Activity.RESULT_CANCELED)
		{
			showToastText("获取用户信息失败");
		}

	}

	/**
	 * Sets the default background first, so the slot shows a placeholder until a load finishes.
	 * Images are fetched through ImageLoader2 into a cache file, and videos are handed to
	 * QuestionImageLoadTask on a new thread. Any other type keeps the placeholder.
	 */
	@SuppressLint("NewApi")
	private void loadImageBtn(final QueryImagesAndAudiosData question, final ImageView btn, final String index)
	{
		String type = question.keyValue.type;
		final String url = question.keyValue.value;
		btn.setBackgroundResource(R.drawable.yiwen_default);
		if ("image".equals(type))
		{
			String fileName = "";
			// The file name is everything after the last slash. For example, "a/b/c.jpg" gives
			// "c.jpg". A URL with no slash, or with a slash only at index 0, leaves the name
			// empty, and then nothing is loaded.
			if (url.lastIndexOf("/") > 0)
			{
				fileName = url.substring(url.lastIndexOf("/") + 1);
			}

			final String cachePath = CachePaths.friendCircleDir + fileName;
			try
			{
				ImageLoader2 loader = ImageLoader2.getInstance();
				if (!StringUtils2.isNullOrEmpty(url) && !StringUtils2.isNullOrEmpty(fileName))
				{
					// The listener receives the item, its cache path, the slot tag and the view,
					// so it can fill the slot when the load completes.
					loader.load(url, cachePath, new QuestionImageLoadListener(this, question, cachePath, index, btn));
				}
			}
			catch (Exception e)
			{
			}
		}
		else if ("video".equals(type))
		{
			new Thread(new QuestionImageLoadTask(this, url, btn, index, question)).start();
		}
	}

	/**
	 * 获取视频的缩略图
	 *
	 * @param videoPath
	 *            视频的路径
	 * @param width
	 *            未使用，固定按200处理
	 * @param height
	 *            未使用，固定按200处理
	 * @return 视频缩略图，失败时为null
	 */
	public static Bitmap getVideoThumbnail(ImlistQuestionTabDetailActivity activity, String videoPath, int width, int height)
	{
		// Always returns the result of extractVideoFrame, which is null when the frame cannot be
		// read.
		Bitmap bitmap = null;
		// 获取视频的缩略图
		bitmap = extractVideoFrame(videoPath, 200, 200);

		return bitmap;
	}

	/**
	 * 从视频中取一帧作为缩略图，x与y未使用
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	private static Bitmap extractVideoFrame(String filePath, int x, int y)
	{
		// Returns null instead of throwing when the source cannot be opened or decoded.
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try
		{
			// API level 14 and above use the overload that takes a headers map, here an empty one,
			// with the path passed through HttpHelper.local. Older levels pass the raw path.
			if (Build.VERSION.SDK_INT >= 14)
				retriever.setDataSource(HttpHelper.local(filePath), new HashMap<String, String>());
			else
				retriever.setDataSource(filePath);
			// getFrameAtTime with no time argument lets the retriever pick the frame.
			bitmap = retriever.getFrameAtTime();
		}
		catch (IllegalArgumentException ex)
		{
			// Assume this is a corrupt video file
		}
		catch (RuntimeException ex)
		{
			// Assume this is a corrupt video file.
		}
		finally
		{
			// Runs in finally, so the retriever is released on both the success path and the error
			// paths. Errors during release are ignored, so they cannot hide the bitmap already
			// obtained.
			try
			{
				retriever.release();
			}
			catch (RuntimeException | java.io.IOException ex)
			{
				// Ignore failures while cleaning up.
			}
		}
		return bitmap;
	}

	/**
	 * 播放视频
	 */
	private void playVideo(String videoPath)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 截取视频类型
		String subType = "";
		// Only the lower-cased copy is used to match the extension; the Uri is built from the path
		// as given. For example, "CLIP.MP4" gives the type "video/mp4". An unlisted extension such
		// as ".avi" leaves subType empty, so the type is just "video/".
		String videoPath1 = videoPath.toLowerCase();
		if (videoPath1.endsWith(".mp4"))
		{
			subType = "mp4";
		}
		else if (videoPath1.endsWith(".3gp"))
		{
			subType = "3gp";
		}
		else if (videoPath1.endsWith(".mov"))
		{
			subType = "mov";
		}
		else if (videoPath1.endsWith(".wmv"))
		{
			subType = "wmv";
		}

		intent.setDataAndType(Uri.parse(videoPath), "video/" + subType);
		this.startActivity(intent);
	}

	private void loadScanItem(final QueryImagesAndAudiosData question, final TextView enquiryIv, final String index)
	{
		// Works the same way as the image branch of loadImageBtn: the file name after the last
		// slash names the cache file, and nothing loads when either the URL or that name is empty.
		String url = question.keyValue.value;
		String fileName = "";
		if (url.lastIndexOf("/") > 0)
		{
			fileName = url.substring(url.lastIndexOf("/") + 1);
		}

		final String cachePath = CachePaths.friendCircleDir + fileName;
		try
		{
			ImageLoader2 loader = ImageLoader2.getInstance();
			if (!StringUtils2.isNullOrEmpty(url) && !StringUtils2.isNullOrEmpty(fileName))
			{
				// QuestionTextImageListener receives the scan view, the item, its cache path and
				// the slot tag.
				loader.load(url, cachePath, new QuestionTextImageListener(this, enquiryIv, question, cachePath, index));
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onClick(View v)
	{
		// Back, title, media slot and tab clicks are all routed here. The slot views were given
		// this activity as their listener in onCreate.
		switch (v.getId())
		{
			case R.id.common_title_TV_left: // 返回按钮
				finish();
				break;
			case R.id.common_title_TV_right: // 右上按钮
				// Asks the handler to run case 1011 instead of starting the request directly.
				Message message = new Message();
				message.what = 1011;
				uiHandler.sendMessage(message);
				break;
			case R.id.common_title_TV_center_linear: // title标题栏

				// The creator popup needs create_date. Without it, or before the data has loaded,
				// a toast is shown instead. A new popup is built on every click.
				if (questionData != null && questionData.create_date != null)
				{
					creatorInfoPopup = new CreatorInfoPopup(this, questionData.position, questionData.creater_dept, questionData.create_date, titleCenterIv);
					if (creatorInfoPopup != null && !creatorInfoPopup.isShowing())
					{
						View view = LayoutInflater.from(this).inflate(R.layout.questioncreatorinfo, null);
						creatorInfoPopup.showAtLocation(view, Gravity.TOP, 0, StringUtils2.dpToPx(this, 74));
					}
				}
				else
				{
					showToast(R.string.question_details);
				}
				// Rotates the arrow icon 180 degrees around its own center over 400 ms.
				// setFillAfter keeps the arrow in its rotated position after the animation ends.
				float cx = titleCenterIv.getWidth() / 2.0f;
				float cy = titleCenterIv.getHeight() / 2.0f;
				RotateAnimation ra = new RotateAnimation(0, 180, cx, cy);
				ra.setDuration(400);
				ra.setFillAfter(true);
				titleCenterIv.startAnimation(ra);
				break;
			case R.id.image_btn1:
				handleMediaClick("image_btn1");

				break;
			case R.id.image_btn2:
				handleMediaClick("image_btn2");

				break;
			case R.id.image_btn3:
				handleMediaClick("image_btn3");

				break;
			case R.id.image_btn4:
				handleMediaClick("image_btn4");

				break;
			case R.id.image_btn5:
				handleMediaClick("image_btn5");
				break;
			case R.id.audio_btn1:
				// Playback is exclusive: every other slot that has a message and is playing is
				// stopped before this one starts. The chosen slot starts only when it has a
				// message and is not already playing, so clicking a slot that is playing changes
				// nothing here. The other four audio cases follow the same pattern.
				if (audioBtn2 != null && audioBtn2.getMessage() != null && audioBtn2.isPlaying())
				{
					audioBtn2.stop();
				}
				if (audioBtn3 != null && audioBtn3.getMessage() != null && audioBtn3.isPlaying())
				{
					audioBtn3.stop();
				}
				if (audioBtn4 != null && audioBtn4.getMessage() != null && audioBtn4.isPlaying())
				{
					audioBtn4.stop();
				}
				if (audioBtn5 != null && audioBtn5.getMessage() != null && audioBtn5.isPlaying())
				{
					audioBtn5.stop();
				}

				if (audioBtn1 != null && audioBtn1.getMessage() != null && !audioBtn1.isPlaying())
				{
					audioBtn1.play();
				}

				break;
			case R.id.audio_btn2:
				if (audioBtn1 != null && audioBtn1.getMessage() != null && audioBtn1.isPlaying())
				{
					audioBtn1.stop();
				}
				if (audioBtn3 != null && audioBtn3.getMessage() != null && audioBtn3.isPlaying())
				{
					audioBtn3.stop();
				}
				if (audioBtn4 != null && audioBtn4.getMessage() != null && audioBtn4.isPlaying())
				{
					audioBtn4.stop();
				}
				if (audioBtn5 != null && audioBtn5.getMessage() != null && audioBtn5.isPlaying())
				{
					audioBtn5.stop();
				}

				if (audioBtn2 != null && audioBtn2.getMessage() != null && !audioBtn2.isPlaying())
				{
					audioBtn2.play();
				}

				break;
			case R.id.audio_btn3:
				if (audioBtn1 != null && audioBtn1.getMessage() != null && audioBtn1.isPlaying())
				{
					audioBtn1.stop();
				}
				if (audioBtn2 != null && audioBtn2.getMessage() != null && audioBtn2.isPlaying())
				{
					audioBtn2.stop();
				}
				if (audioBtn4 != null && audioBtn4.getMessage() != null && audioBtn4.isPlaying())
				{
					audioBtn4.stop();
				}
				if (audioBtn5 != null && audioBtn5.getMessage() != null && audioBtn5.isPlaying())
				{
					audioBtn5.stop();
				}

				if (audioBtn3 != null && audioBtn3.getMessage() != null && !audioBtn3.isPlaying())
				{
					audioBtn3.play();
				}

				break;
			case R.id.audio_btn4:
				if (audioBtn1 != null && audioBtn1.getMessage() != null && audioBtn1.isPlaying())
				{
					audioBtn1.stop();
				}
				if (audioBtn2 != null && audioBtn2.getMessage() != null && audioBtn2.isPlaying())
				{
					audioBtn2.stop();
				}
				if (audioBtn3 != null && audioBtn3.getMessage() != null && audioBtn3.isPlaying())
				{
					audioBtn3.stop();
				}
				if (audioBtn5 != null && audioBtn5.getMessage() != null && audioBtn5.isPlaying())
				{
					audioBtn5.stop();
				}

				if (audioBtn4 != null && audioBtn4.getMessage() != null && !audioBtn4.isPlaying())
				{
					audioBtn4.play();
				}

				break;
			case R.id.audio_btn5:
				if (audioBtn1 != null && audioBtn1.getMessage() != null && audioBtn1.isPlaying())
				{
					audioBtn1.stop();
				}
				if (audioBtn2 != null && audioBtn2.getMessage() != null && audioBtn2.isPlaying())
				{
					audioBtn2.stop();
				}
				if (audioBtn3 != null && audioBtn3.getMessage() != null && audioBtn3.isPlaying())
				{
					audioBtn3.stop();
				}
				if (audioBtn4 != null && audioBtn4.getMessage() != null && audioBtn4.isPlaying())
				{
					audioBtn4.stop();
				}

				if (audioBtn5 != null && audioBtn5.getMessage() != null && !audioBtn5.isPlaying())
				{
					audioBtn5.play();
				}

				break;
			case R.id.scan_btn1:
				handleMediaClick("scan_btn1");
				break;
			case R.id.scan_btn2:
				handleMediaClick("scan_btn2");
				break;
			case R.id.scan_btn3:
				handleMediaClick("scan_btn3");
				break;
			case R.id.scan_btn4:
				handleMediaClick("scan_btn4");
				break;
			case R.id.scan_btn5:
				handleMediaClick("scan_btn5");
				break;
			case R.id.y_imagetext_ll_video:
				// The three tab rows only post the matching code, so tab switching always goes
				// through the same handler cases that case 1012 uses.
				uiHandler.sendEmptyMessage(1);
				break;
			case R.id.y_imagetext_ll_voice:
				uiHandler.sendEmptyMessage(2);
				break;
			case R.id.y_imagetext_ll_scan:
				uiHandler.sendEmptyMessage(3);
				break;
		}
	}

	/**
	 * 预览图片
	 */
	private void openImagePreview()
	{
		// Opens the preview only when the shared list is non-empty. It always starts at position 0
		// with deletion hidden; the callers add exactly one item, so that item is the one shown.
		Intent intent = new Intent(this, Fc_PicPreviewOrDeleteActivity.class);
		if (PreviewImageList.images.size() > 0)
		{
			PreviewImageList.images.size();
			int postion = 0;
			intent.putExtra("position", postion);
			intent.putExtra("imagelist", PreviewImageList.images);
			intent.putExtra("channel", "preview");
			intent.putExtra("isShowDelete", "no");
			this.startActivity(intent);
		}

	}

	/**
	 * 显示扫码内容
	 */

	private void showScanTextDialog(final String scanText)
	{
		// The scanned text is inserted into the formatted message. Confirm copies it through
		// CopyToClipboardListener, and the negative button uses NoOpDismissListener.
		new AlertDialog.Builder(this).setTitle(getString(R.string.memo)).setMessage(String.format(getString(R.string.barcode_one_dimen_success2), scanText))
				.setPositiveButton(getString(R.string.confirm), new CopyToClipboardListener(this, scanText)).setNegativeButton(getString(R.string.cancel), new NoOpDismissListener(this)).show();
	}

	/**
	 * 显示视频播放、图片预览或扫码内容
	 */
	private void handleMediaClick(String btnTag)
	{
		// Clears the shared static list first, so each preview contains only the clicked item and
		// nothing left from an earlier click.
		PreviewImageList.images.clear();
		if (imageBtnMap != null && imageBtnMap.size() > 0)
		{
			if (btnTag.equals("image_btn1") && imageBtnMap.get("image_btn1") != null)
			{// 处理第一个
				QueryImagesAndAudiosData questionImage = imageBtnMap.get("image_btn1");
				if (questionImage != null)
				{
					String type = questionImage.keyValue.type;
					final String url = questionImage.keyValue.value;
					// Image items open the preview and video items start playVideo. An empty value
					// or any other type does nothing.
					if (!StringUtils2.isNullOrEmpty(url) && type.equals("image"))
					{
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = url;
						PreviewImageList.images.add(imageItem);
						openImagePreview();
					}
					else if (!StringUtils2.isNullOrEmpty(url) && type.equals("video"))
					{
						playVideo(url);
					}

				}

			}
			else if (btnTag.equals("image_btn2") && imageBtnMap.get("image_btn2") != null)
			{// 处理第2个
				QueryImagesAndAudiosData questionImage = imageBtnMap.get("image_btn2");
				if (questionImage != null)
				{
					String type = questionImage.keyValue.type;
					final String url = questionImage.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(url) && type.equals("image"))
					{
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = url;
						PreviewImageList.images.add(imageItem);
						openImagePreview();
					}
					else if (!StringUtils2.isNullOrEmpty(url) && type.equals("video"))
					{
						playVideo(url);
					}

				}

			}
			else if (btnTag.equals("image_btn3") && imageBtnMap.get("image_btn3") != null)
			{// 处理第3个
				QueryImagesAndAudiosData questionImage = imageBtnMap.get("image_btn3");
				if (questionImage != null)
				{
					String type = questionImage.keyValue.type;
					final String url = questionImage.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(url) && type.equals("image"))
					{
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = url;
						PreviewImageList.images.add(imageItem);
						openImagePreview();
					}
					else if (!StringUtils2.isNullOrEmpty(url) && type.equals("video"))
					{
						playVideo(url);
					}

				}

			}
			else if (btnTag.equals("image_btn4") && imageBtnMap.get("image_btn4") != null)
			{// 处理第4个
				QueryImagesAndAudiosData questionImage = imageBtnMap.get("image_btn4");
				if (questionImage != null)
				{
					String type = questionImage.keyValue.type;
					final String url = questionImage.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(url) && type.equals("image"))
					{
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = url;
						PreviewImageList.images.add(imageItem);
						openImagePreview();
					}
					else if (!StringUtils2.isNullOrEmpty(url) && type.equals("video"))
					{
						playVideo(url);
					}

				}

			}
			else if (btnTag.equals("image_btn5") && imageBtnMap.get("image_btn5") != null)
			{// 处理第5个
				QueryImagesAndAudiosData questionImage = imageBtnMap.get("image_btn5");
				if (questionImage != null)
				{
					String type = questionImage.keyValue.type;
					final String url = questionImage.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(url) && type.equals("image"))
					{
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = url;
						PreviewImageList.images.add(imageItem);
						openImagePreview();
					}
					else if (!StringUtils2.isNullOrEmpty(url) && type.equals("video"))
					{
						playVideo(url);
					}

				}

			}

		}
		// The scan tags are looked up in scanMap. Image items open the preview, and text items
		// open the copy dialog. Since image tags never match here, each click takes at most one of
		// the two branches.
		if (scanMap != null && scanMap.size() > 0)
		{
			if (btnTag.equals("scan_btn1") && scanMap.get("scan_btn1") != null)
			{// 处理第1个
				QueryImagesAndAudiosData questionScan = scanMap.get("scan_btn1");
				if (questionScan != null)
				{
					String type = questionScan.keyValue.type;
					final String url = questionScan.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(url) && type.equals("image"))
					{
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = url;
						PreviewImageList.images.add(imageItem);
						openImagePreview();
					}
					else if (!StringUtils2.isNullOrEmpty(url) && type.equals("text"))
					{
						showScanTextDialog(url);
					}

				}

			}
			else if (btnTag.equals("scan_btn2") && scanMap.get("scan_btn2") != null)
			{// 处理第2个
				QueryImagesAndAudiosData questionScan = scanMap.get("scan_btn2");
				if (questionScan != null)
				{
					String type = questionScan.keyValue.type;
					final String url = questionScan.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(url) && type.equals("image"))
					{
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = url;
						PreviewImageList.images.add(imageItem);
						openImagePreview();
					}
					else if (!StringUtils2.isNullOrEmpty(url) && type.equals("text"))
					{
						showScanTextDialog(url);
					}

				}

			}
			else if (btnTag.equals("scan_btn3") && scanMap.get("scan_btn3") != null)
			{// 处理第3个
				QueryImagesAndAudiosData questionScan = scanMap.get("scan_btn3");
				if (questionScan != null)
				{
					String type = questionScan.keyValue.type;
					final String url = questionScan.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(url) && type.equals("image"))
					{
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = url;
						PreviewImageList.images.add(imageItem);
						openImagePreview();
					}
					else if (!StringUtils2.isNullOrEmpty(url) && type.equals("text"))
					{
						showScanTextDialog(url);
					}

				}

			}
			else if (btnTag.equals("scan_btn4") && scanMap.get("scan_btn4") != null)
			{// 处理第4个
				QueryImagesAndAudiosData questionScan = scanMap.get("scan_btn4");
				if (questionScan != null)
				{
					String type = questionScan.keyValue.type;
					final String url = questionScan.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(url) && type.equals("image"))
					{
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = url;
						PreviewImageList.images.add(imageItem);
						openImagePreview();
					}
					else if (!StringUtils2.isNullOrEmpty(url) && type.equals("text"))
					{
						showScanTextDialog(url);
					}

				}

			}
			else if (btnTag.equals("scan_btn5") && scanMap.get("scan_btn5") != null)
			{// 处理第5个
				QueryImagesAndAudiosData questionScan = scanMap.get("scan_btn5");
				if (questionScan != null)
				{
					String type = questionScan.keyValue.type;
					final String url = questionScan.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(url) && type.equals("image"))
					{
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = url;
						PreviewImageList.images.add(imageItem);
						openImagePreview();
					}
					else if (!StringUtils2.isNullOrEmpty(url) && type.equals("text"))
					{
						showScanTextDialog(url);
					}

				}

			}

		}

	}

	/**
	 * 提交问题操作请求（五个参数）
	 */
	public static void requestReceive(ImlistQuestionTabDetailActivity activity, String handleCode, String questionId, String groupId, String nextHandler, String reason)
	{
		// A static helper so the separate listener classes can start the request with the
		// activity. Any exception from the submission is caught and not reported. The same holds
		// for the other request helpers below.
		try
		{
			new MusicTaskQueue(activity, new QuestionCloseCallback(activity, questionId)).submitFive(handleCode, questionId, groupId, nextHandler, reason);
		}
		catch (Exception e)
		{
			e.getStackTrace();
		}
	}

	/**
	 * 提交问题操作请求（四个参数）
	 */
	public static void requestForward(ImlistQuestionTabDetailActivity activity, String handleCode, String questionId, String nextHandler, String reason)
	{
		// Submits through submitFour, with no group id, and pairs it with QuestionCommitCallback,
		// which is given the question id.
		try
		{
			new MusicTaskQueue(activity, new QuestionCommitCallback(activity, questionId)).submitFour(handleCode, questionId, nextHandler, reason);
		}
		catch (Exception e)
		{
			e.getStackTrace();
		}
	}

	/**
	 * 提交带处理人列表的问题操作请求
	 */
	public static void requestTransfer(ImlistQuestionTabDetailActivity activity, String handleCode, String questionId, String groupId, ArrayList expertIds, String nextHandler, String nextMemberType, String nextHandlerPhone, String reason, String approveInfo)
	{
		try
		{
			// nextHandlerPhone goes only to QuestionStatusCallback, together with groupId. It is
			// not part of the submitted fields, which do include the expert id list and the
			// approval info.
			new MusicTaskQueue(activity, new QuestionStatusCallback(activity, groupId, nextHandlerPhone)).submitListEight(handleCode, questionId, groupId, expertIds, nextHandler, nextMemberType, reason, approveInfo);
		}
		catch (Exception e)
		{
			e.getStackTrace();
		}
	}

	/**
	 * 显示等待用户输入理由或意见的弹出框
	 */
	public final void showForwardDialog(String handleState)
	{
		// 显示确认界面
		dialogView = layoutInflater.inflate(R.layout.question_action_dialog_view, null);
		// Builds the reason dialog and stores its input field and dialog in fields, so the helper
		// classes can read them through the static getters. The confirm listener receives
		// handleState.
		TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
		TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		TextView tipsTv = (TextView) dialogView.findViewById(R.id.question_banjie_tips);
		questionInputEt = (EditText) dialogView.findViewById(R.id.et_question_input);
		tipsTv.setText(Html.fromHtml(getResources().getString(R.string.smssdk_make_sure_input_advice)));
		tvSure.setOnClickListener(new QuestionSubmitClickListener(this, handleState));
		tvCancel.setOnClickListener(new DismissPopupClickListener(this));
		progressDialog2 = new CenteredProgressDialog(this, R.style.CustomProgressDialog);
		progressDialog2.showCentered(dialogView, 0, 0, 0, false);
	}

	/**
	 * 显示撤单确认弹出框
	 */
	public final void dismissPopup()
	{

		// 显示确认界面
		dialogView = layoutInflater.inflate(R.layout.question_action_dialog_view, null);
		// Builds the same dialog layout, but with the cancellation hint and a different pair of
		// listeners. It replaces questionInputEt and progressDialog2 just as showForwardDialog
		// does.
		TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
		TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		TextView tipsTv = (TextView) dialogView.findViewById(R.id.question_banjie_tips);
		questionInputEt = (EditText) dialogView.findViewById(R.id.et_question_input);

		questionInputEt.setHint("该问题无需处理，请确认并撤单。");
		tipsTv.setText(Html.fromHtml(getResources().getString(R.string.smssdk_make_sure_input_advice)));
		tvSure.setOnClickListener(new QuestionSendClickListener(this));
		tvCancel.setOnClickListener(new DismissOnClickListener(this));
		progressDialog2 = new CenteredProgressDialog(this, R.style.CustomProgressDialog);
		progressDialog2.showCentered(dialogView, 0, 0, 0, false);
	}

	/**
	 * 会话数据更新时会调用
	 */
	@Override
	public final void onSessionChanged(String session_id)
	{
		// Only a non-empty session id equal to groupId causes a refresh. The badge (1013) is
		// queued before the reload (1007).
		if (!"".equals(session_id) && session_id.equals(groupId))
		{// 即时刷新
			uiHandler.sendEmptyMessage(1013);
			uiHandler.sendEmptyMessage(1007);
		}

	}

	/**
	 * 提交问题处理请求
	 */
	public static void requestHandle(ImlistQuestionTabDetailActivity activity, String handleCode, String questionId, String handleState, View rootView)
	{
		try
		{
			// Submits through submitSaveThree with the handle code, question id and state.
			// StatusReplyCallback is given the question id, and rootView is not passed on.
			new MusicTaskQueue(activity, new StatusReplyCallback(activity, questionId)).submitSaveThree(handleCode, questionId, handleState);
		}
		catch (Exception e)
		{
			e.getStackTrace();
		}
	}

	/**
	 * description:加载问题数据
	 *
	 */
	private void loadQuestionDetail()
	{
		try
		{
			// Starts the first load through submitPushPair, with ReplyResultCallback given this
			// activity. onCreate calls this only for a non-empty id that is not in the stored set.
			new MusicTaskQueue(this, new ReplyResultCallback(this)).submitPushPair("1", questionId);
		}
		catch (Exception e)
		{
			e.getStackTrace();
		}
	}

}
