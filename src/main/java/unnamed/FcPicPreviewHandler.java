/*
 * Updates Fc_PicPreviewOrSelectActivity on the looper of the thread that built this handler, using
 * three message codes. Code 0 shows a toast naming the selection limit, 1 updates the
 * selected-count label, and 2 updates the position label. Code 1 expects obj to be the selected
 * count as a decimal string, the form ImageSelectListener sends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.fc.selectimage.FriendCicleSelectImageActivity;
import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrSelectActivity;
import com.ralreno.yiwen_expert.R;

public final class FcPicPreviewHandler extends Handler
{
	private Fc_PicPreviewOrSelectActivity activity;

	public FcPicPreviewHandler(Fc_PicPreviewOrSelectActivity a) {
		super();
		activity = a;
	}

	public final void handleMessage(Message paramAnonymousMessage)
    {
      switch (paramAnonymousMessage.what)
      {
      case 0:
    	    // This limit comes from the static FriendCicleSelectImageActivity.maxCount, while
    	    // message 1 uses the activity's own getMaxCount.
    	    String str = String.format(activity.getResources().getString(R.string.fc_message_limit_num), new Object[] { Integer.valueOf(FriendCicleSelectImageActivity.maxCount) });
    	    activity.showToastText(str);
    	    return;
      case 1:
          String txt=(String)paramAnonymousMessage.obj;
          int size = Fc_PicPreviewOrSelectActivity.getImages(activity) != null ? Fc_PicPreviewOrSelectActivity.getImages(activity).size() : 0;
          // A null or empty string counts as 0; any other text that is not a number makes parseInt
          // throw NumberFormatException.
          int compSize = !StringUtils2.isNullOrEmpty(txt) ? Integer.parseInt(txt) : 0;
          // In "preview" mode the count label is left unchanged. Example: count "3" with a maximum
          // of 9 fills the fc_message_select_imagenum format with 3 and 9.
          if (!"preview".equals(Fc_PicPreviewOrSelectActivity.getMode(activity)))
          {
            String selStr = String.format(activity.getResources().getString(R.string.fc_message_select_imagenum), new Object[] { Integer.valueOf(compSize), Integer.valueOf(Fc_PicPreviewOrSelectActivity.getMaxCount(activity)) });
            Fc_PicPreviewOrSelectActivity.getSelectCountView(activity).setText(selStr);
          }
          return;
      case 2:
    	  	// Shows a one-based position, so index 0 of 4 images reads "1/4"; the integer sum 1 +
    	  	// index is computed before the string is joined on.
    	  	Fc_PicPreviewOrSelectActivity.getIndexView(activity).setText(1 + Fc_PicPreviewOrSelectActivity.getCurrentIndex(activity) + "/" + Fc_PicPreviewOrSelectActivity.getImages(activity).size());
      default:
    	  	return;
      }
    }
  }
