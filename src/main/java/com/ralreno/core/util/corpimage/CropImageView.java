/*
 * Keeps a list of CropHighlightView boxes over the picture. On every layout it copies the current
 * image matrix into each box's transform and has the box recompute its on-screen cropRect. onDraw
 * then shades around each cropRect and outlines it.
 */
package com.ralreno.core.util.corpimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;

import java.util.ArrayList;

import unnamed.CropHighlightView;

/**
 * The picture of the crop screen with its crop boxes drawn over it: the area outside the box
 * shaded, the box outlined.
 */
public class CropImageView extends ImageViewTouchBase {

    public final ArrayList<CropHighlightView> highlightViews = new ArrayList<CropHighlightView>();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addHighlightView(CropHighlightView hv) {
        highlightViews.add(hv);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (CropHighlightView hv : highlightViews) {
            // Keeps each box on the same part of the picture after the view is resized or the fit
            // changes.
            hv.transform.set(getImageMatrix());
            hv.updateCropRect();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlightView hv : highlightViews) {
            Rect r = hv.cropRect;
            canvas.save();
            Path path = new Path();
            if (hv.circleCrop) {
                // The radius is half the rect's width, centred in the rect.
                path.addCircle(r.exactCenterX(), r.exactCenterY(), r.width() / 2F, Path.Direction.CW);
            } else {
                path.addRect(r.left, r.top, r.right, r.bottom, Path.Direction.CW);
            }
            // A DIFFERENCE clip allows drawing only outside the shape, so drawPaint shades
            // everything but the box; the focused box uses fillPaint and the others use
            // outlinePaint.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPaint(hv.focused ? hv.fillPaint : hv.outlinePaint);
            // Restored before the outline, so the line itself is not clipped.
            canvas.restore();
            canvas.drawPath(path, hv.linePaint);
        }
    }
}
