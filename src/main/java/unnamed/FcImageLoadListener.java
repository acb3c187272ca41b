/*
 * Shows an image load's progress on a Fc_LocalImageView: the progress layout appears when loading
 * starts and is hidden again when loading completes or fails. A failure also shows a short toast,
 * built from the holder's activity, that names the kind of ImageLoadError.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralreno.oncon.activity.friendcircle.image.Fc_LocalImageView;
import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrSelectActivity;

public final class FcImageLoadListener extends ImageLoadCallback
{
  private Fc_PicPreviewOrSelectActivity.PicPreviewHolder holder;
  /**
   * Must be a Fc_LocalImageView, since every callback casts it to reach progressLayout.
   */
  private final View view;
  
  public FcImageLoadListener(Fc_PicPreviewOrSelectActivity.PicPreviewHolder paramPicPreviewHolder, View paramView)
  {
    holder = paramPicPreviewHolder;
    view = paramView;
  }
  
  @Override
  public final void onLoadStarted()
  {
    ((Fc_LocalImageView)view).progressLayout.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void onLoadFailed(ImageLoadError paramImageLoadError)
  {
    String str = null;
    // Maps each error type to a fixed English message; a type not listed here leaves the text
    // null.
    switch (paramImageLoadError.type)
    {
    case IO_ERROR:
      str = "Input/Output error";
      break;
    case DECODING_ERROR:
      str = "Image can't be decoded";
      break;
    case NETWORK_DENIED:
      str = "Downloads are denied";
      break;
    case OUT_OF_MEMORY:
      str = "Out Of Memory error";
      break;
    case UNKNOWN:
      str = "Unknown error";
      break;
    default:
      break;
    }
    Toast.makeText(Fc_PicPreviewOrSelectActivity.PicPreviewHolder.getActivity(holder), str, Toast.LENGTH_SHORT).show();
    ((Fc_LocalImageView)view).progressLayout.setVisibility(View.GONE);
  }

  @Override
  public final void onLoadComplete()
  {
	  ((Fc_LocalImageView)view).progressLayout.setVisibility(View.GONE);
  }
}
