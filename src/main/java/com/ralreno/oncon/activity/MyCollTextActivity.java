/*
 * Shows one collected text item, read-only. Every value comes from the intent extras: sender, an
 * optional group name, the text, the receive time and the collection time. ContactNameResolver
 * turns the sender into a display name for the avatar and the nickname line. The group name row
 * and its divider are made visible only when a group name was passed.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.widget.MsgRoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import unnamed.ContactNameResolver;

public class MyCollTextActivity extends BaseActivity {

    private ContactNameResolver contactResolver;
    private MsgRoundAngleImageView avatar;
    private TextView nicknameView;
    private TextView collTimeView;
    private TextView receiveTimeView;
    private TextView textDetailView;
    private String sender;
    private String groupName;
    private String textDetail;
    private TextView groupNameView;
    private TextView lineView;
    private String time;
    private String collTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mycoll_textdetail);

        // The launching intent must carry extras, since getExtras returns null when it has none.
        // All values are read as strings.
        Bundle data = getIntent().getExtras();
        this.sender = data.getString("from");
        // groupName stays null when the extra is missing, and that keeps the group row untouched
        // below.
        if (data.getString("groupname") != null) {
            this.groupName = data.getString("groupname");
        }
        this.textDetail = data.getString("textdetail");
        this.time = data.getString("time");
        this.collTime = data.getString("colltime");
        
        contactResolver = new ContactNameResolver(this);
        avatar = (MsgRoundAngleImageView) findViewById(R.id.image);
        nicknameView = (TextView) findViewById(R.id.nickname);
        receiveTimeView = (TextView) findViewById(R.id.msg_receive_time);
        textDetailView = (TextView) findViewById(R.id.textdetail);
        collTimeView = (TextView) findViewById(R.id.coll_time);
        lineView = (TextView) findViewById(R.id.line);
        groupNameView = (TextView) findViewById(R.id.groupname);
        // The avatar gets both the sender id and its display name. The name is resolved again on
        // the next line for the nickname text.
        avatar.bindSource(sender, contactResolver.getDisplayName(sender));
        String fromName = contactResolver.getDisplayName(sender);
        nicknameView.setText(fromName);
        textDetailView.setText(this.textDetail);
        receiveTimeView.setText(time);
        collTimeView.setText(collTime);
        
        // Only the visible case is set here. Without a group name, both views keep their
        // visibility from the layout.
        if (this.groupName != null) {
            groupNameView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            groupNameView.setText(groupName);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the left title button is handled, and it closes the screen.
            case R.id.common_title_TV_left:
                finish();
                break;
        }
    }
}
