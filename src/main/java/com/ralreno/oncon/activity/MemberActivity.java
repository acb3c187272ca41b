/*
 * Shows the members of one department in a list. The enterprise code and department id come from
 * the launching intent's extras and are used to read members from the local member store. Tapping
 * a member records it as a recent contact and opens a detail screen, passing the member as a
 * serializable extra. The title's right button looks up the group room linked to the parent
 * department. If that group exists, its message list opens; if the room id is known but the group
 * does not exist, an add-room dialog opens; if there is no room id, a remote update request is
 * sent. MessageHandler, reached through getHandler, reacts to message 0 (a room id) in the same
 * way and to message 1 with a toast.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.db.DepRoomRelationHelper;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.MessageSessionManager;
import unnamed.OnSendListener;
import unnamed.RecentContactManager;
import unnamed.ExpertRemoteService;
import unnamed.AddRoomDialog;
import unnamed.SearchResultAdapter;
import unnamed.StringUtils2;

public class MemberActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private TitleView titleView;

	private DepRoomRelationHelper depRelationHelper;
	/**
	 * 企业的成员
	 */
	private ArrayList<MemberData> members;
	/**
	 * Starts as "0", the top-department value, and onCreate replaces it from the "parent" extra. A
	 * missing extra leaves null, which is not "0", so the right button is shown.
	 */
	private String parentDepId = "0";

	private MemberHelper memberHelper;

	private ListView listView;
	private RecentContactManager memberClickHelper;

	private String depEnterCode = "";

	private String depName = "";

	/**
	 * Created together with the activity, so the no-argument Handler constructor binds it to the
	 * looper of the thread that builds the activity.
	 */
	private MessageHandler handler22 = new MessageHandler();

	/**
	 * Returns null if called before onCreate has run.
	 */
	public static DepRoomRelationHelper getDepRelationHelper(
			MemberActivity activity) {
		return activity.depRelationHelper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		listView = (ListView) findViewById(R.id.mem_listview);
		listView.setOnItemClickListener(this);
		titleView = (TitleView) findViewById(R.id.member_title);
		titleView.setRightVisible(false);
		depRelationHelper = new DepRoomRelationHelper(AccountData.getInstance()
				.getUsername());
		memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
		memberClickHelper = new RecentContactManager(this);
		// get info from parent
		Bundle b = getIntent().getExtras();
		// getExtras must return a bundle here; launching without extras throws a
		// NullPointerException.
		depEnterCode = b.getString("dep_enter_code");
		String depId = b.getString("dep_dep_id");
		parentDepId = b.getString("parent");
		depName = b.getString("dep_name");
		if (!StringUtils2.isNullOrEmpty(depName)) {
			titleView.setTitle(depName);
		}
		// If this returns null, no adapter is set and the list stays empty, so onItemClick cannot
		// run against a null list.
		members = memberHelper.findAll(depEnterCode, depId);
		if (members != null) {
			listView.setAdapter(new SearchResultAdapter(this, members));
		}
		// only can see the circle if we are not the top department
		if (!"0".equals(parentDepId)) {
			titleView.setRightVisible(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			finish();
			break;
		case R.id.common_title_TV_right:
			// The lookup uses the parent department id, not this department's own id.
			String roomId = depRelationHelper.getRoomIdByDepId(
					parentDepId, depEnterCode);
			if (!StringUtils2.isNullOrEmpty(roomId)) {
				if (MessageSessionManager.getInstance().isGroupExists(roomId)) {
					Intent intent = new Intent(MemberActivity.this,
							IMGroupMessageListActivity.class);
					intent.putExtra("data", roomId);
					startActivity(intent);
				} else {
					new AddRoomDialog(MemberActivity.this, this
							.getResources().getString(R.string.no_exit_room),
							0,
							R.style.CircleSpaceDialog, roomId,
							AccountData.getInstance().getBindphonenumber())
							.show();
				}
			} else {
				// With no room recorded, the update is sent with the literal "0" and the parent
				// id. Any exception is caught, so a failed call leaves the screen unchanged.
				String entercode = depEnterCode;
				String depId = parentDepId;
				try {
					new ExpertRemoteService(MemberActivity.this,
							new OnSendListener(MemberActivity.this, entercode))
							.updateFourFields(entercode, AccountData.getInstance()
									.getBindphonenumber(),
							"0",
							depId);
				} catch (Exception e) {
					e.getStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight into members because the adapter was built from this same
		// list.
		MemberData data = members.get(position);
		memberClickHelper.recordCurrent(data.getEnter_code(),
				data.getEmpid());
		Intent intent = new Intent(MemberActivity.this,
				ContactDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("memberToDetail", data);
		intent.putExtras(b);
		startActivity(intent);
	}

	public static MessageHandler getHandler(MemberActivity memberActivity) {
		return memberActivity.handler22;
	}

	public final class MessageHandler extends Handler {
		private MemberActivity activity = MemberActivity.this;

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			// obj must be a String room id. A non-empty id takes the same branches as the title
			// button; a null or empty id shows dialog mode 1 with the no-circle text instead.
			case 0:
				String roomId = (String) msg.obj;
				if (!StringUtils2.isNullOrEmpty(roomId)) {
					if (MessageSessionManager.getInstance().isGroupExists(roomId)) {
						Intent intent = new Intent(
								activity,
								IMGroupMessageListActivity.class);
						intent.putExtra("data", roomId);
						activity.startActivity(intent);
					} else {
						new AddRoomDialog(activity, activity
								.getResources().getString(R.string.no_exit_room),
								0,
								R.style.CircleSpaceDialog, roomId,
								AccountData.getInstance().getBindphonenumber()).show();
					}
				} else {
					new AddRoomDialog(activity, activity
							.getResources().getString(R.string.no_circle_or_create),
							1,
							R.style.CircleSpaceDialog, roomId,
							AccountData.getInstance().getBindphonenumber()).show();
				}
				break;
			// Only shows a toast; obj is not read.
			case 1:
				activity.showToast(R.string.dep_circle);
				break;
			}
		}
	}
}
