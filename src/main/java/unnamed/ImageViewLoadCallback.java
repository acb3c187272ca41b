/*
 * Listens for image loads and puts each loaded drawable into the image view given at construction,
 * with no caching.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralreno.oncon.app.mall.widget.ProductView;

/**
 * 为{@link ProductView}加载链接图片
 * 
 */
public final class ImageViewLoadCallback implements ImageLoader2.ImageLoadListener {
	private final ImageView image_view;

	public ImageViewLoadCallback(ProductView product_view, ImageView image_view) {
		this.image_view = image_view;
	}

	@Override
	public void imageLoaded(Drawable image_drawable, String imageUrl) {
		// A null drawable is passed through, which clears the view's image.
		image_view.setImageDrawable(image_drawable);
	}
}
