/*
 * Runnable that, when run, sets the default_image drawable on the AdjustableImageView given at
 * construction.
 */
package unnamed;

/**
 * 设置默认图片
 */
final class DefaultImageSetter implements Runnable {

    private final AdjustableImageView imageView;

    DefaultImageSetter(GifFaceCallbackAlt callback, AdjustableImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        imageView.setImageResource(com.ralreno.yiwen_expert.R.drawable.default_image);
    }
}
