/*
 * Invite screen in which mobileList drives both the bubbles in membersLayout and the comma-joined
 * recipients line, and only addMobiles adds to it. The message starts from a template cached in
 * SharedPreferences under a key tied to the bound phone number. When there is no fresh cached
 * copy, it starts from a built-in string while a new template is fetched through
 * ProgressTaskRunner and SMSTemplateCallback. The static accessors expose the layout, list, input
 * bar and template so that helper classes handed this activity can reach them.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.app.contactchoose.ContactChooseActivity;
import com.ralreno.oncon.app.im.ui.common.ContactBubbleView;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiResult;
import unnamed.ContactApi;
import unnamed.ProgressTaskRunner;
import unnamed.SMSInviteBubbleRemoveListener;
import unnamed.SMSTemplateCallback;
import unnamed.SmsInviteManager;

/**
 * Invites contacts by SMS: the numbers given in the "mobile" extra (comma-joined) show as
 * bubbles, the server's invite text (kept for a day) fills the message, and send texts it to
 * every number left.
 */
public class SMSInviteActivity extends BaseActivity {

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long TEMPLATE_MAX_AGE = 24L * 60 * 60 * 1000;
	/**
	 * Request code for the contact chooser, checked in onActivityResult.
	 */
	private static final int CHOOSE_CONTACTS = 1;

	/** The recipients line and the message of the invite. */
	public static final class InputBar {
		private final TextView recipients;
		private final EditText message;

		InputBar(TextView recipients, EditText message) {
			this.recipients = recipients;
			this.message = message;
		}

		public void setRecipients(String numbers) {
			recipients.setText(numbers);
		}

		public void setMessageText(String text) {
			message.setText(text);
		}

		/**
		 * Same effect as setMessageText: both replace the message text.
		 */
		public void setText(String text) {
			message.setText(text);
		}
	}

	private LinearLayout membersLayout;
	private InputBar inputBar;
	/**
	 * Holds each number once, in the order added, and each entry gets one bubble when it is added.
	 */
	private final ArrayList<String> mobileList = new ArrayList<String>();
	/**
	 * Starts empty; onCreate sets it to the cached or the built-in text.
	 */
	private String smsTemplate = "";

	public static InputBar getInputBar(SMSInviteActivity activity) {
		return activity.inputBar;
	}

	public static LinearLayout getMembersLayout(SMSInviteActivity activity) {
		return activity.membersLayout;
	}

	public static ArrayList<String> getMobileList(SMSInviteActivity activity) {
		return activity.mobileList;
	}

	public static String getSmsTemplate(SMSInviteActivity activity) {
		return activity.smsTemplate;
	}

	public static void setSmsTemplate(SMSInviteActivity activity, String template) {
		activity.smsTemplate = template;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_invite);
		membersLayout = (LinearLayout) findViewById(R.id.sms_invite_members);
		inputBar = new InputBar((TextView) findViewById(R.id.sms_invite_to), (EditText) findViewById(R.id.sms_invite_text));
		findViewById(R.id.sms_invite_send).setOnClickListener(this);

		findViewById(R.id.sms_choose_contacts).setOnClickListener(this);

		String mobiles = getIntent().getStringExtra("mobile");
		if (!TextUtils.isEmpty(mobiles)) {
			// A string such as "138,139" becomes two recipients; empty pieces from ",," are
			// skipped by addMobiles.
			addMobiles(Arrays.asList(mobiles.split(",")));
		}

		String key = AccountData.getInstance().getBindphonenumber() + ":smsInviteTemplate";
		android.content.SharedPreferences prefs = MyApplication.getInstance().settings.preferences;
		// The save time is stored under the same key plus "Time". With no time saved it reads as
		// 0, so the cached text counts as older than a day and a new one is fetched.
		String cached = prefs.getString(key, "");
		long time = prefs.getLong(key + "Time", 0);
		// Example: a template saved 23 hours ago is used as is; at 25 hours the built-in text
		// shows and the server is asked again.
		if (!TextUtils.isEmpty(cached) && System.currentTimeMillis() - time < TEMPLATE_MAX_AGE) {
			smsTemplate = cached;
			inputBar.setMessageText(cached);
		} else {
			// The built-in text is shown at once, so the message has text while the fetch runs.
			smsTemplate = getString(R.string.group_invite_sms_content);
			inputBar.setMessageText(smsTemplate);
			new ProgressTaskRunner(this, new SMSTemplateCallback(this)).execute(new ProgressTaskRunner.BackgroundTask() {
				@Override
				public ApiResult call() {
					return new ContactApi(SMSInviteActivity.this)
							.getAppTemplateInfo(MyApplication.getInstance().settings.getEnterCode(), 1);
				}
			});
		}
	}

	/** Shows each new number as a bubble among the recipients. */
	private void addMobiles(List<String> mobiles) {
		for (String mobile : mobiles) {
			// Empty strings and numbers already listed are skipped, so a repeated number never
			// gets a second bubble.
			if (mobile.length() > 0 && !mobileList.contains(mobile)) {
				mobileList.add(mobile);
				ContactBubbleView bubble = new ContactBubbleView(this);
				bubble.addBubble(mobile, mobile);
				bubble.setListener(new SMSInviteBubbleRemoveListener(this, bubble));
				membersLayout.addView(bubble);
			}
		}
		// The recipients line is rebuilt from the whole list on every call, even when nothing was
		// added.
		inputBar.setRecipients(TextUtils.join(",", mobileList));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chooser hands back the mobiles picked, the recipients it was given among them.
		if (requestCode == CHOOSE_CONTACTS && resultCode == RESULT_OK && data != null) {
			// Numbers already in mobileList are skipped by addMobiles, so only newly picked ones
			// get bubbles.
			addMobiles((ArrayList<String>) data.getSerializableExtra("members"));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sms_choose_contacts) {
			startActivityForResult(new Intent(this, ContactChooseActivity.class).putExtra("members", mobileList),
					CHOOSE_CONTACTS);
			return;
		}
		if (v.getId() == R.id.sms_invite_send) {
			String text = inputBar.message.getText().toString();
			// Sending needs at least one recipient and some message text; otherwise the click does
			// nothing and shows nothing.
			if (mobileList.size() > 0 && text.length() > 0) {
				SmsInviteManager manager = new SmsInviteManager(this);
				// The callback is set before sendSms is called.
				manager.callback = new SmsInviteManager.InviteCallback(this);
				manager.sendSms(mobileList, text);
			}
			return;
		}
		// Clicks on any other view go to BaseActivity's handling.
		super.onClick(v);
	}
}
