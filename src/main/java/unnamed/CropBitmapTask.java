/*
 * Background step of crop setup. It reads the current bitmap, posts an update to the crop screen's
 * handler, blocks until that update has run, then runs the screen's initTask, so initTask starts
 * only after the image view holds the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralreno.core.util.corpimage.CropImage;

import java.util.concurrent.CountDownLatch;

public final class CropBitmapTask implements Runnable {

    final CropImage cropImage;

    public CropBitmapTask(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    public final void run() {
        CountDownLatch latch = new CountDownLatch(1);
        final Bitmap b = CropImage.getBitmap(cropImage);
        CropImage.getHandler(cropImage).post(new CropBitmapUpdateRunnable(this, b, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, so initTask does not run.
            throw new RuntimeException(e);
        }
        cropImage.initTask.run();
    }

}
