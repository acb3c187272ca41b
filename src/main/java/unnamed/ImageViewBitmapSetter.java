/*
 * Wraps one call to setRotateBitmap with the RotatableBitmap and resetBase flag fixed at
 * construction, so the call can run later as a Runnable.
 */
package unnamed;

import com.ralreno.core.util.corpimage.ImageViewTouchBase;

public final class ImageViewBitmapSetter implements Runnable {

    public ImageViewBitmapSetter(ImageViewTouchBase imageview,RotatableBitmap rotatablebitmap,boolean flag) {
        imageView = imageview;
        bitmapHolder = rotatablebitmap;
        resetBase = flag;
    }

        @Override
        public final void run() {
            imageView.setRotateBitmap(bitmapHolder, resetBase);
        }

        private ImageViewTouchBase imageView;
        private final RotatableBitmap bitmapHolder;
        private final boolean resetBase;
    }
