/*
 * Composes a text to contacts picked earlier. onCreate turns each entry of SelectionManager's name
 * map into a removable bubble and joins the accounts into selectedAccounts, and the selection
 * listener enables Send only while that string is not empty. On Send each account is checked with
 * ImRegistrationChecker: registered ones get a P2P chat message at once, and the others get a
 * dialog whose answer reaches handleSendChoice. SMS sending runs on its own thread and reports
 * failure through the handler. The static accessors let other classes read and replace this state.
 */
package com.ralreno.oncon.app.im.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.ui.common.ContactBubbleView;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.util.Map;

import unnamed.ContactBubbleRemovalListener;
import unnamed.ImManager;
import unnamed.ImRegistrationChecker;
import unnamed.SelectionManager;
import unnamed.SendCancelClickListener;
import unnamed.SendConfirmClickListener;
import unnamed.SmsSendTask;

/**
 * 新消息: 发给选中的联系人, 有即时消息账号的发即时消息, 其余问过后发短信
 */
public class IMNewMessageActivity extends BaseActivity {

	public interface SelectionListener {
		void onSelectionChanged(String accounts);
	}

	private LinearLayout bubbleContainer;
	private EditText input;
	/**
	 * Comma-separated accounts in the map's iteration order, e.g. keys a and b give a,b; onClick
	 * splits it on commas.
	 */
	private StringBuffer selectedAccounts = new StringBuffer();
	private Handler handler = new SmsHandler();
	private SelectionListener selectionListener = new SelectionListener() {
		public void onSelectionChanged(String accounts) {
			findViewById(R.id.im_new_message_send).setEnabled(accounts.length() > 0);
		}
	};

	public static Handler getHandler(IMNewMessageActivity activity) {
		return activity.handler;
	}

	public static LinearLayout getBubbleContainer(IMNewMessageActivity activity) {
		return activity.bubbleContainer;
	}

	public static StringBuffer getSelectedAccounts(IMNewMessageActivity activity) {
		return activity.selectedAccounts;
	}

	public static void setSelectedAccounts(IMNewMessageActivity activity, StringBuffer accounts) {
		activity.selectedAccounts = accounts;
	}

	public static SelectionListener getSelectionListener(IMNewMessageActivity activity) {
		return activity.selectionListener;
	}

	/**
	 * The answer to "send an SMS instead?": true sends the text as an SMS.
	 */
	public static void handleSendChoice(IMNewMessageActivity activity, String phoneNumber, boolean send) {
		// The text is read from the input when the answer arrives, not when Send was pressed, so
		// edits made while the dialog is open are what gets sent; a false answer does nothing.
		if (send) {
			new Thread(new SmsSendTask(activity, SmsManager.getDefault(), phoneNumber,
					activity.input.getText().toString())).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_new_message);
		bubbleContainer = (LinearLayout) findViewById(R.id.im_new_message_bubbles);
		input = (EditText) findViewById(R.id.im_new_message_input);
		findViewById(R.id.im_new_message_send).setOnClickListener(this);
		for (Map.Entry<String, String> e : SelectionManager.getInstance().getNameMap().entrySet()) {
			ContactBubbleView bubble = new ContactBubbleView(this);
			bubble.addBubble(e.getKey(), e.getValue());
			bubble.setListener(new ContactBubbleRemovalListener(this, bubble));
			bubbleContainer.addView(bubble);
			// The comma goes before every account but the first, so the string never starts or
			// ends with one.
			if (selectedAccounts.length() > 0) {
				selectedAccounts.append(",");
			}
			selectedAccounts.append(e.getKey());
		}
		// Called once after the loop so the Send button matches the initial selection, and is
		// disabled when the map is empty.
		selectionListener.onSelectionChanged(selectedAccounts.toString());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_new_message_send && input.getText().length() > 0) {
			ImRegistrationChecker checker = new ImRegistrationChecker(this, AccountData.getInstance().getUsername());
			// Each account is handled on its own, so several unregistered accounts open several
			// dialogs, one on top of another.
			for (String account : selectedAccounts.toString().split(",")) {
				if (ImRegistrationChecker.REGISTERED.equals(checker.queryRegStatus(account))) {
					ImManager.getInstance().connection.getChatManager().createChat(account)
							.sendTextMessage(input.getText().toString(), SIXmppThreadInfo.Type.P2P);
				} else {
					new AlertDialog.Builder(this).setMessage(getString(R.string.im_send_sms_ask, account))
							.setPositiveButton(R.string.send, new SendConfirmClickListener(this, account))
							.setNegativeButton(R.string.cancel, new SendCancelClickListener(this, account)).show();
				}
			}
		}
		// Runs for every click, including Send, after the sending work above.
		super.onClick(v);
	}

	final class SmsHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Any message shows the failure toast, and its what and arguments are not read; the
			// handler was created with the activity, so it runs on the main thread where a toast
			// can be shown.
			showToast(R.string.send_sms_fail);
		}
	}
}
