/*
 * Runs on the UI handler to show a thumbnail built by QuestionImageLoadTask, reveal the play
 * marker that matches its button key and record the attachment in the activity's image button map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;

final class QuestionImageUpdater implements Runnable {
	/**
	 * The task is held only to reach its activity field.
	 */
	private QuestionImageLoadTask loadTask;
	private final ImageView imageview;
	private final Bitmap bitmap;
	private final String key;
	private final QueryImagesAndAudiosData imgkey;

	QuestionImageUpdater(QuestionImageLoadTask loadTask, ImageView imageview, Bitmap bitmap, String key, QueryImagesAndAudiosData imgkey) {
		this.loadTask = loadTask;
		this.imageview = imageview;
		this.bitmap = bitmap;
		this.key = key;
		this.imgkey = imgkey;
	}

	@Override
	public final void run() {
		imageview.setImageBitmap(bitmap);
		// Keys image_btn1 to image_btn5 each reveal one play view; any other key reveals no marker
		// but is still stored in the map. The key must be non-null, as equals is called on it.
		if (key.equals("image_btn1")) {
			ImlistQuestionTabDetailActivity.getPlayTv1(loadTask.activity).setVisibility(View.VISIBLE);
		}else if (key.equals("image_btn2")) {
			ImlistQuestionTabDetailActivity.getPlayTv2(loadTask.activity).setVisibility(View.VISIBLE);
		} else if (key.equals("image_btn3")) {
			ImlistQuestionTabDetailActivity.getPlayTv3(loadTask.activity).setVisibility(View.VISIBLE);
		} else if (key.equals("image_btn4")) {
			ImlistQuestionTabDetailActivity.getPlayTv4(loadTask.activity).setVisibility(View.VISIBLE);
		} else if (key.equals("image_btn5")) {
			ImlistQuestionTabDetailActivity.getPlayTv5(loadTask.activity).setVisibility(View.VISIBLE);
		}
		ImlistQuestionTabDetailActivity.getImageBtnMap(loadTask.activity).put(key, imgkey);
	}
}
