/*
 * Builds the main screen from four parallel arrays that give each tab its tag, started activity,
 * label and icon, then selects the tab named by the "menu_tag" extra, both on create and on every
 * later intent. onCreate also submits three strings, the username twice, to a MusicTaskQueue with
 * a PersonalDataCallback2, and calls preloadData(1) to start attempt one on a background thread.
 * TabMainHandler takes messages on the main thread: what 5 copies personalData's roles into
 * AccountData, and what 6 shows a failure toast.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.PersonalData;
import com.ralreno.yiwen_expert.R;

import unnamed.MusicTaskQueue;
import unnamed.PersonalDataCallback2;
import unnamed.TabChangeResetListener;
import unnamed.TabMainRetryRunnable;

/**
 * 主界面：消息、找专家、问题、短流程、发起流程、更多六个标签，intent的"menu_tag"选中其一
 */
public class TabMainActivity extends TabBaseActivity {

	/** 标签的menu_tag */
	private static final String[] TAGS = { "AA", "AB", "AC", "AD", "AF", "AE" };
	/** 各标签的界面，按类名启动 */
	private static final String[] TAB_CLASSES = {
			"com.ralreno.oncon.app.im.ui.IMListActivity",
			"com.ralreno.oncon.activity.MainFindActivity",
			"com.ralreno.oncon.activity.IMListQuestionTabActivity",
			"com.ralreno.oncon.activity.ShortFlowTabActivity",
			"com.ralreno.oncon.activity.ShortFlowIndexActivity",
			"com.ralreno.oncon.activity.MoreActivity" };
	/**
	 * NAMES and ICONS are read in onCreate with the same index as TAGS and TAB_CLASSES, so all
	 * four arrays must keep the same length and order. The loop runs to TAGS.length, so a shorter
	 * array throws.
	 */
	private static final int[] NAMES = { R.string.tab_message, R.string.tab_find_expert, R.string.tab_question,
			R.string.tab_short_flow, R.string.tab_new_flow, R.string.tab_more };
	/**
	 * The icons follow tab order, not the drawable numbering: the fifth tab uses tab6 and the
	 * sixth uses tab5, matching the "AF" and "AE" tags.
	 */
	private static final int[] ICONS = { R.drawable.home_radio_button_tab1, R.drawable.home_radio_button_tab2,
			R.drawable.home_radio_button_tab3, R.drawable.home_radio_button_tab4, R.drawable.home_radio_button_tab6,
			R.drawable.home_radio_button_tab5 };

	/** 登录账号的个人信息 */
	public PersonalData personalData;

	/**
	 * The handler is created with the activity, so with no Looper given it binds to the main
	 * thread's. getHandler hands it to code outside the class.
	 */
	private Handler handler = new TabMainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_main);
		TabHost tabHost = getTabHost();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < TAGS.length; i++) {
			View indicator = inflater.inflate(R.layout.tab_main_indicator, null);
			((ImageView) indicator.findViewById(R.id.tab_iv)).setImageResource(ICONS[i]);
			((TextView) indicator.findViewById(R.id.tab_tv)).setText(NAMES[i]);
			// Each tab starts an activity by class name, so a name that does not resolve is only
			// noticed when that tab's content is created.
			Intent content = new Intent().setClassName(this, TAB_CLASSES[i]);
			tabHost.addTab(tabHost.newTabSpec(TAGS[i]).setIndicator(indicator).setContent(content));
		}
		// The listener is set after all tabs are added, so building them fires no change. Moving
		// to a tab other than the first in selectTab does fire it.
		tabHost.setOnTabChangedListener(new TabChangeResetListener(this));
		selectTab(getIntent());
		// Any exception from the account lookup or the submit is caught so the screen still opens,
		// and preloadData below runs either way.
		try {
			String username = AccountData.getInstance().getUsername();
			new MusicTaskQueue(this, new PersonalDataCallback2(this)).submitThreeStrings("778886", username, username);
		} catch (Exception e) {
			e.getStackTrace();
		}
		preloadData(1);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		selectTab(intent);
	}

	private void selectTab(Intent intent) {
		// When the intent or its "menu_tag" extra is absent, the current tab stays as it is.
		String tag = intent == null ? null : intent.getStringExtra("menu_tag");
		if (tag != null) {
			getTabHost().setCurrentTabByTag(tag);
		}
	}

	public static Handler getHandler(TabMainActivity activity) {
		return activity.handler;
	}

	/**
	 * 取登录票据，失败时再试，第position次起最多到第6次
	 */
	public final void preloadData(int position) {
		// Every call starts a new thread, and position is passed on to TabMainRetryRunnable as the
		// attempt number.
		new Thread(new TabMainRetryRunnable(this, position)).start();
	}

	static final class TabMainHandler extends Handler {
		private TabMainActivity activity;

		TabMainHandler(TabMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Any other value of what only reaches the base Handler.
			switch (msg.what) {
			case 5:// 个人信息已取到
				// If personalData or its rolesList is null, AccountData's role list is left
				// unchanged.
				if (activity.personalData != null && activity.personalData.rolesList != null) {
					AccountData.getInstance().setRoleList(activity.personalData.rolesList);
				}
				break;
			case 6:
				activity.showNoChangeToast(R.string.loding_nickname_fail);
				break;
			}
			super.handleMessage(msg);
		}
	}
}
