/*
 * Shows one collected voice item with a playable clip. onCreate adds a MiniIlbcPlayerView to the
 * voice layout and reads the sender, an optional group name, the audio path, the times and the
 * serialized MyCollData from the intent extras. It fills the header views and sets the player's
 * message, built from that MyCollData. The player is stored in playerMap under the audio path, and
 * a VoicePlayClickListener gets this activity; getPlayerMap and getAudioPath expose that map and
 * its key. onPause looks the player up by the same key to stop it.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;
import com.ralreno.oncon.data.MyCollData;
import com.ralreno.oncon.widget.MsgRoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.ContactNameResolver;
import unnamed.MessageListAdapter;
import unnamed.VoicePlayClickListener;

public class MyCollVoiceActivity extends BaseActivity {

    private MsgRoundAngleImageView avatar;
    private TextView nicknameView;
    private TextView receiveTimeView;
    private TextView collTimeView;
    private String sender;
    private String groupName;
    private String audioPath;
    private String time;
    private MyCollData collData;
    private TextView groupNameView;
    private TextView lineView;
    private String collTime;
    private LinearLayout voiceLayout;
    private MiniIlbcPlayerView player;
    private ContactNameResolver contactResolver;

    /**
     * WeakHashMap holds its keys weakly, so the entry stays while the audioPath field refers to
     * the same string. The synchronized wrapper serializes access from several threads.
     */
    private Map<String, MiniIlbcPlayerView> playerMap = Collections
            .synchronizedMap(new WeakHashMap<String, MiniIlbcPlayerView>());

    /**
     * Returns the live map typed as a raw Map.
     */
    public static Map getPlayerMap(MyCollVoiceActivity myCollVoiceActivity) {
        return myCollVoiceActivity.playerMap;
    }

    public static String getAudioPath(MyCollVoiceActivity myCollVoiceActivity) {
        return myCollVoiceActivity.audioPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mycoll_voicedetail);
        avatar = (MsgRoundAngleImageView) findViewById(R.id.image);
        nicknameView = (TextView) findViewById(R.id.nickname);
        receiveTimeView = (TextView) findViewById(R.id.msg_receive_time);
        collTimeView = (TextView) findViewById(R.id.coll_time);
        lineView = (TextView) findViewById(R.id.line);
        groupNameView = (TextView) findViewById(R.id.groupname);
        voiceLayout = (LinearLayout) findViewById(R.id.voiceLL);

        // The player is created and added to the layout before the extras are read. Its message is
        // set only once collData is loaded.
        player = new MiniIlbcPlayerView(this);
        voiceLayout.addView(player);

        Bundle data = getIntent().getExtras();
        this.sender = data.getString("from");
        if (data.getString("groupname") != null) {
            this.groupName = data.getString("groupname");
        }
        this.audioPath = data.getString("audiopath");
        // The value is read and not kept.
        data.getString("audioFileId");
        this.time = data.getString("time");
        this.collTime = data.getString("colltime");
        // A MyCollData must be under "myCollData". fromCollData turns it into the SIXmppMessage
        // that the player is given.
        this.collData = (MyCollData) data.getSerializable("myCollData");

        contactResolver = new ContactNameResolver(this);
        avatar.bindSource(sender, contactResolver.getDisplayName(sender));
        String fromName = contactResolver.getDisplayName(sender);
        nicknameView.setText(fromName);
        receiveTimeView.setText(time);
        collTimeView.setText(collTime);
        if (this.groupName != null) {
            groupNameView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            groupNameView.setText(groupName);
        }

        SIXmppMessage message = MiniIlbcPlayerView.fromCollData(collData);
        player.setMessage(message);
        // Keyed by the audio path; onPause and the static getters use the same key.
        playerMap.put(audioPath, player);
        player.setOnClickListener(new VoicePlayClickListener(this));

    }

    @Override
    public void onPause() {
        super.onPause();
        // The stop runs only when the shared MessageListAdapter.emptyText is not an empty string.
        if (!"".equals(MessageListAdapter.emptyText)) {

            MiniIlbcPlayerView voicePlayer = playerMap.get(audioPath);
            if (voicePlayer != null) {
                // Any exception from stop is caught and dropped, so pausing goes on regardless.
                try {
                    voicePlayer.stop();
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;

        }
    }

}
