/*
 * On a successful image load, sets the drawable as the text view's background, writes the key
 * value into the attachment and stores it in the activity's scan map under the cache key given at
 * construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;

public final class QuestionTextImageListener implements ImageLoader2.ImageLoadListener {
	private ImlistQuestionTabDetailActivity activity;
	private final TextView txtkey;
	private final QueryImagesAndAudiosData imgkey;
	private final String keyvalue;
	private final String cachekey;

	public QuestionTextImageListener(ImlistQuestionTabDetailActivity activity, TextView txtkey, QueryImagesAndAudiosData imgkey, String keyvalue, String cachekey) {
		this.activity = activity;
		this.txtkey = txtkey;
		this.imgkey = imgkey;
		this.keyvalue = keyvalue;
		this.cachekey = cachekey;
	}

	@Override
	public final void imageLoaded(Drawable drawable, String cacheKey) {
		// With a null drawable the view, the attachment and the map stay unchanged.
		if (drawable != null) {
			txtkey.setBackgroundDrawable(drawable);
			imgkey.keyValue.value = keyvalue;
			ImlistQuestionTabDetailActivity.getScanMap(activity).put(cachekey, imgkey);
		}
	}


}
