/*
 * Draws through ScaleType.MATRIX with the matrix baseMatrix followed by suppMatrix. The base
 * matrix fits the rotated bitmap inside the view, with enlargement capped at 3x, and is recomputed
 * on every layout. The support matrix holds the zoom and pan and survives those refits.
 * setRotateBitmap waits for the first layout by storing an ImageViewBitmapSetter that onLayout
 * runs. zoomTo clamps the scale to maxZoom and re-centres, and the timed form steps through
 * ZoomAnimationRunnable on the handler.
 */
package com.ralreno.core.util.corpimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageViewBitmapSetter;
import unnamed.RotatableBitmap;
import unnamed.ZoomAnimationRunnable;

/**
 * An image view that fits its bitmap to the view (the base matrix) and zooms and pans on top of
 * that (the support matrix).
 */
public class ImageViewTouchBase extends ImageView {

    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * A scratch array reused by every getValue call.
     */
    private final float[] matrixValues = new float[9];
    protected final RotatableBitmap bitmapDisplayed = new RotatableBitmap(null);
    /**
     * These stay -1 until the first onLayout; maxZoom divides the bitmap size by them.
     */
    int thisWidth = -1;
    int thisHeight = -1;
    float maxZoom;
    public final Handler handler = new Handler();
    /**
     * Holds at most one pending bitmap, so a second call before layout replaces the first.
     */
    private Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        thisWidth = right - left;
        thisHeight = bottom - top;
        // Cleared before running, so the setter's own call, now made on a sized view, applies
        // directly instead of being stored again.
        Runnable r = onLayoutRunnable;
        if (r != null) {
            onLayoutRunnable = null;
            r.run();
        }
        // Refits on every layout, for example after the view changes size; the user's zoom in
        // suppMatrix is kept.
        if (bitmapDisplayed.bitmap != null) {
            getProperBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    public void resetBitmap(Bitmap bitmap, boolean resetSupp) {
        setRotateBitmap(new RotatableBitmap(bitmap), resetSupp);
    }

    /**
     * Shows the bitmap fitted to the view; before the view is laid out the call waits for the
     * layout.
     */
    public void setRotateBitmap(RotatableBitmap bitmap, boolean resetSupp) {
        // The width is 0 until the view is laid out, and fitting against a zero size would give a
        // zero scale.
        if (getWidth() <= 0) {
            onLayoutRunnable = new ImageViewBitmapSetter(this, bitmap, resetSupp);
            return;
        }
        if (bitmap.bitmap != null) {
            getProperBaseMatrix(bitmap, baseMatrix);
            super.setImageBitmap(bitmap.bitmap);
        } else {
            baseMatrix.reset();
            super.setImageBitmap(null);
        }
        bitmapDisplayed.bitmap = bitmap.bitmap;
        bitmapDisplayed.rotation = bitmap.rotation;
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // Uses the view size stored by the last onLayout.
        maxZoom = maxZoom();
    }

    /** Moves the image back so that it fills the view, or is centred where it is smaller. */
    public void center(boolean horizontal, boolean vertical) {
        if (bitmapDisplayed.bitmap == null) {
            return;
        }
        Matrix m = getImageViewMatrix();
        RectF rect = new RectF(0, 0, bitmapDisplayed.bitmap.getWidth(), bitmapDisplayed.bitmap.getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            if (height < viewHeight) {
                // Centres an image shorter than the view: 600 px tall in a 1000 px view with its
                // top at 100 gives deltaY = 200 - 100 = 100, which leaves 200 px above and below.
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                // A taller image is only moved to close a gap: at the top first, otherwise at the
                // bottom.
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = getHeight() - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // The shift goes into suppMatrix, so it survives later base refits.
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    /** The zoom on top of the fitted size; 1 is fitted. */
    public float getScale() {
        // Reads only the X scale; every scaling here is uniform, so X equals Y.
        return getValue(suppMatrix, Matrix.MSCALE_X);
    }

    private void getProperBaseMatrix(RotatableBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getRotatedWidth();
        float h = bitmap.getRotatedHeight();
        matrix.reset();
        // Takes the smaller of the width and height ratios, each capped at 3. A 1000x500 bitmap in
        // a 720x1280 view gets 0.72, is drawn at 720x360 and is moved down 460 px; a 100x100
        // bitmap is drawn at 300x300, centred.
        float scale = Math.min(Math.min(viewWidth / w, 3.0f), Math.min(viewHeight / h, 3.0f));
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    protected float maxZoom() {
        if (bitmapDisplayed.bitmap == null) {
            return 1F;
        }
        // The bitmap-to-view ratio of the larger side, times 4; a 2000x1000 bitmap in a 500x1000
        // view gives 4 x 4 = 16.
        float fw = (float) bitmapDisplayed.getRotatedWidth() / thisWidth;
        float fh = (float) bitmapDisplayed.getRotatedHeight() / thisHeight;
        return Math.max(fw, fh) * 4;
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        if (scale > maxZoom) {
            scale = maxZoom;
        }
        // postScale multiplies the current scale, so the step is the ratio: from 2 to 3 needs 1.5.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    /** Zooms to the scale over durationMs, one step per frame. */
    protected void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        // The change is linear in time: going from 1 to 3 over 200 ms is 0.01 per ms.
        float incrementPerMs = (scale - getScale()) / durationMs;
        handler.post(new ZoomAnimationRunnable(this, durationMs, System.currentTimeMillis(),
                getScale(), incrementPerMs, centerX, centerY));
    }
}
