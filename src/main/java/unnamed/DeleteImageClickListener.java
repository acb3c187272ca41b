/*
 * Handles confirming the deletion of the image now shown in Fc_PicPreviewOrSelectActivity. It
 * removes that image from the shared selection list PreviewImageList.images, matching by path, and
 * from the activity's own image list, then moves the current index back if it now points past the
 * end. The activity finishes when no images remain; otherwise it posts the activity's refresh
 * runnable to the activity's handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrSelectActivity;

import java.util.List;

public final class DeleteImageClickListener
  implements DialogInterface.OnClickListener
{
  private Fc_PicPreviewOrSelectActivity activity;
  
  public DeleteImageClickListener(Fc_PicPreviewOrSelectActivity paramFc_PicPreviewOrSelectActivity)
  {
    activity = paramFc_PicPreviewOrSelectActivity;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();//关闭对话框
    // With nothing left to delete, the preview just closes.
    if (Fc_PicPreviewOrSelectActivity.getImages(activity).size() == 0) {
      activity.finish();
      return;
    }
    List<ImageItem> children = PreviewImageList.images;//取得选中图片集合
    // The activity's current index selects the image to delete, so it must be a valid index into
    // the activity's list here.
    ImageItem item = Fc_PicPreviewOrSelectActivity.getImages(activity).get(Fc_PicPreviewOrSelectActivity.getCurrentIndex(activity));
    if (item != null)
      {
      int i = 0;
        while (true)
        {
          if (i >= children.size()) {
            break;
          }
          // Matches by imagePath, not by identity, skips null entries, and removes only the first
          // match.
          if ((children.get(i) != null) && (children.get(i)).imagePath.equals(item.imagePath))
            {
        	  children.remove(i);//从选中图片集合中删除
            break;
           }
          i++;
        }
      Fc_PicPreviewOrSelectActivity.getImages(activity).remove(item);//删除本类中的数据
     // The image container is emptied so the posted refresh can rebuild it from the shortened
     // list.
     Fc_PicPreviewOrSelectActivity.getImageContainer(activity).removeAllViews();
  }
      // Example: with three images, deleting the last one (index 2) leaves a size of 2, equal to
      // the index, so the index drops to 1. Deleting the only image sets it to -1 just before the
      // activity finishes.
      Fc_PicPreviewOrSelectActivity.setCurrentIndex(activity, (Fc_PicPreviewOrSelectActivity.getCurrentIndex(activity) == 
                Fc_PicPreviewOrSelectActivity.getImages(activity).size()) ? Fc_PicPreviewOrSelectActivity.getCurrentIndex(activity) - 1 : 
                    Fc_PicPreviewOrSelectActivity.getCurrentIndex(activity));
   if (Fc_PicPreviewOrSelectActivity.getCurrentIndex(activity) == Fc_PicPreviewOrSelectActivity.getImages(activity).size())
     Fc_PicPreviewOrSelectActivity.setCurrentIndex(activity, Fc_PicPreviewOrSelectActivity.getCurrentIndex(activity) - 1);
   if ((Fc_PicPreviewOrSelectActivity.getImages(activity) != null) && (Fc_PicPreviewOrSelectActivity.getImages(activity).size() <= 0)) {
     activity.finish();
   }
   else{
     activity.handler.post(activity.refreshRunnable);
     }
  }
}
