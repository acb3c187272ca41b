/*
 * Supplies a preview-done callback for the short-flow detail screen that takes no action when the
 * preview finishes.
 */
package unnamed;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

public final class ShortFlowEmptyCallback implements QuestionPopupWindow.PreviewCallback {
    public ShortFlowEmptyCallback(final ShortFlowTabDetailActivity activity) {
    }

    @Override
    public void onPreviewDone() {
    }
}
