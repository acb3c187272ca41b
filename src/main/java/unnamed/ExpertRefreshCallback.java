/*
 * When the question popup reports its preview is done, sends empty message 1014 to the find-expert
 * activity's UI handler.
 */
package unnamed;

import com.ralreno.oncon.activity.FindExpertActivity;

public final class ExpertRefreshCallback implements QuestionPopupWindow.PreviewCallback {

    private FindExpertActivity activity;

    public ExpertRefreshCallback(FindExpertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreviewDone() {
        FindExpertActivity.getUiHandler(activity).sendEmptyMessage(
                1014);
    }
}
