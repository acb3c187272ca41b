/*
 * Status line under a sent chat message, built from an icon and a memo text. A Handler turns a
 * message's send status, on what code 0, into memo text and color: sent and read use the im_send
 * color, an error shows the undelivered text in red, and arrived shows either the to-server text
 * or an unread count. openReadList opens the read list screen for a message and waits for a
 * result.
 */
package com.ralreno.oncon.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageReadListActivity;
import com.ralreno.yiwen_expert.R;

import unnamed.SendStatusClickListener;
import unnamed.SendStatusNoOpListener;

/**
 * 消息发送状态
 */
public class MsgSendStatusView extends LinearLayout {


	private TextView memoView;
	private ImageView iconView;

	public MsgSendStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new StatusHandler();
		initViews();
	}

	@SuppressLint("NewApi") public MsgSendStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		new StatusHandler();
		initViews();
	}

	/**
	 * The views are looked up after inflating into this layout, and the handler updates them
	 * later.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.message_sendstatus, this);

		memoView = (TextView)findViewById(R.id.memo);
		iconView = (ImageView)findViewById(R.id.icon);
	}

	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that constructs the
	 * view.
	 */
	@SuppressLint("HandlerLeak") final class StatusHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
				iconView.setVisibility(GONE);
				switch (((SIXmppMessage)null).getStatus()) {
					case STATUS_SENT:
					memoView.setText(R.string.send);
					memoView.setTextColor(getContext().getResources().getColor(R.color.im_send));
					break;
					case STATUS_READED:
					memoView.setText(R.string.msg_sendstatus_readed);
					memoView.setTextColor(getContext().getResources().getColor(R.color.im_send));

					if (!TextUtils.isEmpty(null)) {
						iconView.setVisibility(VISIBLE);
						setOnClickListener(new SendStatusClickListener(MsgSendStatusView.this));
					}
					break;
					case STATUS_ERROR:
					memoView.setText(R.string.im_unarrived);
					memoView.setTextColor(Color.RED);
					break;
					case STATUS_ARRIVED:
					if (TextUtils.isEmpty(null)) {
						memoView.setText(R.string.msg_sendstatus_toserver);
						memoView.setTextColor(getContext().getResources().getColor(R.color.im_send));
					} else {
						memoView.setTextColor(getContext().getResources().getColor(R.color.im_send));

						SIXmppMessage sendmessage = null;
						// The count is shown only when it is non-empty and not "0"; otherwise the
						// partly unread text appears.
						if (!TextUtils.isEmpty(sendmessage.noread_count)
								&& !sendmessage.noread_count.equals("0")) {
							memoView.setText(getContext().getString(R.string.msg_sendstatus_noread,
									sendmessage.noread_count));
							memoView.setTextColor(getContext().getResources().getColor(
									R.color.im_send));
						} else {
							memoView.setText(R.string.msg_sendstatus_partnoread);
						}
						iconView.setVisibility(GONE);
						setOnClickListener(new SendStatusNoOpListener(MsgSendStatusView.this));
					}

					break;
					default:
					break;
				}
				break;
				default:
				break;
			}
		}
	}

	/**
	 * The owner's context is cast to Activity for startActivityForResult, so the view must sit in
	 * an Activity, which gets the result under messageDetailRequestCode.
	 */
	public static void openReadList(MsgSendStatusView owner) {

		Intent intent = new Intent(owner.getContext(), IMMessageReadListActivity.class);
		intent.putExtra("onconid", (String)null);
		intent.putExtra("msgId", ((SIXmppMessage)null).getId());
		((Activity)owner.getContext()).startActivityForResult(intent, IMGroupMessageListActivity.messageDetailRequestCode);
	}
}
