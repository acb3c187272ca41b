/*
 * Shows a toast on the create-group screen after a member invite, joining the add-contact string
 * with the success or fail string according to res. Any exception is printed, not rethrown.
 */
package unnamed;

import com.ralreno.yiwen_expert.R;

final class InviteResultToast implements Runnable {

    InviteResultToast(GroupInviteTask groupInviteTask,boolean res) {
        this.task=groupInviteTask;
        this.res=res;
    }

    private  final boolean res;

    private GroupInviteTask task;

    public final void run() {
        try {
            if (res) {
                task.context.showToastText(task.context.getString(R.string.add_contact)
                        + task.context.getString(R.string.success));

            } else {
                task.context.showToastText(task.context.getString(R.string.add_contact)
                        + task.context.getString(R.string.fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
