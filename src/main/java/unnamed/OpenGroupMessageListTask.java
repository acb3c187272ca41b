/*
 * Runnable that leaves the edit screen for the group message list, passing data, questionId and
 * the fixed channel shortflow as extras.
 */
package unnamed;

import android.content.Intent;

import com.ralreno.oncon.activity.ShortFlowEditAcitvity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

public final class OpenGroupMessageListTask implements Runnable {
   private final String data;
   private final String questionId;
   private ShortFlowEditAcitvity activity;

   public OpenGroupMessageListTask(ShortFlowEditAcitvity activity, String data, String questionId) {
      this.activity = activity;
      this.data = data;
      this.questionId = questionId;
   }

   @Override
   public final void run() {
      Intent intent = new Intent(activity, IMGroupMessageListActivity.class);
      intent.putExtra("data", data);
      intent.putExtra("questionId", questionId);
      intent.putExtra("channel", "shortflow");
      activity.startActivity(intent);
      // The edit screen finishes right after it starts the next screen, so going back does not
      // return to it. The shared selection is then cleared, and message 9999 has the handler
      // dismiss the progress dialog if it is showing.
      activity.finish();
      SelectionManager.getInstance().clearSelection();
      ShortFlowEditAcitvity.getHandler(activity).sendEmptyMessage(9999);
   }
}
