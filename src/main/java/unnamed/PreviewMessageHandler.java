/*
 * Handles UI messages for the picture preview activity. Message 1 rewrites the header with the
 * selected count. Message 2 shows the page index and refreshes the pager adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrDeleteActivity;
import com.ralreno.yiwen_expert.R;

public final class PreviewMessageHandler extends Handler {
	
	private Fc_PicPreviewOrDeleteActivity activity;
	
	public PreviewMessageHandler(Fc_PicPreviewOrDeleteActivity handler) {
		activity = handler;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String num = (String) msg.obj;
			int selected = Fc_PicPreviewOrDeleteActivity.getImageList(activity) != null ? Fc_PicPreviewOrDeleteActivity
					.getImageList(activity).size() : 0;
			// The count comes from msg.obj as a string, as PreviewSelectListener sends it. Null or
			// empty gives 0, and non-numeric text makes parseInt throw.
			selected = !StringUtils2.isNullOrEmpty(num) ? Integer.parseInt(num) : 0;
			// In the "preview" channel the header text is left unchanged.
			if (!"preview".equals(Fc_PicPreviewOrDeleteActivity.getChannel(activity))) {
				String text = activity.getResources().getString(R.string.fc_message_select_imagenum);
				// The resource string is filled with the selected count and the activity's
				// needSelect value.
				text = String.format(text, selected, Fc_PicPreviewOrDeleteActivity.getNeedSelect(activity));
				Fc_PicPreviewOrDeleteActivity.getPageIndexText(activity).setText(text);
			}
			break;
		case 2:
			// The position is 0-based: position 0 with 5 page views shows "1/5".
			Fc_PicPreviewOrDeleteActivity.getPageIndexText(activity).setText(
					Fc_PicPreviewOrDeleteActivity.getCurrentPosition(activity) + 1 + "/" + Fc_PicPreviewOrDeleteActivity.getPageViews(activity).size());
			if (Fc_PicPreviewOrDeleteActivity.getAdapter(activity) != null) {
				Fc_PicPreviewOrDeleteActivity.getAdapter(activity).notifyDataSetChanged();
			}
			break;
		}
	}

}
