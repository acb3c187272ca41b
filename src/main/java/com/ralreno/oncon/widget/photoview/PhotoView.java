/*
 * Starts in FIT_CENTER and passes every touch to a ScaleGestureDetector. On the first pinch away
 * from zoom 1, the fitted image matrix is copied and the view switches to MATRIX. Each later pinch
 * scales that matrix about the fingers' focus. When the zoom is clamped back to 1, the view
 * returns to FIT_CENTER, so the next zoom starts from a freshly fitted matrix.
 */
package com.ralreno.oncon.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view whose picture is fitted and centred, and can be zoomed with two fingers
 * between its fitted size and four times that.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Zoom relative to the fitted size, kept between 1 and MAX_SCALE.
     */
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(MAX_SCALE, zoom * detector.getScaleFactor()));
                // Example: zoom 3.5 and a pinch factor of 1.5 give 5.25, clamped to 4, so the
                // matrix is scaled by 4 / 3.5, about 1.14.
                float factor = next / zoom;
                if (zoom == 1f) {
                    // Leaving the fitted size: the fitted matrix becomes the base of the zoom.
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoom = next;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (zoom == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    setImageMatrix(zoomMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Every event is consumed, so this view receives the whole gesture even when the detector
        // does nothing with an event.
        return true;
    }
}
