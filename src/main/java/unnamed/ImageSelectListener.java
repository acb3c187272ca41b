package unnamed;

import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrSelectActivity;

/**
 * Turns selection callbacks into handler messages: over the limit sends 0, a selection sends 1 with the
 * count as a string.
 */
public final class ImageSelectListener
  implements Fc_PicPreviewOrSelectActivity.OnSelectListener
{
  private Fc_PicPreviewOrSelectActivity.PicPreviewHolder holder;
  
  public ImageSelectListener(Fc_PicPreviewOrSelectActivity.PicPreviewHolder paramPicPreviewHolder)
  {
    holder = paramPicPreviewHolder;
  }
  
  @Override
  public final void onSelectOverLimit()
  {
    Fc_PicPreviewOrSelectActivity.PicPreviewHolder.getActivity(holder).handler.obtainMessage(0).sendToTarget();
  }
  
  @Override
  public final void onImageSelected(int paramInt)
  {
    // The count is sent as a string because message 1 parses obj back to an int.
    Fc_PicPreviewOrSelectActivity.PicPreviewHolder.getActivity(holder).handler.obtainMessage(1, String.valueOf(paramInt)).sendToTarget();
  }
}
