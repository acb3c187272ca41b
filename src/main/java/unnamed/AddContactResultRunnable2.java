/*
 * Shows the result of a member invitation as a toast. The text is the add-contact string with the
 * success or fail string appended. InviteMembersRunnable passes its invite result in and posts
 * this through runOnUiThread. Any exception while building or showing the text is printed and
 * swallowed.
 */
package unnamed;

import com.ralreno.yiwen_expert.R;

final class AddContactResultRunnable2 implements Runnable {

    private InviteMembersRunnable task;
    private final boolean added;

    AddContactResultRunnable2(InviteMembersRunnable task, boolean added) {
        this.task = task;
        this.added = added;
    }

    @Override
    public final void run() {
        try {
            if (added) {
                this.task.activity.showToastText(this.task.activity
                        .getString(R.string.add_contact)
                        + this.task.activity
                                .getString(R.string.success));
            } else {
                this.task.activity.showToastText(this.task.activity
                        .getString(R.string.add_contact)
                        + this.task.activity.getString(R.string.fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
