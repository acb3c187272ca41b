/*
 * Runs on the handler's thread for CropBitmapTask. It swaps in a differing bitmap, centers the
 * view when it is at scale 1, and then releases the waiting task.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralreno.core.util.corpimage.CropImage;

import java.util.concurrent.CountDownLatch;

final class CropBitmapUpdateRunnable implements Runnable {

    CropBitmapUpdateRunnable(CropBitmapTask cropBitmapTask,
            final Bitmap bitmap2, CountDownLatch latch2) {
        this.task = cropBitmapTask;
        this.bitmap = bitmap2;
        this.latch = latch2;
    }

    private CropBitmapTask task;
    private final Bitmap bitmap;

    private final CountDownLatch latch;

    public final void run() {
        // Swaps only for a non-null, different bitmap. The view gets the new bitmap before the old
        // one is recycled, then the screen's field is updated.
        if (bitmap != CropImage.getBitmap(task.cropImage) && bitmap != null) {
            CropImage.getImageView(task.cropImage).resetBitmap(bitmap, true);
            CropImage.getBitmap(task.cropImage).recycle();
            CropImage.setBitmap(task.cropImage, bitmap);
        }
        if (CropImage.getImageView(task.cropImage).getScale() == 1.0F) {
            CropImage.getImageView(task.cropImage).center(true, true);
        }
        // Must be reached on every path, since CropBitmapTask blocks until this count-down.
        latch.countDown();
    }
}
