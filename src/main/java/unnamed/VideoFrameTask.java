/*
 * A Runnable that records the slot's data in the popup's imageDataByButton map under slotName,
 * then reads a frame from the video with MediaMetadataRetriever and shows it in the image view.
 * Any error is logged and the view keeps its old image. The retriever is released whatever the
 * outcome.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.widget.ImageView;

import com.ralreno.oncon.data.QueryImagesAndAudiosData;

import java.util.HashMap;

/**
 * Shows the first frame of a question's video in its slot and records the slot's data, so a
 * tap on the slot plays the video.
 */
public final class VideoFrameTask implements Runnable {

	private QuestionPopupWindow popup;
	private final String videoUrl;
	private final ImageView imageView;
	private final String slotName;
	private final QueryImagesAndAudiosData data;

	public VideoFrameTask(QuestionPopupWindow popup, String videoUrl, ImageView imageView,
			String slotName, QueryImagesAndAudiosData data) {
		this.popup = popup;
		this.videoUrl = videoUrl;
		this.imageView = imageView;
		this.slotName = slotName;
		this.data = data;
	}

	@Override
	public final void run() {
		// Recorded before loading starts, so a tap finds the slot's data even when no frame can be
		// read.
		popup.imageDataByButton.put(slotName, data);
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (videoUrl.startsWith("http")) {
				// Addresses starting with http go through HttpHelper.local and the header-map
				// overload; anything else is treated as a local path.
				retriever.setDataSource(HttpHelper.local(videoUrl), new HashMap<String, String>());
			} else {
				retriever.setDataSource(videoUrl);
			}
			Bitmap frame = retriever.getFrameAtTime();
			// A null frame leaves the image view untouched.
			if (frame != null) {
				imageView.setImageBitmap(frame);
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				// Already released.
			}
		}
	}
}
