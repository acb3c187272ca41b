/*
 * Builds the paged grid of extra chat actions shown under the message input. It picks which
 * buttons appear from the thread type, the group id, the thread status, the flow type and the
 * current user's roles. setupButtons fills a ViewPager with four-column grids of up to eight
 * buttons each, plus one indicator dot per page, and hands item clicks and page changes to
 * listener objects built with this bar. The static request methods each send one operation through
 * a new MusicTaskQueue, with a callback object bound to this bar and often to the clicked view.
 * messageHandler reacts to numbered messages by showing result toasts, hiding the acted-on view,
 * updating the input bar or opening the evaluation popup. The dialog helpers and the static
 * accessors pass this bar's private state to those helper classes.
 */
package com.ralreno.oncon.app.im.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.IMListFindExpertTabActivity;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.EvaluationInfoData;
import com.ralreno.oncon.data.ImlistFindExpertTabCacheListData;
import com.ralreno.oncon.data.QueryQuestionData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.LocationManager;
import unnamed.StringUtils2;
import unnamed.ViewPagerAdapter;
import unnamed.MessageGridAdapter;
import unnamed.IntPair;
import unnamed.ChatSession;
import unnamed.MessageSessionManager;
import unnamed.MoreBarListCallback;
import unnamed.ThreadStateUpdateCallback;
import unnamed.ReplyResultCallback2;
import unnamed.RecallResultCallback;
import unnamed.ForwardResultCallback;
import unnamed.MoreBarItemClickListener;
import unnamed.ResolveSubmitListener;
import unnamed.DismissOnClickListener3;
import unnamed.SendTextClickListener;
import unnamed.CloseDialogClickListener;
import unnamed.SendSuggestionClickListener;
import unnamed.HideDialogClickListener;
import unnamed.SubmitEstimateClickListener;
import unnamed.SendEstimateClickListener;
import unnamed.ReplyEstimateClickListener;
import unnamed.LocationSendCallback;
import unnamed.QuestionReplyClickListener;
import unnamed.DismissClickListener4;
import unnamed.SendQuickReplyClickListener;
import unnamed.CancelClickListener3;
import unnamed.ListResultCallback;
import unnamed.StateUpdateCallback;
import unnamed.ActionResultCallback;
import unnamed.ActionStateCallback;
import unnamed.OperationStateCallback;
import unnamed.ThreadUpdateCallback;
import unnamed.PagerIndicatorListener2;
import unnamed.ThreadUpdateRefreshCallback;
import unnamed.BtnBarResultHandler;
import unnamed.NoOpBtnBarResultHandler;
import unnamed.MusicTaskQueue;
import unnamed.EvaluationPopup;
import unnamed.ListenerHost;
import unnamed.CenteredProgressDialog;
import unnamed.LoadingDialog;

/**
 * FrameLayout host for the action pager. setupButtons must run before the grid has content,
 * because initView only inflates the layout and builds the loading dialog.
 */
public class IMMessageMoreBtnBar extends FrameLayout {

	/**
	 * Set by setupButtons. Used later by messageHandler to update the evaluated state and to ask
	 * the database whether the thread can still chat.
	 */
	public String threadId;
	/**
	 * Chosen session type; setupButtons compares its ordinal against SIXmppThreadInfo.Type to pick
	 * the button set.
	 */
	public ChatSession.SessionType threadType;
	/**
	 * Input bar that messageHandler hides after a successful evaluation, or when the thread can no
	 * longer chat. It must be set through setInputBar before those messages arrive.
	 */
	public IMMessageInputBar inputBar;
	/**
	 * Text field that message 1000 writes into; setEditText must be called first.
	 */
	EditText editText;
	/**
	 * Number of pager pages from the last setupButtons call: the button count divided by eight,
	 * rounded up.
	 */
	public int pageCount;
	private ViewPager viewPager;
	/**
	 * Holds one indicator ImageView per page. It is emptied at the start of each setupButtons
	 * call, so dots never pile up across rebuilds.
	 */
	public LinearLayout pointerLayout;
	/**
	 * The GridView pages shown by the pager. The list is cleared and refilled in place, and the
	 * same list object is handed to the adapter on every rebuild.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Scratch reference that each loop step replaces with a fresh IntPair, so items added to
	 * earlier pages are not overwritten.
	 */
	private IntPair it;
	public String chiefExpertId;//总监id
	public String flowType;
	public String listKey;
	/**
	 * Raw status string passed to setupButtons. It is stored here for the helper classes; the
	 * button choice itself uses the parameter.
	 */
	public String threadStatus;
	/**
	 * Question details from setupButtons, read by helper classes through the two static getters
	 * near the end of the class.
	 */
	private QueryQuestionData queryQuestionData;
	/**
	 * Created once in initView. Message 301 dismisses it only while it is showing.
	 */
	public LoadingDialog progressDialog;
	/**
	 * Evaluation popup last built by message 307. Helper classes reach it through the static
	 * getter and setter pairs.
	 */
	private EvaluationPopup eRedPopup;

	/**
	 * Every constructor funnels into initView, so the layout and dialog exist whatever way the
	 * view is created.
	 */
	public IMMessageMoreBtnBar(final Context context) {
		super(context);
		initView();
	}

	/**
	 * Starts empty and is replaced in setupButtons by AccountData's role list. Role checks look
	 * for the values "1", "2" and "3".
	 */
	private ArrayList<String> list = new ArrayList<String>();// 保存当前用户在此窗口的角色
	/**
	 * Empty until setupButtons runs, so loadChiefExpertId does nothing before then. The special
	 * value "-999" is treated as having no real group.
	 */
	private String groupId = "";

	/**
	 * One grid adapter shared across all pages and all rebuilds. It is recreated only when it is
	 * still null or the caller passes clear.
	 */
	private MessageGridAdapter mAdapter = null;

	public IMMessageMoreBtnBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public IMMessageMoreBtnBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Inflates the layout and looks up the pager and the dot container. It needs a context that is
	 * a BaseActivity, or the cast below throws during construction.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.app_im_message_morebtnbar, this);

		viewPager = (ViewPager) findViewById(R.id.vPager);
		pointerLayout = (LinearLayout) findViewById(R.id.vPager_pointer);
		// Built eagerly so that messageHandler can check and dismiss it without a null guard
		// against the first request.
		progressDialog = new LoadingDialog(getContext());

		// The host is created with the activity and no reference to it is kept here.
		new ListenerHost(((BaseActivity) getContext()));
	}

	public final void setEditText(EditText editText) {
		this.editText = editText;
	}

	public final void setInputBar(IMMessageInputBar bar) {
		this.inputBar = bar;
	}

	/**
	 * Depends on groupId stored by setupButtons, so call that first. With an empty groupId the
	 * field is left unchanged.
	 */
	public final void loadChiefExpertId(String chiefExpertId) {
		if (!TextUtils.isEmpty(groupId)) {
			// For the "-999" group the passed id is used as is; any other group id looks up its
			// chief expert in IMDataDB.
			if ("-999".equals(groupId)) {
				this.chiefExpertId = chiefExpertId;
			} else {
				this.chiefExpertId = IMDataDB.getInstance().group_queryGroupChiefExpertById(groupId);
			}
		}
	}

	/**
	 * Rebuilds the whole action pager. It stores the thread context, picks parallel icon and label
	 * arrays from thread type, group, status, flow type and roles, then splits them into pages of
	 * eight. otherId and isInGroup are not read here. clear forces a fresh grid adapter.
	 */
	public final void setupButtons(ChatSession.SessionType threadType, String threadId, String otherId, boolean isInGroup,
			String groupId, String status, String whosetuser, String flowType, String listKey,
			QueryQuestionData queryQuestionData, boolean clear, int usingThreadListMethod) {
		// These fields are written before any branching so that handler messages and helpers see
		// the latest thread even if no branch matches.
		this.threadType = threadType;
		this.threadId = threadId;
		this.flowType = flowType;
		this.listKey = listKey;
		this.groupId = groupId;
		this.threadStatus = status;
		this.queryQuestionData = queryQuestionData;

		// Roles are reloaded on each call, so a role change takes effect at the next rebuild.
		list = AccountData.getInstance().getRoleList();

		// Old pages and dots are removed before new ones are added. Without this, each rebuild
		// would append another set of pages.
		pageViews.clear();
		pointerLayout.removeAllViews();

		// Default set of seven buttons. It stays in use when the thread type is none of GROUP,
		// BATCH or P2P, and for a group with no real group id whose flowType is neither findexpert
		// nor shortflow.
		Integer[] btnImgs = { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code, R.drawable.btn_im_location,
				R.drawable.btn_im_shake, R.drawable.btn_im_evaluation, R.drawable.btn_im_music, R.drawable.btn_im_file };

		// Labels run parallel to btnImgs index by index. Every branch must keep both arrays the
		// same length, or the page loop reads past the end of btnStrings.
		Integer[] btnStrings = { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
				R.string.im_shake, R.string.im_evaluation, R.string.im_music, R.string.file_msg };

		// Types are matched by ordinal across two enums: ChatSession.SessionType and
		// SIXmppThreadInfo.Type. Both must keep their constants in matching order.
		if (SIXmppThreadInfo.Type.GROUP.ordinal() == threadType.ordinal()) {
			// The group entry is looked up by threadId rather than by groupId; a null result falls
			// through to the status-based branches.
			SIXmppGroupInfo groupinfo = MessageSessionManager.getInstance().getGroup(threadId);
			// This branch applies only to groups with a non-empty thdroomid whose thdappid matches
			// the literal below, compared without regard to case.
			if (groupinfo != null && !TextUtils.isEmpty(groupinfo.thdroomid)
					&& "YOUR_YX_APP_ID".equalsIgnoreCase(groupinfo.thdappid)) {
				// A real group, with an id that is neither empty nor "-999", gets workflow
				// buttons. Otherwise the set ends with evaluation.
				if (!StringUtils2.isNullOrEmpty(groupId) && !"-999".equals(groupId)) {
					// Status "2", or status "4" with no whosetuser, adds reopen as an eighth
					// button; every other status gets seven. Eight buttons still fit on one page.
					if ("2".equals(status) || ("4".equals(status) && StringUtils2.isNullOrEmpty(whosetuser))) {
						btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
								R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_reminder,
								R.drawable.btn_im_cancellation, R.drawable.btn_im_closed, R.drawable.btn_im_reopen };

						btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
								R.string.im_shake, R.string.im_reminder, R.string.im_cancellation, R.string.im_closed,
								R.string.im_reopen };
					} else {
						btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
								R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_reminder,
								R.drawable.btn_im_cancellation, R.drawable.btn_im_closed };

						btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
								R.string.im_shake, R.string.im_reminder, R.string.im_cancellation, R.string.im_closed };
					}
				} else {
					// Without a real group id the five basic plus evaluation buttons are shown,
					// whatever the status.
					btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
							R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_evaluation };

					btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
							R.string.im_shake, R.string.im_evaluation };
				}
			} else {
				// Ordinary groups with a real id branch on the status code. Each case appends its
				// workflow actions after the same four basic buttons.
				if (!StringUtils2.isNullOrEmpty(groupId) && !"-999".equals(groupId)) {
					// A new thread offers forward and fallback, six buttons in all.
					if ("0".equals(status)) {// 新建
						btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
								R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_forward,
								R.drawable.btn_im_fallback };

						btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
								R.string.im_shake, R.string.im_forward, R.string.im_fallback };
					} else if ("6".equals(status)) {
						// The caller's usingThreadListMethod decides between getlist and getback.
						// Only the value 1 selects getlist.
						if (usingThreadListMethod == 1) {
							btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
									R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_getlist };

							btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code,
									R.string.location, R.string.im_shake, R.string.im_getlist };
						} else {
							btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
									R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_getback };
							btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code,
									R.string.location, R.string.im_shake, R.string.im_getback };
						}
					} else if ("1".equals(status)) {
						// Any of the three staff roles adds forward in front of fallback and
						// close, for seven buttons. Other users get six.
						if (list.contains("1") || list.contains("2") || list.contains("3")) {// 总监、经理、工程师
							btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
									R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_forward,
									R.drawable.btn_im_fallback, R.drawable.btn_im_closed };

							btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code,
									R.string.location, R.string.im_shake, R.string.im_forward, R.string.im_fallback,
									R.string.im_closed };
						} else {// 普客
							btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
									R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_fallback,
									R.drawable.btn_im_closed };

							btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code,
									R.string.location, R.string.im_shake, R.string.im_fallback, R.string.im_closed };
						}
					} else if ("2".equals(status)) {// 回退
						btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
								R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_reopen,
								R.drawable.btn_im_reminder };

						btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
								R.string.im_shake, R.string.im_reopen, R.string.im_reminder };
					} else if ("3".equals(status)) {// 转发
						btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
								R.drawable.btn_im_location, R.drawable.btn_im_shake };

						btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
								R.string.im_shake };
					} else if ("5".equals(status)) {// 关闭
						btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
								R.drawable.btn_im_location, R.drawable.btn_im_shake };

						btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
								R.string.im_shake };
					} else if ("4".equals(status)) {// 可重新受理
						btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
								R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_getback,
								R.drawable.btn_im_reminder };
						btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
								R.string.im_shake, R.string.im_getback, R.string.im_reminder };
					} else if ("7".equals(status)) { // 规定时限内未受理重新派发给原受理人
						btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
								R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_getback };
						btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
								R.string.im_shake, R.string.im_getback };
					} else {
						btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
								R.drawable.btn_im_location, R.drawable.btn_im_shake };
						btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
								R.string.im_shake };
					}

				} else {
					// Groups without a real id choose by flowType. Any flowType other than the two
					// handled keeps the default seven buttons.
					if ("findexpert".equals(flowType)) {// 问你所想
						// Status "1" or "2" leaves only the four basic buttons; any other status
						// adds circulation and close.
						if ("1".equals(status) || "2".equals(status)) {
							// 问过他搜索详情到不可以发送消息
							btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
									R.drawable.btn_im_location, R.drawable.btn_im_shake };
							btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code,
									R.string.location, R.string.im_shake };
						} else {
							btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
									R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_circulation,
									R.drawable.btn_im_closed };

							btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code,
									R.string.location, R.string.im_shake, R.string.im_circulation, R.string.im_closed };
						}

					} else if ("shortflow".equals(flowType)) {// 问过闪点
						// The shortflow rules mirror the status "1" role split above, with "6"
						// allowing getback. Any other status shows the four basic buttons.
						if ("1".equals(status)) {
							if (list.contains("1") || list.contains("2") || list.contains("3")) {// 总监、经理、工程师
								btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
										R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_forward,
										R.drawable.btn_im_fallback, R.drawable.btn_im_closed };

								btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code,
										R.string.location, R.string.im_shake, R.string.im_forward,
										R.string.im_fallback, R.string.im_closed };
							} else {// 普客
								btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
										R.drawable.btn_im_location, R.drawable.btn_im_shake,
										R.drawable.btn_im_fallback, R.drawable.btn_im_closed };
								btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code,
										R.string.location, R.string.im_shake, R.string.im_fallback,
										R.string.im_closed };
							}
						} else if ("6".equals(status)) {// 退单后可重做
							btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
									R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_getback };
							btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code,
									R.string.location, R.string.im_shake, R.string.im_getback };
						} else {
							// 问过他搜索详情到不可以发送消息
							btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
									R.drawable.btn_im_location, R.drawable.btn_im_shake };
							btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code,
									R.string.location, R.string.im_shake };
						}
					}

				}
			}
		} else if (SIXmppThreadInfo.Type.BATCH.ordinal() == threadType.ordinal()) {

			// Batch threads follow the same real-group test. Evaluation is always kept, and reopen
			// is added for status "2", or for "4" with no whosetuser.
			if (!StringUtils2.isNullOrEmpty(groupId) && !"-999".equals(groupId)) {
				// This case gives nine buttons, which makes two pages: eight on the first page and
				// one on the second.
				if ("2".equals(status) || ("4".equals(status) && StringUtils2.isNullOrEmpty(whosetuser))) {
					btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
							R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_evaluation,
							R.drawable.btn_im_reminder, R.drawable.btn_im_cancellation, R.drawable.btn_im_closed,
							R.drawable.btn_im_reopen };
					btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
							R.string.im_shake, R.string.im_evaluation, R.string.im_reminder, R.string.im_cancellation,
							R.string.im_closed, R.string.im_reopen };
				} else {
					btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
							R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_evaluation,
							R.drawable.btn_im_reminder, R.drawable.btn_im_cancellation, R.drawable.btn_im_closed };
					btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
							R.string.im_shake, R.string.im_evaluation, R.string.im_reminder, R.string.im_cancellation,
							R.string.im_closed };
				}
			} else {
				// A batch thread without a real group gets the default seven, with music and file.
				btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
						R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_evaluation,
						R.drawable.btn_im_music, R.drawable.btn_im_file };
				btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
						R.string.im_shake, R.string.im_evaluation, R.string.im_music, R.string.file_msg };
			}
		} else if (SIXmppThreadInfo.Type.P2P.ordinal() == threadType.ordinal()) {
			// One-to-one chats skip evaluation and always get six buttons.
			btnImgs = new Integer[] { R.drawable.btn_im_cameraimage, R.drawable.btn_scan_code,
					R.drawable.btn_im_location, R.drawable.btn_im_shake, R.drawable.btn_im_music, R.drawable.btn_im_file };
			btnStrings = new Integer[] { R.string.im_cameraimage, R.string.im_scan_code, R.string.location,
					R.string.im_shake, R.string.im_music, R.string.file_msg };
		}

		// Ceiling of length / 8. For example, 9 buttons gives 1 + 1 = 2 pages, 8 gives exactly 1,
		// and 5 gives 0 + 1 = 1.
		pageCount = btnImgs.length / 8 + (btnImgs.length % 8 > 0 ? 1 : 0);// 每页放8个按钮，计算页数
		LinearLayout.LayoutParams pointerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// One LayoutParams instance is shared by all the dots, so each dot gets the same 13 pixel
		// left margin.
		pointerParams.leftMargin = 13;

		for (int i = 0; i < pageCount; i++) {
			// Full pages hold 8 buttons; the last page takes the remainder. With 9 buttons, page 1
			// has 9 - 8 = 1 item.
			int pageSize = (i + 1) * 8 > btnImgs.length ? btnImgs.length - i * 8 : 8;
			ArrayList<IntPair> shareItems = new ArrayList<IntPair>();
			// The icon and label at the same flat index i * 8 + j become one grid item.
			for (int j = 0; j < pageSize; j++) {
				it = new IntPair();
				it.first = btnImgs[i * 8 + j];
				it.second = btnStrings[i * 8 + j];

				shareItems.add(it);
			}

			GridView gridView = new GridView(getContext());
			// A new adapter is attached only when none exists yet or clear is true. Otherwise the
			// shared adapter gets this page's items and is told to refresh.
			if (mAdapter == null || clear) {
				mAdapter = new MessageGridAdapter(getContext(), shareItems);
				gridView.setAdapter(mAdapter);
			} else {
				mAdapter.setItems(shareItems);
				mAdapter.notifyDataSetChanged();
			}

			// Every page shares the one item listener, which is built with this bar and resolves
			// the action from the tapped item.
			gridView.setOnItemClickListener(itemClickListener);

			// A transparent cache hint and selector stop the default highlight from showing behind
			// the buttons.
			gridView.setCacheColorHint(0);
			gridView.setSelector(new ColorDrawable(0));
			// Four columns with eight items per page gives two rows per page.
			gridView.setNumColumns(4);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setVerticalSpacing(5);
			gridView.setVerticalFadingEdgeEnabled(false);
			pageViews.add(gridView);
			ImageView pointer = new ImageView(getContext());
			pointer.setLayoutParams(new LinearLayout.LayoutParams(4, 4));
			// The first dot uses the selected image because the pager is reset to page 0 below;
			// all later dots use the normal image.
			if (i == 0) {
				pointer.setLayoutParams(pointerParams);
				pointer.setImageResource(R.drawable.ic_view_page_pointer_s);
			} else {
				pointer.setLayoutParams(pointerParams);
				pointer.setImageResource(R.drawable.ic_view_page_pointer_n);
			}
			pointerLayout.addView(pointer);
		}

		// The pager adapter is created once. Later rebuilds pass it the refilled list and notify
		// it, so the pager keeps the same adapter object.
		if (pagerAdapter == null) {
			pagerAdapter = new ViewPagerAdapter(pageViews);
			viewPager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.setPages(pageViews);
			pagerAdapter.notifyDataSetChanged();
		}
		// Every rebuild returns to the first page, which matches the dot marked as selected.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(pageChangeListener);

	}

	/**
	 * Built with this bar; it receives the pager's page changes, such as swipes between pages.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PagerIndicatorListener2(this);

	/**
	 * The shared item listener is attached to each page's GridView in setupButtons.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MoreBarItemClickListener(this);

	/**
	 * Public so that the request callbacks and dialogs can post results to it. It handles them on
	 * the thread whose Looper was current when this view was created.
	 */
	public MessageHandler messageHandler = new MessageHandler();

	/**
	 * Inner handler with direct access to the bar's fields. Each message's what code chooses the
	 * reaction, and arg1 and obj carry the operation kind, the view to hide, an error text or
	 * evaluation items.
	 */
	public final class MessageHandler extends Handler {
		/**
		 * Static route from a handler to the bar that owns it, for code that holds only the
		 * handler.
		 */
		public static IMMessageMoreBtnBar getOwner(MessageHandler handler) {
			return handler.owner();
		}

		private IMMessageMoreBtnBar owner() {
			return IMMessageMoreBtnBar.this;
		}

		@Override
		public final void handleMessage(Message msg) {
			// Codes without a case are ignored silently.
			switch (msg.what) {

			// Code 301 only closes the loading dialog, and only if it is still showing.
			case 301:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			// Code 302 is the success path: arg1 picks the toast. For kinds 9, 7, 8 and 10 the
			// view in obj is hidden; kind 5 shows a toast and leaves obj untouched.
			case 302:
				View optView = (View) msg.obj;
				int type = msg.arg1;
				// Any arg1 other than 5, 7, 8, 9 or 10 falls to the final branch and shows the
				// generic failure text, even under this success code.
				if (type == 5) {
					StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.reminder_success), 17, 0, 0,
							0).show();
				} else if (type == 9) {// 退单
					StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.cancellation_success), 17, 0,
							0, 0).show();
					optView.setVisibility(View.GONE);
				} else if (type == 7) { // 关闭
					StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.closed_success), 17, 0, 0, 0)
							.show();
					optView.setVisibility(View.GONE);
				} else if (type == 8) {// 回退
					StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.reopen_success), 17, 0, 0, 0)
							.show();
					optView.setVisibility(View.GONE);
				} else if (type == 10) {// 回退问题
					optView.setVisibility(View.GONE);
					StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.fallback_question_success),
							17, 0, 0, 0).show();
				} else {
					StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.moreapp_operate_fail), 17, 0,
							0, 0).show();
				}
				break;

			// Code 303 is the failure path; arg1 uses the same kind numbers as 302, and no view is
			// touched.
			case 303:
				int btn = msg.arg1;
				if (btn == 5) {
					StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.reminder_fail), 17, 0, 0, 0)
							.show();
				} else if (btn == 9) {// 退单
					StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.cancellation_fail), 17, 0, 0,
							0).show();
				} else if (btn == 10) {// 回退问题
					StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.fallback_question_fail), 17,
							0, 0, 0).show();
				} else {
					StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.moreapp_operate_fail), 17, 0,
							0, 0).show();
				}
				break;

			// 评价成功
			case 304:
				// After a successful evaluation, the server is asked to set the thread state to
				// "2" for the bound phone number. Input is then hidden so the user cannot keep
				// chatting.
				requestUpdateEvaluatedState(IMMessageMoreBtnBar.this, AccountData.getInstance().getBindphonenumber(),
						threadId, "2");
				StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.estimate_success), 17, 0, 0, 0)
						.show();
				inputBar.setVisibility(View.GONE);
				break;
			// 评价失败
			case 305:
				// Code 305 only shows a failure toast; the input bar stays visible so the user can
				// try again.
				StringUtils2.makeResultToast(getContext(), getContext().getString(R.string.estimate_fail), 17, 0, 0, 0)
						.show();
				break;

			// Code 306 disables the clicked view in obj. It hides the input bar only when IMDataDB
			// says this thread and group can no longer chat.
			case 306:
				View clickView = (View) msg.obj;
				clickView.setClickable(false);
				clickView.setFocusable(false);

				if (!IMDataDB.getInstance().queryThreadStateCanChat(threadId, groupId)) {
					inputBar.setVisibility(View.GONE);
				}
				break;

			//问题评价
			case 307:
				// obj holds the evaluation items. flowType picks which listener class each row
				// gets; a flowType other than the three handled shows no popup.
				if ("question".equals(flowType)) {
					ArrayList<EvaluationInfoData> evaluationInfoDatalist = (ArrayList<EvaluationInfoData>) msg.obj;
					eRedPopup = new EvaluationPopup(getContext());

					// One popup row per item. A row is clickable only when its iscanclick value is
					// "1".
					for (EvaluationInfoData evaluationInfoData : evaluationInfoDatalist) {
						eRedPopup.addItem(evaluationInfoData.getEvaluation_msg(),
								new SubmitEstimateClickListener(this, evaluationInfoData),
								"1".equals(evaluationInfoData.getIscanclick()));
					}

					// The popup is anchored at the bottom centre of the activity's root view. This
					// needs the bar's context to be an Activity that has R.id.root.
					if (eRedPopup != null && !eRedPopup.isShowing()) {
						eRedPopup.showAtLocation((View) ((Activity) getContext()).findViewById(R.id.root),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}

				} else if ("shortflow".equals(flowType)) {
					// Same popup build as above, but rows use SendEstimateClickListener.
					ArrayList<EvaluationInfoData> evaluationInfoDatalist = (ArrayList<EvaluationInfoData>) msg.obj;
					eRedPopup = new EvaluationPopup(getContext());
					for (EvaluationInfoData evaluationInfoData : evaluationInfoDatalist) {
						eRedPopup.addItem(evaluationInfoData.getEvaluation_msg(),
								new SendEstimateClickListener(this, evaluationInfoData),
								"1".equals(evaluationInfoData.getIscanclick()));
					}
					if (eRedPopup != null && !eRedPopup.isShowing()) {
						eRedPopup.showAtLocation((View) ((Activity) getContext()).findViewById(R.id.root),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}

				} else if ("findexpert".equals(flowType)) { // 问你所想
					// Same popup build again, with ReplyEstimateClickListener for the findexpert
					// flow.
					ArrayList<EvaluationInfoData> evaluationInfoDatalist = (ArrayList<EvaluationInfoData>) msg.obj;
					eRedPopup = new EvaluationPopup(getContext());
					for (EvaluationInfoData evaluationInfoData : evaluationInfoDatalist) {
						eRedPopup.addItem(evaluationInfoData.getEvaluation_msg(),
								new ReplyEstimateClickListener(this, evaluationInfoData),
								"1".equals(evaluationInfoData.getIscanclick()));
					}
					if (eRedPopup != null && !eRedPopup.isShowing()) {
						eRedPopup.showAtLocation((View) ((Activity) getContext()).findViewById(R.id.root),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
				break;

			// Code 308 reports that the evaluation scores could not be loaded, using a fixed
			// message.
			case 308:
				StringUtils2.makeResultToast(getContext(), "获取评价分数失败", 17, 0, 0, 0).show();
				break;

			// Code 1000 puts the text in obj into the shared edit field, replacing what was there.
			case 1000:
				String inputData = (String) msg.obj;
				editText.setText(inputData);
				break;

			// Code 313 closes a findexpert item: it shows a toast, hides the view in obj and then
			// marks the cached list entry as closed.
			case 313:
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.findexpert_closed_success), 17,
						0, 0, 0).show();
				View optView2 = (View) msg.obj;
				optView2.setVisibility(View.GONE);
				// The cache key joins the tab activity's prefix, "_0" and the bound phone number,
				// so each account has its own cached list.
				String cacheKey2 = IMListFindExpertTabActivity.cacheKeyPrefix + "_0"
						+ AccountData.getInstance().getBindphonenumber();
				// A missing or unreadable cache gives null, and an empty list object is used
				// instead; that empty list holds no entry for listKey, so nothing is saved.
				ImlistFindExpertTabCacheListData cacheListData2 = (ImlistFindExpertTabCacheListData) StringUtils2
						.readObject(cacheKey2, MyApplication.getInstance());
				if (cacheListData2 == null) {
					cacheListData2 = new ImlistFindExpertTabCacheListData();
				}
				// listKey was stored by setupButtons. Nothing changes when the cached list has no
				// entry for it or the position found is negative.
				if (cacheListData2.isExistsConnectionsList(listKey)) {
					int pos = cacheListData2.getConnectionsList(listKey);
					if (pos >= 0) {
						// The old cache file is deleted before the updated object is saved under
						// the same key.
						StringUtils2.deleteFile(cacheKey2, MyApplication.getInstance());
						// Only the isClosed flag of the matching entry is set to 1; the other
						// entries are saved unchanged.
						cacheListData2.getConnectionsList().get(pos).isClosed = 1;
						StringUtils2.saveObject(cacheListData2, cacheKey2, MyApplication.getInstance());
					}
				}
				break;
			case 314:
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.findexpert_closed_fail), 17, 0,
						0, 0).show();
				break;

			// Code 315 hides the view in obj and then shows the toast that the question was
			// closed.
			case 315:
				View view = (View) msg.obj;
				view.setVisibility(View.GONE);
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.closed_question_success), 17, 0,
						0, 0).show();

				break;
			case 316:
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.closed_question_fail), 17, 0, 0,
						0).show();
				break;

			// On a successful forward, the view is hidden only if one was supplied; 317 is the
			// only success code here that checks obj for null.
			case 317:
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.forward_shortflow_success), 17,
						0, 0, 0).show();
				View optView4 = (View) msg.obj;
				if (optView4 != null)
					optView4.setVisibility(View.GONE);
				break;
			// For failure codes 318, 320 and 322, obj is a server error string rather than a view.
			case 318:
				showFailToast(IMMessageMoreBtnBar.this, msg, getResources().getString(R.string.forward_shortflow_fail));
				break;

			// Codes 319, 321, 323 and 325 each hide the view in obj and show their matching
			// success toast.
			case 319:
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.fallback_shortflow_success), 17,
						0, 0, 0).show();
				View optView3 = (View) msg.obj;
				optView3.setVisibility(View.GONE);
				break;
			case 320:
				showFailToast(IMMessageMoreBtnBar.this, msg,
						getResources().getString(R.string.fallback_shortflow_fail));
				break;

			case 321:
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.getback_shortflow_success), 17,
						0, 0, 0).show();
				View optView5 = (View) msg.obj;
				optView5.setVisibility(View.GONE);
				break;
			case 322:
				showFailToast(IMMessageMoreBtnBar.this, msg, getResources().getString(R.string.getback_shortflow_fail));
				break;

			case 323:
				View optView6 = (View) msg.obj;
				optView6.setVisibility(View.GONE);
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.getback_question_success), 17,
						0, 0, 0).show();
				break;
			case 324:
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.getback_question_fail), 17, 0,
						0, 0).show();
				break;
			case 325:
				// 受理问题
				View optView7 = (View) msg.obj;
				optView7.setVisibility(View.GONE);
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.receive_question_success), 17,
						0, 0, 0).show();
				break;
			case 326:
				StringUtils2.makeResultToast(getContext(), getResources().getString(R.string.receive_question_fail), 17, 0,
						0, 0).show();
				break;
			}
		}

	}

	// 失败时优先提示服务端返回的信息
	private static void showFailToast(IMMessageMoreBtnBar bar, Message msg, String defaultMsg) {
		// obj must be a String or null here. A null or empty message falls back to defaultMsg, so
		// the user always sees some text.
		String errorMsg = (String) msg.obj;
		if (StringUtils2.isNullOrEmpty(errorMsg)) {
			StringUtils2.makeResultToast(bar.getContext(), defaultMsg, 17, 0, 0, 0).show();
		} else {
			StringUtils2.makeResultToast(bar.getContext(), errorMsg, 17, 0, 0, 0).show();
		}
	}

	/*
	 * ===============================================================
	 * ===========================
	 * 
	 * 交互区域
	 */

	// 自定义位置对话框回调
	private LocationManager.LocationListener2 dialogCallback = new LocationSendCallback(this);

	/**
	 * Shows the shared action dialog with an input field. The sure button is bound to
	 * ResolveSubmitListener with the typed text, the action string and the view, and cancel closes
	 * the same dialog.
	 */
	public final void showInputDialog(final View view, final String action) {

		// All five dialogs below inflate this same layout and differ only in their hint, the tips
		// text and the listener classes bound to the two buttons.
		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.question_action_dialog_view, null);
		TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		TextView tv_tips = (TextView) dialogView.findViewById(R.id.question_banjie_tips);
		final EditText et_input = (EditText) dialogView.findViewById(R.id.et_question_input);

		// The tips string is rendered as HTML, so markup in the resource shows as formatting.
		tv_tips.setText(Html.fromHtml(getResources().getString(R.string.smssdk_make_sure_input_advice)));

		// Each call builds a new dialog; the listeners get this instance so they can close it.
		final CenteredProgressDialog alert = new CenteredProgressDialog(getContext(), R.style.CustomProgressDialog);
		// The dialog is shown before its listeners are attached, both within this one call on the
		// UI thread.
		alert.showCentered(dialogView, 0, 0, 0, false);
		tv_sure.setOnClickListener(new ResolveSubmitListener(this, et_input, action, view, alert));

		tv_cancel.setOnClickListener(new DismissOnClickListener3(this, alert));
	}

	/**
	 * Same dialog as showInputDialog but with no target view. Confirm goes to
	 * SendTextClickListener with the input field.
	 */
	public final void showConfirmDialog() {

		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.question_action_dialog_view, null);
		TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		TextView tv_tips = (TextView) dialogView.findViewById(R.id.question_banjie_tips);
		final EditText et_input = (EditText) dialogView.findViewById(R.id.et_question_input);

		tv_tips.setText(Html.fromHtml(getResources().getString(R.string.smssdk_make_sure_input_advice)));

		final CenteredProgressDialog alert = new CenteredProgressDialog(getContext(), R.style.CustomProgressDialog);
		alert.showCentered(dialogView, 0, 0, 0, false);

		tv_sure.setOnClickListener(new SendTextClickListener(this, et_input, alert));

		tv_cancel.setOnClickListener(new CloseDialogClickListener(this, alert));
	}

	/**
	 * Same dialog layout; the confirm listener also receives the view passed in, so the result can
	 * act on it.
	 */
	public final void showCancelDialog(final View view) {

		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.question_action_dialog_view, null);
		TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		TextView tv_tips = (TextView) dialogView.findViewById(R.id.question_banjie_tips);
		final EditText et_input = (EditText) dialogView.findViewById(R.id.et_question_input);

		tv_tips.setText(Html.fromHtml(getResources().getString(R.string.smssdk_make_sure_input_advice)));

		final CenteredProgressDialog alert = new CenteredProgressDialog(getContext(), R.style.CustomProgressDialog);
		alert.showCentered(dialogView, 0, 0, 0, false);

		tv_sure.setOnClickListener(new SendSuggestionClickListener(this, et_input, view, alert));

		tv_cancel.setOnClickListener(new HideDialogClickListener(this, alert));
	}
	
	/**
	 * Same dialog with a preset hint asking the user to confirm withdrawing a question that needs
	 * no handling. Confirm goes to QuestionReplyClickListener.
	 */
	public final void showNoActionDialog(final View view){
		View dialogView = LayoutInflater.from(getContext()).inflate(
				R.layout.question_action_dialog_view, null);
		TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		TextView tv_tips = (TextView) dialogView
				.findViewById(R.id.question_banjie_tips);
		final EditText et_input = (EditText) dialogView
				.findViewById(R.id.et_question_input);

		et_input.setHint("该问题无需处理，请确认并撤单。");
		tv_tips.setText(Html.fromHtml(getResources().getString(
				R.string.smssdk_make_sure_input_advice)));

		final CenteredProgressDialog alert = new CenteredProgressDialog(
				getContext(), R.style.CustomProgressDialog);
		alert.showCentered(dialogView, 0, 0, 0, false);

		tv_sure.setOnClickListener(new QuestionReplyClickListener(this, et_input, view, alert));

		tv_cancel.setOnClickListener(new DismissClickListener4(this, alert));
	}
	
	/**
	 * Yes/no dialog for withdrawing an order: the input field is hidden and only the question text
	 * remains.
	 */
	public final void showRefundDialog(final View view){

		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.question_action_dialog_view, null);
		TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		TextView tv_tips = (TextView) dialogView.findViewById(R.id.question_banjie_tips);
		final EditText et_input = (EditText) dialogView.findViewById(R.id.et_question_input);

		et_input.setVisibility(View.GONE);
		tv_tips.setText(Html.fromHtml("您确定要退单?"));

		final CenteredProgressDialog alert = new CenteredProgressDialog(getContext(), R.style.CustomProgressDialog);
		alert.showCentered(dialogView, 0, 0, 0, false);

		// Confirm receives the clicked view but no typed text, since the input field is hidden.
		tv_sure.setOnClickListener(new SendQuickReplyClickListener(this, view, alert));

		tv_cancel.setOnClickListener(new CancelClickListener3(this, alert));
	
	}
	
	// 发起任务处理 --- 短流程 ---- 长流程
		public static void requestHandleTask(final IMMessageMoreBtnBar bar, final String threadId, final String whosetuser) {
			// Each request below follows one pattern: build a MusicTaskQueue with the bar's
			// context and a callback, then submit the arguments. Any exception thrown while doing
			// so is caught, and the caller gets no return value to show it.
			try {
				// The local variable shares its name with the class; later calls on it resolve to
				// the instance.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new ListResultCallback(bar)); // 受理接口
				MusicTaskQueue.submitMarkPair(threadId, whosetuser);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		// 短流程转发下一节点 (spInfoTurnNext): reported as 转发流程成功/失败
		public static void requestCloseThread(final IMMessageMoreBtnBar bar, final String threadId, final View view) {
			try {
				// The callback gets the view to act on, but the submit call sends only the
				// threadId.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new StateUpdateCallback(bar, view));
				MusicTaskQueue.submitUnmark(threadId);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		// 发起可重新受理的会话  ----短流程 长流程都可以
		public static void requestReopenThread(final IMMessageMoreBtnBar bar, final String threadId, final String whosetuser, final View view) {
			try {
				// whosetuser goes both to the callback and to the submitted pair.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new ActionResultCallback(bar, view, whosetuser)); // 可重新受理接口
				MusicTaskQueue.submitUnmarkPair(threadId, whosetuser);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		// 发起转发  ----- 短流程 - 长流程 
		public static void requestForwardThread(final IMMessageMoreBtnBar bar, final String threadId, final String fromphone, final String operateid, final String opeartename, final String toseatName, final View view) {
			try {
				// The callback keeps fromphone and the view. The five values are submitted in this
				// order: threadId, fromphone, operateid, opeartename, toseatName.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new ActionStateCallback(bar, view, fromphone)); // 转发接口
				MusicTaskQueue.submitFive(threadId, fromphone, operateid, opeartename, toseatName);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		// 发起回退 ------ 短流程 - 长流程
		public static void requestFallbackThread(final IMMessageMoreBtnBar bar, final String threadId, final String fromphone, final String operateid, final String opeartename, final View view) {
			try {
				// Like forwarding, but without a target seat name: four values go through
				// submitFour.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new OperationStateCallback(bar, view, fromphone)); // 回退闪点接口
				MusicTaskQueue.submitFour(threadId, fromphone, operateid, opeartename);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		// 发起重新受理 --- 短流程 ------ 长流程
		public static void requestGetBackThread(final IMMessageMoreBtnBar bar, final String threadId, final String fromphone, final String operateid, final View view) {
			try {
				// The callback holds threadId, fromphone and the view; only threadId, fromphone
				// and operateid are sent.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new ThreadUpdateCallback(bar, threadId, fromphone, view)); // 重新受理接口
				MusicTaskQueue.submitSaveThree(threadId, fromphone, operateid); 
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		// 发起提醒 --- 短流程 长流程
		public static void requestReminder(final IMMessageMoreBtnBar bar, final String threadId, final String bindPhone, final View view, final String threadUserName, final String threadUserId, final String seatName) {
			try {
				// Uses the same five-argument submit as forwarding, with the bound phone and the
				// thread user's name, id and seat in those positions.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new ThreadUpdateRefreshCallback(bar, threadId, view, bindPhone)); // 提醒接口
				MusicTaskQueue.submitFive(threadId, bindPhone, threadUserName, threadUserId, seatName);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		// 提交评论
		public static void requestSubmitEvaluation(final IMMessageMoreBtnBar bar, final String threadId, final String otherId, final String contactRole, final String category, final String evaluation_remark, final String easparam) {
			try {
				// The result goes to BtnBarResultHandler with only the bar, so no view is hidden
				// on completion.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new BtnBarResultHandler(bar));
				MusicTaskQueue.submitSix(threadId, otherId, contactRole, category, evaluation_remark, easparam);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		// 评价成功后更新会话状态
		private static void requestUpdateEvaluatedState(final IMMessageMoreBtnBar bar, final String bindPhone, final String threadId, final String state) {
			// Called from message 304 after a successful evaluation. NoOpBtnBarResultHandler
			// receives the result, and the trailing false is passed through with the state.
			try {
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new NoOpBtnBarResultHandler(bar));
				MusicTaskQueue.submitThreeWithFlag(bindPhone, threadId, state, false);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		// 评价点击
		public static void requestEvaluateScore(final IMMessageMoreBtnBar bar, final String hotlineid, final String fromphone, final String category, final String seatName, final String evaluation_remark) {
			try {
				// The callback is built with only the bar.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new MoreBarListCallback(bar));
				MusicTaskQueue.submitUpdateFive(hotlineid, fromphone, category, seatName, evaluation_remark);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

	//回退报障平台问题
		public static void requestOperateQuestion(final IMMessageMoreBtnBar bar,final String threadId, final String whosetuser, final View view) {
			try {
				// The callback gets threadId and the view; the submitted pair is threadId and
				// whosetuser.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new ThreadStateUpdateCallback(bar, threadId, view));
				MusicTaskQueue.submitReplacePair(threadId, whosetuser);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	  //问题搜索结款
		public static void requestCloseQuestion(final IMMessageMoreBtnBar bar,final String questionId, final String whosetuser, final View view) {
			try {
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(), new ReplyResultCallback2(bar, view));
				// questionId is already a String, so String.valueOf just passes it through unless
				// it is null, which becomes "null".
				MusicTaskQueue.submitPair(String.valueOf(questionId), whosetuser);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
       //问题搜索派单
		public static void requestAssignQuestion(final IMMessageMoreBtnBar bar,final String questionId, final String question_content, final String whosetuser, final View view) {
			try {
				// The question content travels with the id and user. The callback gets the view to
				// act on.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue(bar.getContext(),new RecallResultCallback(bar, view));
				MusicTaskQueue.submitUpdateThree(String.valueOf(questionId), question_content, whosetuser);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
       //问题搜索受理
		public static void requestReceiveQuestion(final IMMessageMoreBtnBar bar,final String questionId, final String question_content, final String whosetuser, final String acceptflag,
				final String reason, final String questionTo,final String mobiles, final View view, final String slaExceedAcceptFlag) {
			try {
				// The context is cast to Activity here, so calling this from a bar whose context
				// is not an Activity throws and the catch below swallows it.
				MusicTaskQueue MusicTaskQueue = new MusicTaskQueue((Activity) bar.getContext(), new ForwardResultCallback(bar, view));
				// Eight values are submitted in parameter order; slaExceedAcceptFlag comes last
				// even though reason, questionTo and mobiles come before it.
				MusicTaskQueue.submitEight(String.valueOf(questionId), question_content, whosetuser, acceptflag, reason, questionTo, mobiles, slaExceedAcceptFlag);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
		
		/**
		 * Static accessors let the listener and callback classes reach private state. This pair
		 * and getQuestionData both return the same field.
		 */
		public static QueryQuestionData getQueryQuestionData(IMMessageMoreBtnBar b) {
			return b.queryQuestionData;
		}

		/**
		 * Reads the popup built by message 307. It is null until that message has been handled
		 * once.
		 */
		public static EvaluationPopup getERedPopup(IMMessageMoreBtnBar b) {
			return b.eRedPopup;
		}

		/**
		 * Replaces the stored popup. The setEvaluationPopup pair below writes the same field.
		 */
		public static void setERedPopup(IMMessageMoreBtnBar b,EvaluationPopup e) {
			b.eRedPopup =e;
		}

		public static QueryQuestionData getQuestionData(IMMessageMoreBtnBar b) {
			return b.queryQuestionData;
		}

		public static EvaluationPopup getEvaluationPopup(IMMessageMoreBtnBar b) {
			return b.eRedPopup;
		}

		public static void setEvaluationPopup(IMMessageMoreBtnBar b, EvaluationPopup e) {
			b.eRedPopup = e;
		}

		/**
		 * Returns the group id from the last setupButtons call: empty before it, and possibly
		 * "-999".
		 */
		public static String getGroupId(IMMessageMoreBtnBar b) {
			return b.groupId;
		}

		/**
		 * Gives the location callback created with this bar to code that starts a location
		 * request.
		 */
		public static LocationManager.LocationListener2 getDialogCallback(IMMessageMoreBtnBar b) {
			return b.dialogCallback;
		}

}
