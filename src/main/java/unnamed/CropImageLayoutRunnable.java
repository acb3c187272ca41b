package unnamed;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ralreno.core.util.corpimage.CropImage;
import com.ralreno.yiwen_expert.R;

/**
 * Builds the initial crop selection and attaches it to the crop image view. The box starts at four
 * fifths of the bitmap's shorter side and is narrowed to the requested aspect when both aspect
 * values are non-zero. It is then centered on the bitmap. The box goes into a CropHighlightView
 * together with a copy of the matrix captured by CropImageInitTask, the paints and the handle
 * drawables. If the view then holds exactly one highlight, that highlight becomes the screen's
 * focused highlightView.
 */
final class CropImageLayoutRunnable implements Runnable {

    CropImageLayoutRunnable(CropImageInitTask cropImageInitTask) {
        this.task = cropImageInitTask;
    }
    private CropImageInitTask task;

    public final void run() {
        CropHighlightView hv = new CropHighlightView(CropImage.getImageView(task.context));
        final int width = CropImage.getBitmap(task.context).getWidth();
        final int height = CropImage.getBitmap(task.context).getHeight();
        Rect imageRect = new Rect(0, 0, width, height);

        // Integer math: a 1000x600 bitmap gives 600*4/5 = 480 for both sides before any aspect
        // adjustment.
        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight = cropWidth;

        if (CropImage.getAspectX(task.context) != 0 && CropImage.getAspectY(task.context) != 0) {
            // The side with the smaller aspect value shrinks from 480: aspect 4:3 gives height
            // 480*3/4 = 360, and 3:4 gives width 360, so the box never grows past the square.
            if (CropImage.getAspectX(task.context) > CropImage.getAspectY(task.context)) {
                cropHeight = cropWidth * CropImage.getAspectY(task.context)
                        / CropImage.getAspectX(task.context);
            } else {
                cropWidth = cropHeight * CropImage.getAspectX(task.context)
                        / CropImage.getAspectY(task.context);
            }
        }

        // With width 1000 and cropWidth 480, x = 260, so the box spans 260 to 740.
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;

        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        boolean circleCrop = CropImage.isCircleCrop(task.context);
        boolean hasAspect = CropImage.getAspectX(task.context) != 0 && CropImage.getAspectY(task.context) != 0;
        // 圆形裁剪总是保持固定比例
        boolean fixedAspect = circleCrop ? true : hasAspect;
        // A copy, so later changes to the captured matrix do not move this transform.
        hv.transform = new Matrix(task.matrix);
        hv.cropBox = cropRect;
        hv.imageRect = new RectF(imageRect);
        hv.fixedAspect = fixedAspect;
        hv.circleCrop = circleCrop;
        // Taken from the final box, for example 480/360 ≈ 1.33, or 1 for the default square.
        hv.aspectRatio = hv.cropBox.width() / hv.cropBox.height();
        hv.cropRect = hv.computeCropRect();
        hv.fillPaint.setARGB(125, 50, 50, 50);
        hv.outlinePaint.setARGB(125, 50, 50, 50);
        hv.linePaint.setStrokeWidth(3F);
        hv.linePaint.setStyle(Paint.Style.STROKE);
        hv.linePaint.setAntiAlias(true);
        hv.mode = CropHighlightView.HighlightMode.None;
        Resources resources = hv.view.getResources();
        hv.widthHandle = resources.getDrawable(R.drawable.camera_crop_width);
        hv.heightHandle = resources.getDrawable(R.drawable.camera_crop_height);
        hv.indicator = resources.getDrawable(R.drawable.indicator_autocrop);
        CropImage.getImageView(task.context).addHighlightView(hv);
        CropImage.getImageView(task.context).invalidate();
        // If other highlights were already present, none is marked focused here.
        if (CropImage.getImageView(task.context).highlightViews.size() == 1) {
            task.context.highlightView = CropImage.getImageView(task.context).highlightViews.get(0);
            task.context.highlightView.focused = true;
        }
    }

}
