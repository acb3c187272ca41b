/*
 * Receives an asynchronously loaded image for one short-flow thumbnail slot. When a drawable
 * arrives, it records the key in the image data and stores that data in the activity's image-data
 * map under the cache key. It then shows the bitmap in the target image view. A null drawable
 * leaves both the map and the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;

public final class ShortFlowImageLoadCallback implements ImageLoader2.ImageLoadListener {
    private ShortFlowTabDetailActivity activity;
    private final String cacheKey;
    private final ImageView imageView;
    private final String key;
    private final QueryImagesAndAudiosData imageData;

    public ShortFlowImageLoadCallback(final ShortFlowTabDetailActivity activity, final QueryImagesAndAudiosData imageData, final String key, final String cacheKey, final ImageView imageView) {
        this.activity = activity;
        this.imageData = imageData;
        this.key = key;
        this.cacheKey = cacheKey;
        this.imageView = imageView;
    }

    @Override
    public void imageLoaded(final Drawable imageBitmap, final String imageUrl) {
        if (imageBitmap != null) {
            imageData.keyValue.value = key;
            // The map entry is written before the view is updated, so the data is recorded even if
            // showing the bitmap then fails.
            ShortFlowTabDetailActivity.getImageDataMap(activity).put(cacheKey, imageData);
            // 获取Bitmap
            Bitmap image = ((BitmapDrawable) imageBitmap).getBitmap();
            imageView.setImageBitmap(image);
        }
    }
}
