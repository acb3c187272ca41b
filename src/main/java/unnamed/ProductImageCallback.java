/*
 * Listens for image loads, shows each loaded drawable in the given image view and hands it to
 * ProductView.cacheDrawable under the product id.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralreno.oncon.app.mall.widget.ProductView;

public final class ProductImageCallback implements ImageLoader2.ImageLoadListener {

	private final ImageView image_view;
	private final String product_id;

	public ProductImageCallback(ProductView product_view,
			ImageView image_view, String product_id) {
		this.image_view = image_view;
		this.product_id = product_id;
	}

	@Override
	public void imageLoaded(Drawable image_drawable, String imageUrl) {
		image_view.setImageDrawable(image_drawable);
		// The view is updated before the drawable is cached.
		ProductView.cacheDrawable(this.product_id, image_drawable);
	}
}
