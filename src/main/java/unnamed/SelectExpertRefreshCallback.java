/*
 * When the question popup reports that its preview is done, sends 1014 to the expert picker's
 * handler and does nothing else.
 */
package unnamed;

import com.ralreno.oncon.activity.SelectExpertActivity;

public final class SelectExpertRefreshCallback implements QuestionPopupWindow.PreviewCallback
{
  private SelectExpertActivity activity;
  
  public SelectExpertRefreshCallback(SelectExpertActivity activity)
  {
    this.activity = activity;
  }

  
  @Override
  public final void onPreviewDone()
  {
    SelectExpertActivity.getHandler(this.activity).sendEmptyMessage(1014);
  }
}
