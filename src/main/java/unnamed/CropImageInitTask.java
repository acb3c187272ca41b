/*
 * Captures the crop image view's current matrix, then posts CropImageLayoutRunnable to the crop
 * screen's handler, which copies that matrix into the new highlight.
 */
package unnamed;

import android.graphics.Matrix;

import com.ralreno.core.util.corpimage.CropImage;

public final class CropImageInitTask implements Runnable {

    final CropImage context;
    private float scale = 1F;
    Matrix matrix;

    public CropImageInitTask(CropImage cropimage) {
        context = cropimage;
    }

    public final void run() {
        matrix = CropImage.getImageView(context).getImageMatrix();
        scale = 1F / scale;
        CropImage.getHandler(context).post(new CropImageLayoutRunnable(this));
    }

}
