/*
 * Receives the result of an asynchronous image load for a short-flow detail text view. When a
 * drawable arrives, it sets the image as the view's background. It also writes the given value
 * into the image data's keyValue and stores that data in the activity's scan-data map under the
 * cache key.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;

public final class ShortFlowBackgroundLoadCallback implements ImageLoader2.ImageLoadListener {
    private ShortFlowTabDetailActivity activity;
    private final String cacheKey;
    private final TextView view;
    private final QueryImagesAndAudiosData imageData;
    private final String value;

    public ShortFlowBackgroundLoadCallback(final ShortFlowTabDetailActivity activity, final TextView view, final QueryImagesAndAudiosData imageData, final String value, final String cacheKey) {
        this.activity = activity;
        this.view = view;
        this.imageData = imageData;
        this.value = value;
        this.cacheKey = cacheKey;
    }

    @Override
    public void imageLoaded(final Drawable imageDrawable, final String imageUrl) {
        // A null drawable changes nothing: the view keeps its old background and no map entry is
        // added or replaced.
        if (imageDrawable != null) {
            view.setBackgroundDrawable(imageDrawable);
            // The value is written into the data object before it is stored, so the map entry
            // always carries the value this callback was built with.
            imageData.keyValue.value = value;
            ShortFlowTabDetailActivity.getScanDataMap(activity).put(cacheKey, imageData);
        }
    }
}
