/*
 * Sets the bitmap on the view, then runs an alpha animation from 0 to 1 that slows toward its end,
 * lasting the milliseconds given at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap in its view, fading it in over the given milliseconds.
 */
public final class FadeDisplayer {

	private final int durationMillis;

	public FadeDisplayer(int durationMillis) {
		this.durationMillis = durationMillis;
	}

	public final void display(Bitmap bitmap, ImageView imageView) {
		// The bitmap is set before the animation starts, so the fade acts on the new image.
		imageView.setImageBitmap(bitmap);
		AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
		fadeImage.setDuration(durationMillis);
		fadeImage.setInterpolator(new DecelerateInterpolator());
		imageView.startAnimation(fadeImage);
	}
}
