/*
 * Completion hook for an image load: on success it records the attachment in the activity's image
 * button map under the cache key given at construction and shows the bitmap in the target view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;

public final class QuestionImageLoadListener implements ImageLoader2.ImageLoadListener {
	private ImlistQuestionTabDetailActivity activity;
	private final QueryImagesAndAudiosData imgkey;
	private final String cachekey;
	private final String keyvalue;
	private final ImageView imageview;

	public QuestionImageLoadListener(ImlistQuestionTabDetailActivity activity, QueryImagesAndAudiosData imgkey, String keyvalue, String cachekey, ImageView imageview) {
		this.activity = activity;
		this.imgkey = imgkey;
		this.cachekey = cachekey;
		this.keyvalue = keyvalue;
		this.imageview = imageview;
	}

	@Override
	public final void imageLoaded(Drawable drawable, String cacheKey) {
		// A null drawable leaves the map and the view untouched. The key value is written into the
		// shared attachment object before storing it, and a drawable that is not a BitmapDrawable
		// makes the cast throw.
		if (drawable != null) {
			imgkey.keyValue.value = keyvalue;
			ImlistQuestionTabDetailActivity.getImageBtnMap(activity).put(cachekey, imgkey);
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			imageview.setImageBitmap(bitmap);
		}
	}
}
