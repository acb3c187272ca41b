/*
 * Sets the default image resource on the target view; GifFaceCallback posts it when the face
 * lookup returns no data.
 */
package unnamed;

import com.ralreno.yiwen_expert.R;

final class DefaultImageRunnable
        implements Runnable {
    private final AdjustableImageView imageTarget;


    DefaultImageRunnable(GifFaceCallback callback, AdjustableImageView imageTarget) {
        this.imageTarget = imageTarget;
    }

    public void run() {
        this.imageTarget.setImageResource(R.drawable.default_image);
    }
}
