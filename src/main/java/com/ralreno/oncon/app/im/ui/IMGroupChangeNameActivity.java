/*
 * Lets the user edit a group's name and hands the new name back to the caller as the activity
 * result. onCreate reads the group id from the data extra, prefills the field with the group's
 * current name, and registers a group manager listener that onDestroy removes. The right title
 * button checks the network, requires a non-empty trimmed name and a real change before returning
 * it. NameHandler can overwrite the field from a posted message.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.yiwen_expert.R;

import unnamed.StringUtils2;
import unnamed.GroupNameChangeListener;
import unnamed.ImManager;
import unnamed.MessageSessionManager;
import unnamed.ExtendedGroupInfo;
import unnamed.NetworkHelper;

public class IMGroupChangeNameActivity extends BaseActivity {

    /**
     * Set to an empty string when no data extra is given, so neither the group lookup nor
     * getGroupName sees null.
     */
    private String groupId = null;

    private SIXmppGroupManagerListener groupListener;

    private EditText nameEditText;

    /**
     * Name shown when the screen opened, or empty if the group or its name is unknown; compared
     * with the edited text to detect a change.
     */
    private String originalName;

    /**
     * Returns the activity's group id, not a name.
     */
    public static String getGroupName(IMGroupChangeNameActivity activity) {
        return activity.groupId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("data");
        }
        if (groupId == null) {
            groupId = "";
        }
        ExtendedGroupInfo groupInfo = MessageSessionManager.getInstance().getGroup(groupId);
        setContentView(R.layout.app_im_changename);
        nameEditText = (EditText) findViewById(R.id.im_changename_EditText_text);
        if (groupInfo != null && groupInfo.getName() != null) {
            originalName = groupInfo.getName();
            nameEditText.setText(originalName);
        } else {
            originalName = "";
            nameEditText.setText(originalName);
        }

        groupListener = new GroupNameChangeListener(this);
        ImManager.getInstance().connection.getGroupChatManager().addGroupManagerListener(groupListener);
    }

    @Override
    protected void onDestroy() {
        ImManager.getInstance().connection.getGroupChatManager().removeGroupManagerListener(groupListener);
        super.onDestroy();
    }

    /**
     * Exposes the private handler so code outside the activity can post to it.
     */
    public static NameHandler getHandler(IMGroupChangeNameActivity activity) {
        return activity.handler;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;
            case R.id.common_title_TV_right:
                if (!NetworkHelper.isNetworkAvailable(this)) {
                    showToast(R.string.im_warning_network_check2);
                    return;
                }
                // Trimming first means a name made only of spaces counts as empty, and surrounding
                // spaces alone never count as a change.
                String newName = nameEditText.getText().toString().trim();
                if (StringUtils2.isNullOrEmpty(newName)) {
                    showToastText(getString(R.string.please_enter) + getString(R.string.im_groupname));
                    return;
                } else {
                    // Rejects an unchanged name, so the caller only gets a result when the name
                    // differs.
                    if (originalName.equals(newName)) {
                        showToast(R.string.im_group_name_not_change);
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("result", newName);
                        // -1 is the value of RESULT_OK; the trimmed name travels in the result
                        // extra.
                        setResult(-1, intent);
                        finish();
                    }
                }

                break;
            default:
                break;
        }
    }

    public final class NameHandler extends Handler {

        private IMGroupChangeNameActivity activity = IMGroupChangeNameActivity.this;

        @Override
        public final void handleMessage(Message paramMessage) {
            switch (paramMessage.what) {
                case HANDLER_CHANGENAME:
                    // A HANDLER_CHANGENAME message must carry the new name as a String in obj,
                    // which then replaces the field's text.
                    activity.nameEditText.setText((String) paramMessage.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built along with the activity, so it handles messages on the thread that constructed it.
     */
    private NameHandler handler = new NameHandler();
    private final static int HANDLER_CHANGENAME = 1;
}
