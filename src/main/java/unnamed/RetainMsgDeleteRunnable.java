/*
 * Updates the retention settings screen after a clear, showing a success toast first. For choice
 * "1" it shows the three-month mark and hides the forever and seven-day marks. For choice "3" it
 * shows only the seven-day mark. Both of these choices are saved to the account; any other choice
 * shows only the toast.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.RetainMsgActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

public final class RetainMsgDeleteRunnable implements Runnable {
        private RetainMsgActivity.ClearMsgTask task;

        public RetainMsgDeleteRunnable(RetainMsgActivity.ClearMsgTask task) {
            this.task = task;
        }

        @Override
        public final void run() {
            // Any exception thrown by the views or the account is printed and swallowed, so the
            // marks may be left partly updated.
            try {
                RetainMsgActivity.ClearMsgTask.getOwner(task).showToast(R.string.delete_success);
                // Putting the literal first keeps a null choice on the toast-only path.
                if ("1".equals(task.choice)) {
                    RetainMsgActivity.getThreeMonthImg(RetainMsgActivity.ClearMsgTask.getOwner(task)).setVisibility(
                            View.VISIBLE);
                    RetainMsgActivity.getForeverImg(RetainMsgActivity.ClearMsgTask.getOwner(task)).setVisibility(
                            View.GONE);
                    RetainMsgActivity.getSevenDayImg(RetainMsgActivity.ClearMsgTask.getOwner(task)).setVisibility(View.GONE);
                    AccountData.getInstance().setChioceItem("1");
                } else if ("3".equals(task.choice)) {
                    RetainMsgActivity.getThreeMonthImg(RetainMsgActivity.ClearMsgTask.getOwner(task)).setVisibility(
                            View.GONE);
                    RetainMsgActivity.getForeverImg(RetainMsgActivity.ClearMsgTask.getOwner(task)).setVisibility(
                            View.GONE);
                    RetainMsgActivity.getSevenDayImg(RetainMsgActivity.ClearMsgTask.getOwner(task)).setVisibility(
                            View.VISIBLE);
                    AccountData.getInstance().setChioceItem("3");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
