/*
 * PreviewCallback that ignores its activity argument and does nothing when the preview finishes.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

/**
 * 空实现事件
 */
public final class EmptyMessageListListener implements QuestionPopupWindow.PreviewCallback {

    public EmptyMessageListListener(IMMessageListActivity activity) {

    }

    @Override
    public final void onPreviewDone() {
    }
}
