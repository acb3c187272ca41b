/*
 * Collects a name, size, category and location for a new group and creates it. onCreate preselects
 * the first entry of the size, category-id and category-name resource arrays. The create button
 * starts a GroupCreateTask thread, which reports back through CreateGroupHandler as message 0
 * carrying the new group id. In launch mode 1 the selected contacts are then invited through
 * addExistingMembers; otherwise the follow-up page opens. The static accessors let the listener
 * and task classes read and write this activity's private state.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.ContactNameResolver;
import unnamed.CreateGroupCategoryClickListener;
import unnamed.CreateGroupSizeClickListener;
import unnamed.ExtendedGroupInfo;
import unnamed.GroupCreateTask;
import unnamed.GroupInviteTask;
import unnamed.MessageSessionManager;
import unnamed.SelectionManager;
import unnamed.StringUtils2;

/**
 * 创建群组-群组信息页面.
 */
public class CreateGroupActivity extends BaseActivity {

    private EditText nameEdit;
    private TextView memberNumView, kindView;
    private TextView localView;
    /**
     * These start as empty strings, so the tasks and listeners that read them see "" rather than
     * null until a value is chosen.
     */
    private String groupName = "", localName = "", kindName = "", kindId = "";
    private int memberCount;
    private ContactNameResolver contactHelper;
    /**
     * Loaded while the activity object is being constructed, through the application instance, so
     * MyApplication must already exist at that point.
     */
    private String[] memberSizes =
            MyApplication.getInstance().getResources().getStringArray(R.array.group_sizes);
    private String[] kindIds =
            MyApplication.getInstance().getResources().getStringArray(R.array.group_kindsid);
    private String[] kindNames =
            MyApplication.getInstance().getResources().getStringArray(R.array.group_kinds);

    /**
     * 1 when the starting intent carries "launch" = 1; any other value takes the path to the
     * follow-up page.
     */
    private int launchMode = 0;

    /**
     * Assigned in onCreate; getHandler returns null before then.
     */
    private CreateGroupHandler handler8;

    public static TextView getMemberNumView(CreateGroupActivity activity) {
        return activity.memberNumView;
    }

    public static TextView getKindView(CreateGroupActivity activity) {
        return activity.kindView;
    }

    public static String getGroupName(CreateGroupActivity activity) {
        return activity.groupName;
    }

    public static String getLocalName(CreateGroupActivity activity) {
        return activity.localName;
    }

    public static void setKindName(CreateGroupActivity activity, String value) {
        activity.kindName = value;
    }

    public static String getKindName(CreateGroupActivity activity) {
        return activity.kindName;
    }

    public static void setKindId(CreateGroupActivity activity, String value) {
        activity.kindId = value;
    }

    public static String getKindId(CreateGroupActivity activity) {
        return activity.kindId;
    }

    public static void setMemberCount(CreateGroupActivity activity, int value) {
        activity.memberCount = value;
    }

    public static int getMemberCount(CreateGroupActivity activity) {
        return activity.memberCount;
    }

    public static String[] getMemberSizes(CreateGroupActivity activity) {
        return activity.memberSizes;
    }

    public static String[] getKindIds(CreateGroupActivity activity) {
        return activity.kindIds;
    }

    public static String[] getKindNames(CreateGroupActivity activity) {
        return activity.kindNames;
    }

    public static CreateGroupHandler getHandler(CreateGroupActivity activity) {
        return activity.handler8;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);

        Bundle b = getIntent().getExtras();
        // The containsKey check keeps the default 0 when the extra is absent.
        if (b != null && b.containsKey("launch")) {
            launchMode = b.getInt("launch");
        }

        nameEdit = (EditText) findViewById(R.id.create_group_info_name);
        memberNumView = (TextView) findViewById(R.id.create_group_info_memberNum);
        localView = (TextView) findViewById(R.id.create_group_info_local_name);
        kindView = (TextView) findViewById(R.id.create_group_info_kind_name);

        try {
            //知道具体的人数即可.
            memberCount = Integer.parseInt(memberSizes[0].substring(0, memberSizes[0].length() -1));
        } catch(Exception e) {}
        memberNumView.setText(memberSizes[0]);

        try {
            // An empty kindNames array throws here and leaves kindName as "".
            kindName = kindNames[0];
        } catch(Exception e) {}
        kindView.setText(kindName);

        try {
            kindId = kindIds[0];
        } catch(Exception e) {}

        handler8 = new CreateGroupHandler();
    }

    /**
     * A non-static inner handler, so it holds the activity for as long as messages are queued.
     */
    public final class CreateGroupHandler extends Handler {

        private CreateGroupActivity activity = CreateGroupActivity.this;

        @Override
        public final void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    // 创建群组成功
                    case 0:
                        activity.dismissProgress();
                        // Message 0 carries the new group id in obj; a null or empty id is treated
                        // as a failed creation.
                        String result_group_id = (String) msg.obj;
                        if (!"".equals(result_group_id) && result_group_id != null) {
                            // Launch mode 1 invites the selected contacts into the new group
                            // instead of opening the follow-up page.
                            if (1 == activity.launchMode) {
                                addExistingMembers(activity, result_group_id);
                            } else { //进入创建群组后续页面.
                                Intent intent = new Intent(activity, CreateGroupEditActivity.class);
                                intent.putExtra("groupID", result_group_id);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        } else {
                            Toast toast = StringUtils2.makeResultToast(activity, activity.getString(R.string.create_group_fail),
                                    49, 0, 15, 0);
                            toast.show();
                        }
                        break;

                    // Message 9999 closes the progress dialog and the activity, and clears the
                    // shared contact selection so the next picker starts empty.
                    case 9999:
                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                        activity.finish();
                        SelectionManager.getInstance().clearSelection();
                        break;

                }
            } catch (Exception e) {
                // Any exception from either case is only logged, so a failure here leaves the
                // activity as it was.
                Log.e("com.ralreno.rhtx", e.getMessage(), e);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 10086 matches the request made for LocInfoActivity below, and 10087 is the result code
        // that activity must return.
        if (requestCode == 10086 && resultCode == 10087) {
            String city_name = "";
            String region_name = "";
            String locInfo = "";
            city_name = data.getStringExtra("name");
            region_name = data.getStringExtra("city");
            if (city_name != null && !"".equals(city_name) &&
                    region_name != null && !"".equals(region_name)) {
                // Combines the two extras as city-name, for example "name" = "A" and "city" = "B"
                // gives "B-A".
                localName = region_name + "-" + city_name;
                localView.setText(localName);
            }
            // A non-empty "locInfo" extra overrides the combined name built just above.
            locInfo = (!data.hasExtra("locInfo")) ? "" : data.getStringExtra("locInfo");
            if (!TextUtils.isEmpty(locInfo)) {
                localName = locInfo;
                localView.setText(locInfo);
            }
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;
        switch(v.getId()) {

            case R.id.common_title_TV_left:
                finish();
                break;

            case R.id.group_info_join_oper:
                hideKeyboard(CreateGroupActivity.this, nameEdit);
                // Stored so that GroupCreateTask can read it through getGroupName once it runs on
                // its own thread.
                groupName = nameEdit.getText().toString();
                if (!StringUtils2.isNullOrEmpty(groupName)) {
                    showProgress(R.string.createing, true);
                    // Creation runs off the main thread; its result comes back as message 0 on
                    // CreateGroupHandler.
                    new Thread(new GroupCreateTask(this)).start();
                } else {
                    Toast toast = StringUtils2.makeResultToast(
                            this,
                            CreateGroupActivity.this.getString(R.string.please_enter_groupname),
                            49, 0, 15, 0);
                    toast.show();
                }
                break;

            case R.id.create_group_info_memberNum_RL:
                hideKeyboard(CreateGroupActivity.this, nameEdit);
                // The dialog lists memberSizes; CreateGroupSizeClickListener handles the item the
                // user picks.
                new AlertDialog
                        .Builder(this)
                        .setItems(memberSizes, new CreateGroupSizeClickListener(this))
                        .show();
                break;

            case R.id.create_group_info_kind_RL:
                hideKeyboard(CreateGroupActivity.this, nameEdit);
                new AlertDialog
                        .Builder(this)
                        .setItems(kindNames, new CreateGroupCategoryClickListener(this))
                        .show();
                break;

            case R.id.create_group_info_local_RL:
                hideKeyboard(CreateGroupActivity.this, nameEdit);
                intent = new Intent();
                intent.setClass(this, LocInfoActivity.class);
                // The chosen location is returned to onActivityResult under request code 10086.
                startActivityForResult(intent, 10086);
                break;
        }

    }

    /**
     * Reads the edit field into groupName as a side effect, and returns false when the name is
     * empty.
     */
    public static boolean checkGroupName(CreateGroupActivity activity) {

        activity.groupName = activity.nameEdit.getText().toString();
        return !(activity.groupName == null || "".equals(activity.groupName));
    }

    /**
     * Reports selected contacts that are already members, or invites the others into the group.
     *
     * @param groupId
     */
    static void addExistingMembers(CreateGroupActivity activity, String groupId) {

        ArrayList<String> selfCreatedMemberList;
        ArrayList<String> toAddMemberList;
        // When the group is not found, no one is sorted out and the code goes straight to the
        // network check with an empty invite list.
        ExtendedGroupInfo group = MessageSessionManager.getInstance().getGroup(groupId);

        // The name resolver is created lazily on first use and then reused.
        if (activity.contactHelper == null) {
            activity.contactHelper = new ContactNameResolver(MyApplication.getInstance().getApplicationContext());
        }

        toAddMemberList = new ArrayList<String>();
        selfCreatedMemberList = new ArrayList<String>();

        if (group != null) {
            HashMap<String, ?> selectedContacts =
                    SelectionManager.getInstance().getSelected();
            if (selectedContacts != null) {
                Iterator<String> ids = selectedContacts.keySet().iterator();
                ArrayList<String> listMembers = group.getAllMembers();
                while (ids.hasNext()) {
                    String id = ids.next();
                    // Each selected id is sorted like this: the user's own IM username, or a
                    // current group member, counts as already added; any other id is invited. The
                    // bound phone number is skipped in every branch, though the first branch
                    // compares without case and the others compare exactly.
                    if (id.equalsIgnoreCase(AccountData.getInstance().getIMUsername())
                            && !id.equalsIgnoreCase(AccountData.getInstance().getBindphonenumber())) {
                        selfCreatedMemberList.add(id);
                    } else if ((listMembers.contains(id)) &&
                            !id.equals(AccountData.getInstance().getBindphonenumber())) {
                        selfCreatedMemberList.add(id);
                    } else if (!id.equals(AccountData.getInstance().getBindphonenumber())) {
                        toAddMemberList.add(id);
                    }
                }

                // If anyone is already added, a toast lists their display names and the method
                // returns without inviting anyone, even ids in toAddMemberList. For example, names
                // "Li" and "Wang" give the contact_added text followed by ":Li,Wang".
                if (selfCreatedMemberList.size() > 0) {
                    try {
                        String tips = activity.getString(R.string.contact_added);
                        tips += ":";
                        for (int i = 0; i < selfCreatedMemberList.size(); i++) {
                            tips += activity.contactHelper
                                    .getDisplayName(selfCreatedMemberList.get(i));
                            if (i < selfCreatedMemberList.size() - 1) {
                                tips += ",";
                            }
                        }
                        activity.showToastText(tips);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        // With no network the user is warned and no invite thread starts.
        if (!NetworkStatusCheck.isNetworkConnected(activity)) {
            activity.showToast(R.string.im_warning_network_check2);
            return;
        }

        // The progress dialog is shown only if it exists and is not already showing.
        if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.setMessage(activity.getString(R.string.loading));
            activity.progressDialog.show();
        }
        // The invitation runs on its own thread with the group id and the ids that remain to be
        // added.
        new Thread(new GroupInviteTask(activity, groupId, toAddMemberList)).start();
    }
}
