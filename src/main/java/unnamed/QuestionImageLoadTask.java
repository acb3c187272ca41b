/*
 * Builds a 200 by 200 video thumbnail for a path and posts a QuestionImageUpdater to the
 * activity's UI handler, so the view change runs on that handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;

public final class QuestionImageLoadTask implements Runnable {
	/**
	 * Package-visible so the posted updater can reach the activity through this task.
	 */
	final ImlistQuestionTabDetailActivity activity;
	private final String path;
	private final ImageView imageview;
	private final String key;
	private final QueryImagesAndAudiosData imgkey;

	public QuestionImageLoadTask(ImlistQuestionTabDetailActivity activity, String path, ImageView imageview, String key, QueryImagesAndAudiosData imgkey) {
		this.activity = activity;
		this.path = path;
		this.imageview = imageview;
		this.key = key;
		this.imgkey = imgkey;
	}

	@Override
	public final void run() {
		// An empty path or a null thumbnail posts nothing, leaving the view as it was.
		if (!StringUtils2.isNullOrEmpty(path)) {
			Bitmap bitmap = ImlistQuestionTabDetailActivity.getVideoThumbnail(activity,path,200,200);
			if (bitmap != null){
				activity.uiHandler.post(new QuestionImageUpdater(this,imageview,bitmap,key,imgkey));}
		}
	}
}
