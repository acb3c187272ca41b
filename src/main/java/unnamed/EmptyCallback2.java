/*
 * A PreviewCallback that ignores the preview-done event. The activity argument is unused.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

public final class EmptyCallback2
    implements QuestionPopupWindow.PreviewCallback
{
  public EmptyCallback2(IMGroupMessageListActivity activity)
  {
  }

  public final void onPreviewDone()
  {
  }
}
