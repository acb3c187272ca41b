/*
 * Shows the group members that have not installed the client, fetched remotely for one group id,
 * and offers an SMS invitation behind a confirmation dialog. onCreate binds the list view to an
 * adapter over the shared members list, reads "groupId" from the intent and posts message 1 to
 * InviteHandler. That message starts ExpertRemoteService.fetchByKey with a MemberInfoCallback
 * wrapping the handler. Message 0 delivers a list in obj that either fills the adapter or switches
 * to the empty-state text, and message 2 shows a no-SMS-permission toast. Helper classes reach
 * private state only through the static getMembers and InviteHandler.getActivity accessors.
 */
package com.ralreno.oncon.app.im.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.CancelClickListener;
import unnamed.ExpertRemoteService;
import unnamed.InviteSmsClickListener;
import unnamed.MemberInfoCallback;
import unnamed.UninstalledMemberAdapter;

public class UnInstalledClientMemListActivity extends BaseActivity {
    private RelativeLayout warningLayout;
    private TextView emptyText;
    private ListView memberListView;
    /**
     * The adapter holds this same list object, so the handler must append to it in place rather
     * than assign a new list.
     */
    private ArrayList<String> members = new ArrayList<String>();
    private UninstalledMemberAdapter adapter;
    private InviteHandler handler = new InviteHandler();
    private String groupId;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_im_uninstalled_client_mem_list);
        this.emptyText = (TextView) this
                .findViewById(R.id.im_uninstalled_client_mem_TV);
        this.warningLayout = (RelativeLayout) this
                .findViewById(R.id.im_uninstalled_client_mem_list_Layout_warning);
        this.memberListView = (ListView) this
                .findViewById(R.id.im_uninstalled_client_mem_list_LV);
        this.adapter = new UninstalledMemberAdapter(this, this.members);
        this.memberListView.setAdapter(this.adapter);
        // The extra is read before the fetch is queued on the next line, so the handler always
        // sees the group id.
        this.groupId = getIntent().getStringExtra("groupId");
        // Posting what 1 defers the fetch until the main looper runs, after onCreate has returned.
        this.handler.sendEmptyMessage(1);
    }

    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;
            case R.id.im_uninstalled_client_mem_list_TV_warning:
                // showDialog routes through onCreateDialog with id 1; other view ids fall through
                // the switch with no action here.
                showDialog(1);
        }
    }

    /**
     * Only id 1 builds a dialog here; both button listeners receive the activity, and every other
     * id goes to the base class.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        if (id == 1) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(com.renvoria.cameralibrary.R.string.app_name)
                    .setMessage(R.string.will_send_sms_invite)
                    .setPositiveButton(R.string.confirm, new InviteSmsClickListener(this))
                    .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                    .create();
            return dialog;
        } else {
            return super.onCreateDialog(id);
        }
    }

    /**
     * Static accessor so helper classes outside the activity can read the member list.
     */
    public static ArrayList<String> getMembers(UnInstalledClientMemListActivity activity) {
        return activity.members;
    }

    public final class InviteHandler extends Handler {
        private UnInstalledClientMemListActivity activity;

        /**
         * Private constructor, so the field initializer in the enclosing activity is the only
         * place it is created, bound to that instance.
         */
        private InviteHandler() {
            this.activity = UnInstalledClientMemListActivity.this;
        }

        public static UnInstalledClientMemListActivity getActivity(InviteHandler handler) {
            return handler.activity;
        }

        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ArrayList v = (ArrayList) msg.obj;
                    // A null or empty result hides the warning bar and shows the empty text; a
                    // non-empty one is appended to the existing entries rather than replacing
                    // them.
                    if (v != null && v.size() != 0) {
                        this.activity.members.addAll(v);
                        this.activity.adapter.notifyDataSetChanged();
                    } else {
                        this.activity.warningLayout.setVisibility(View.GONE);
                        this.activity.emptyText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // Each what 1 creates a new service, and the callback gets this handler so its
                    // result can come back as a message.
                    new ExpertRemoteService(
                            this.activity, new MemberInfoCallback(this))
                            .fetchByKey(this.activity.groupId);
                    break;
                case 2:
                    this.activity.showToast(R.string.no_right_sendsms);
            }

        }
    }
}
