/*
 * Shows the page that follows group creation for the group id passed as "groupID". The invite
 * button opens ContactMsgCenterActivity with that id, launch value 1 and
 * IMGroupMessageListActivity as the next activity, then closes this page; the other two buttons
 * just close it.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.yiwen_expert.R;

/**
 * 创建群组-群组后续页面
 */
public class CreateGroupEditActivity extends BaseActivity {

    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_finished);

        Intent intent = getIntent();
        // Stays null if the intent has no "groupID" extra, and is then passed on as null when
        // inviting members.
        groupId = intent.getStringExtra("groupID");
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;
        switch (v.getId()) {

            case R.id.common_title_TV_left:
                finish();
                break;

            case R.id.invite_member_op:
                intent = new Intent(this, ContactMsgCenterActivity.class);
                intent.putExtra("groupid", groupId);
                intent.putExtra("launch", 1);
                intent.putExtra("nextactivity", IMGroupMessageListActivity.class.getName());
                startActivity(intent);
                finish();
                break;

            case R.id.create_group_finished_op:
                finish();
                break;
        }
    }
}
