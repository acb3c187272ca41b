/*
 * Runs on the UI thread after a group invite and shows one toast. The text is the add_contact
 * string followed by the success or fail string, chosen by the flag the invite task passed in.
 */
package unnamed;

import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.yiwen_expert.R;

final class InviteResultRunnable implements Runnable {
    private FindExpertInviteTask task;
    /**
     * The outcome of group.inviteMembers, fixed when the task creates this runnable.
     */
    private final boolean success;

    InviteResultRunnable(FindExpertInviteTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public final void run() {
        try {
            if (this.success) {
                FindExpertActivity findExpertActivity = this.task.activity;
                StringBuilder append = new StringBuilder(String.valueOf(this.task.activity.getString(R.string.add_contact))).append(this.task.activity.getString(R.string.success));
                findExpertActivity.showToastText(append.toString());
            } else {
                FindExpertActivity findExpertActivity2 = this.task.activity;
                StringBuilder append2 = new StringBuilder(String.valueOf(this.task.activity.getString(R.string.add_contact))).append(this.task.activity.getString(R.string.fail));
                findExpertActivity2.showToastText(append2.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
