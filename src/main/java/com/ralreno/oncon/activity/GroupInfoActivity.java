/*
 * Shows the details of one group passed in the launching intent's extras and lets the user join
 * it, open its chat or rename it. onCreate fills the text views and icon once, then registers the
 * activity as a group-manager listener on the IM connection, and onDestroy removes it again.
 * Listener callbacks that concern this group reach the views through uiHandler as message codes 0
 * (joined), 1 (left) and 2 (renamed). A rename takes three hops: the rename screen returns a name,
 * a background thread sends it as the room subject, and updGroupName later shows it.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.app.im.ui.IMGroupChangeNameActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.widget.MsgRoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ContactNameResolver;
import unnamed.ImManager;
import unnamed.MessageSessionManager;
import unnamed.StringUtils2;

public class GroupInfoActivity extends BaseActivity implements
                                                   SIXmppGroupManagerListener {

  private MsgRoundAngleImageView                 iconView;
  private TextView                               idView;
  private TextView                               nameView;
  private TextView                               masterView;
  private TextView                               kindView;
  private TextView                               localView;
  private TextView                               descView;
  private TextView                               joinView;

  private String                                 groupId;
  private String                                 groupName;
  private String                                 groupType;
  private String                                 groupLocation;                // 地理位置
  private String                                 groupDesc;
  private String                                 groupIcon;
  /**
   * Starts empty but onCreate always overwrites it, either with a resolved display name or with
   * the null_name string.
   */
  private String                                 masterName = "";
	/**
	 * Created while the activity is constructed, so its no-argument Handler binds to the main
	 * looper and handleMessage may touch views.
	 */
	private MessageHandler uiHandler = new MessageHandler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_info);

		iconView = (MsgRoundAngleImageView) findViewById(R.id.group_info_icon);
		idView = (TextView) findViewById(R.id.group_info_id);
		nameView = (TextView) findViewById(R.id.group_info_name);
		masterView = (TextView) findViewById(R.id.group_info_master_name);
		kindView = (TextView) findViewById(R.id.group_info_kind_name);
		localView = (TextView) findViewById(R.id.group_info_local_name);
		descView = (TextView) findViewById(R.id.group_info_desc_name);
		joinView = (TextView) findViewById(R.id.group_info_join_TV);

    Intent intent = getIntent();
    Bundle bundleExtra = intent.getExtras();
    groupId = bundleExtra.getString("groupID");
    groupName = bundleExtra.getString("groupName");
    ArrayList<String> masters = bundleExtra
        .getStringArrayList("groupMaster");
    // Only the first master is shown; a missing list, an empty list, an empty id or the literal
    // text "null" in any letter case all fall back to null_name.
    if (masters != null && masters.size() > 0) {
      masterName = masters.get(0);
      if (!TextUtils.isEmpty(masterName) && !"null".equalsIgnoreCase(masterName)) {
    		// The master id is turned into a contact display name before it reaches the view.
    		masterName = new ContactNameResolver(
					getApplicationContext()).getDisplayName(masterName);
      } else {
        masterName = getString(R.string.null_name);
      }
    } else {
      masterName = getString(R.string.null_name);
    }
    groupType = bundleExtra.getString("groupType");
    groupLocation = bundleExtra.getString("groupLoc");
    groupDesc = bundleExtra.getString("groupDesc");
    groupIcon = bundleExtra.getString("groupIcon");

    idView.setText(groupId);
    // Description, type and location show the none string when null or empty; id, name and master
    // are shown as given.
    descView
        .setText(StringUtils2.isNullOrEmpty(groupDesc) ? getString(R.string.none) : groupDesc);
    nameView.setText(groupName);
    masterView.setText(masterName);
    kindView
        .setText(StringUtils2.isNullOrEmpty(groupType) ? getString(R.string.none) : groupType);
    localView.setText(StringUtils2.isNullOrEmpty(groupLocation) ? getString(R.string.none)
        : groupLocation);
		// Tries the locally stored head bitmap first; only when none is stored does it fetch and
		// save from groupIcon, and if that also yields nothing the app icon is shown.
		Bitmap loadHeadBitmapWithoutCheckUpdate = HeadBitmapData
				.getInstance().loadHeadBitmapWithoutCheckUpdate(groupId);
		if (loadHeadBitmapWithoutCheckUpdate == null) {
			loadHeadBitmapWithoutCheckUpdate = HeadBitmapData.getInstance()
					.saveBitmapToLocal(groupId, groupIcon);
		}
		if (loadHeadBitmapWithoutCheckUpdate != null) {
			iconView.setImageBitmap(loadHeadBitmapWithoutCheckUpdate);
		} else {
			iconView.setImageResource(R.drawable.icon);
		}
    // The label follows whether a session for this group already exists: no session means join, an
    // existing one means chat.
    if (MessageSessionManager.getInstance().getGroup(groupId) == null) {
      joinView.setText(R.string.join_group_op);
    } else {
      joinView.setText(R.string.chat);
    }
    // Paired with removeGroupManagerListener in onDestroy; both calls pass this same activity
    // instance.
    ImManager.getInstance().connection.getGroupChatManager()
        .addGroupManagerListener(GroupInfoActivity.this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImManager.getInstance().connection.getGroupChatManager()
        .removeGroupManagerListener(GroupInfoActivity.this);
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.common_title_TV_left :
        finish();
        break;
      case R.id.group_info_join_TV :
        // Membership is checked again at click time instead of being read from the label, so the
        // click follows the current session state.
        if (MessageSessionManager.getInstance().getGroup(groupId) == null) {
          intent = new Intent(GroupInfoActivity.this,
              JoinGroupActivity.class);
          intent.putExtra("groupName", groupName);
			intent.putExtra("groupID", groupId);
          intent.putExtra("groupIcon", groupIcon);
          startActivity(intent);
        } else {
          intent = new Intent(GroupInfoActivity.this,
              IMGroupMessageListActivity.class);
          intent.putExtra("data", groupId);
          startActivity(intent);
        }
        break;
      case R.id.group_info_name :
        // The rename screen hands the new name back under "result".
        intent = new Intent(GroupInfoActivity.this, IMGroupChangeNameActivity.class);
        intent.putExtra("data", groupId);
        // Request code 1 is the value onActivityResult checks for this screen's result.
        startActivityForResult(intent, 1);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other request code or a result other than RESULT_OK, such as a cancelled rename, changes
    // nothing.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      // The room takes the new name as its subject off the main thread; updGroupName then shows it.
      final SIXmppGroupInfo info = new SIXmppGroupInfo();
      info.setGroupid(groupId);
      info.setName(data.getStringExtra("result"));
      // changeGroupSubject runs on a new thread so the call does not block the UI thread; no view
      // is changed here.
      new Thread() {
        public void run() {
          ImManager.getInstance().connection.getGroupChatManager().changeGroupSubject(info);
        }
      }.start();
    }
  }

  @Override
  public void leaveGroup(String partyGrpId, String userId) {
    // Events for other groups are ignored; only this group's id leads to a UI update.
    if (partyGrpId.equals(groupId)) {
      uiHandler.sendEmptyMessage(1);
    }
  }

  @Override
  public void joinNewGroup(SIXmppGroupInfo groupInfo) {
    if (groupInfo.getGroupid().equals(groupId)) {
      uiHandler.sendEmptyMessage(0);
    }
  }

  @Override
  public void joinMember(String partyGrpId, ArrayList<String> partyMembers) {
  }

  @Override
  public void removeMember(String partyGrpId, String partyMemberId) {
  }

  @Override
  public void updGroupName(String partyGrpId, String partyGrpName) {
    if (partyGrpId.equals(groupId)) {
      // groupName is set before the message is posted, so message 2 reads the new name when it
      // runs.
      groupName = partyGrpName;
      uiHandler.sendEmptyMessage(2);
    }
  }

  @Override
  public void updRoleType(String partyGrpId, String partyMemberId,
      SIXmppGroupInfo.RoleType roleType) {
  }

  @Override
  public void queryMember(String partyGrpId) {
  }

	/**
	 * Maps message codes to view changes on the main thread: 0 sets the label to chat, 1 sets it
	 * back to join, 2 redisplays groupName; any other code does nothing.
	 */
	final class MessageHandler extends Handler {

		private GroupInfoActivity activity = GroupInfoActivity.this;

		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				activity.joinView.setText(R.string.chat);
				break;
			case 1:
				activity.joinView.setText(R.string.join_group_op);
				break;
			case 2:
				activity.nameView.setText(activity.groupName);
				break;
			}
		}
	}
}
