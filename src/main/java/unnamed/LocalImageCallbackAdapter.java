/*
 * Forwards a Fc_LocalImageView load-finished event to the holder's activity by sending message
 * code 0 to that activity's handler.
 */
package unnamed;

import com.ralreno.oncon.activity.friendcircle.image.Fc_LocalImageView;
import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrSelectActivity;

public final class LocalImageCallbackAdapter implements Fc_LocalImageView.OnLoadFinishedListener
{
  private Fc_PicPreviewOrSelectActivity.PicPreviewHolder holder;
  
  public LocalImageCallbackAdapter(Fc_PicPreviewOrSelectActivity.PicPreviewHolder paramPicPreviewHolder)
  {
    holder = paramPicPreviewHolder;
  }
  
  @Override
  public final void onLoadFinished()
  {
    // FcPicPreviewHandler handles code 0 by showing the select-limit toast.
    Fc_PicPreviewOrSelectActivity.PicPreviewHolder.getActivity(holder).handler.obtainMessage(0).sendToTarget();
  }
}
