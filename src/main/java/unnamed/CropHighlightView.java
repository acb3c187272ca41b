/*
 * Holds one crop selection for an image view. CropImageLayoutRunnable lays cropBox out in the
 * bitmap's pixel space and sets transform to a copy of the view's image matrix. computeCropRect
 * maps cropBox through transform and rounds the result to whole pixels, and updateCropRect stores
 * that as cropRect. setMode redraws the view only when the mode actually changes. The fields are
 * public and are set directly by the code that builds the object.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class CropHighlightView {

    public final void setMode(HighlightMode highlightmode) {
        if (highlightmode != mode) {
            mode = highlightmode;
            view.invalidate();
        }
    }

    /**
     * Truncates the unmapped cropBox edges toward zero, unlike computeCropRect, which maps first
     * and then rounds; a left edge of 10.7 gives 10 here.
     */
    public final Rect getDisplayRect() {
        return new Rect((int) cropBox.left, (int) cropBox.top,
                (int) cropBox.right, (int) cropBox.bottom);
    }

    /**
     * With a transform scaling by 2, a cropBox left edge of 10.3 maps to 20.6 and rounds to 21.
     */
    public Rect computeCropRect() {
        RectF rectf = new RectF(cropBox.left, cropBox.top, cropBox.right,
                cropBox.bottom);
        transform.mapRect(rectf);
        return new Rect(Math.round(rectf.left), Math.round(rectf.top), Math
                .round(rectf.right), Math.round(rectf.bottom));
    }

    public final void updateCropRect() {
        cropRect = computeCropRect();
    }

    public View view;
    public Matrix transform;
    public RectF imageRect;
    public RectF cropBox;
    public Rect cropRect;
    public boolean focused;
    public enum HighlightMode {
        None, Move, Grow
    }

    public HighlightMode mode;
    public boolean fixedAspect;
    public boolean circleCrop;
    public final Paint fillPaint;
    public final Paint outlinePaint;
    public final Paint linePaint;
    public Drawable widthHandle;
    public Drawable heightHandle;
    public float aspectRatio;

    public Drawable indicator;

    public CropHighlightView(View view) {
        mode = HighlightMode.None;
        fixedAspect = false;
        circleCrop = false;
        fillPaint = new Paint();
        outlinePaint = new Paint();
        linePaint = new Paint();
        this.view = view;
    }
}
