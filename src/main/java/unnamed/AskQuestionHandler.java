/*
 * Handler for the question-type list screen that acts on two message codes and ignores all others.
 * Code 1001 ends the list's refresh and shows the activity's current question types. Code 1002
 * only ends the refresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.AskQuestionIndexActivity;

public final class AskQuestionHandler extends Handler {

    private AskQuestionIndexActivity activity;

    public AskQuestionHandler(AskQuestionIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                AskQuestionIndexActivity.getListView(activity).onRefreshComplete();
                // The adapter is created and attached on the first 1001 only. Later 1001 messages
                // reuse it: setItems replaces its items and notifyDataSetChanged makes the list
                // redraw.
                if (AskQuestionIndexActivity.getAdapter(activity) == null) {
                    AskQuestionIndexActivity.setAdapter(activity, new AskQuestionTypeAdapter(AskQuestionIndexActivity.getActivityContext(activity), AskQuestionIndexActivity.getQuestionTypes(activity)));
                    AskQuestionIndexActivity.getListView(activity).setAdapter(AskQuestionIndexActivity.getAdapter(activity));
                } else {
                    AskQuestionIndexActivity.getAdapter(activity).setItems(AskQuestionIndexActivity.getQuestionTypes(activity));
                    AskQuestionIndexActivity.getAdapter(activity).notifyDataSetChanged();
                }
                break;
            case 1002:
                // This stops the refresh indicator without changing the list contents.
                AskQuestionIndexActivity.getListView(activity).onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
