/*
 * Draws the scanning overlay: a mask outside the framing rectangle from CameraManager, green
 * corner brackets, a laser line moving down one pixel per draw, and dots for candidate points.
 * addPossibleResultPoint appends under a lock on the current list. onDraw swaps in a fresh list,
 * draws the points it took, then draws them smaller and dimmer on the next frame. Each draw
 * schedules the next after 15 ms, so setCameraManager must come before drawing.
 */
package com.ralreno.oncon.barcode.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraManager;

public final class ViewfinderView extends View {

  /**
   * The laser's alpha cycles through these steps, one per draw: index 7 wraps to (7+1)%8 = 0, so
   * the brightness rises and falls every eight frames.
   */
  private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
  private static final long ANIMATION_DELAY = 15L;
  private static final int POINT_SIZE = 6;

  private CameraManager cameraManager;

  private final Paint p = new Paint(Paint.DITHER_FLAG);
 
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int maskColor;
  private final int resultColor;
  private final int laserColor;
  private final int possibleResultColor;
  private Bitmap resultBitmap;
  private int scannerAlpha;
  private List<ResultPoint> possibleResultPoints;
  private List<ResultPoint> lastPossibleResultPoints;

  /**
   * Top of the moving scan line; isFirst makes onDraw set it to frame.top on the first draw that
   * has a framing rectangle.
   */
  private int scanLineTop;
  
  private boolean isFirst;

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultColor = resources.getColor(R.color.result_view);
    laserColor = resources.getColor(R.color.viewfinder_laser);
    possibleResultColor = resources.getColor(R.color.possible_result_points);
    scannerAlpha = 0;
    possibleResultPoints = new ArrayList<ResultPoint>(5);
    lastPossibleResultPoints = null;
    
  }

  public final void setCameraManager(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
  }

  /**
   * With no camera manager or framing rectangle, this returns without scheduling another draw, so
   * the animation starts only after a later invalidate.
   */
  @Override
  public final void onDraw(Canvas canvas) {
    if (cameraManager == null) {
      return;
    }
    
    Rect frame = cameraManager.getFramingRect();
    if (frame == null) {
      return;
    }
    
    if (!isFirst) {
      isFirst = true;
      scanLineTop = frame.top;
    }
	
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    paint.setColor(maskColor);
    // The four rectangles mask above, left of, right of and below the frame; the +1 on right and
    // bottom leaves the frame edges unmasked.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    // Brackets are lr = 16 pixels long with a 5-pixel stroke. Horizontal lines reach offset = 2.5,
    // half the stroke, past the corner, so they cover the vertical line's outer half and make a
    // square corner.
    int lr = 16;
    p.setColor(0xFF00FF00);
    p.setAntiAlias(true);
    p.setStrokeWidth(5.0F);
      
    float offset = 2.5F;
    canvas.drawLine(frame.left-offset, frame.top, frame.left+lr, frame.top, p);
    canvas.drawLine(frame.left, frame.top, frame.left, frame.top+lr, p);
    canvas.drawLine(frame.right-lr, frame.top, frame.right+offset, frame.top, p);//上 右
    canvas.drawLine(frame.right, frame.top, frame.right, frame.top+lr, p);//上 右
    canvas.drawLine(frame.left-offset, frame.bottom, frame.left+lr, frame.bottom, p);//底 左
    canvas.drawLine(frame.left, frame.bottom-lr, frame.left, frame.bottom, p);//底 左
    canvas.drawLine(frame.right-lr, frame.bottom, frame.right+offset, frame.bottom, p);//底 右
    canvas.drawLine(frame.right, frame.bottom-lr, frame.right, frame.bottom, p);//底 右
      
    paint.setColor(laserColor);
    paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
    scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
  
    int middle = frame.height() / 2 + frame.top;
		
    // With frame.top 100 and frame.bottom 400, the line runs from 101 to 399, then jumps back to
    // 100.
    scanLineTop = scanLineTop + 1;
    if (scanLineTop >= frame.bottom) {
      scanLineTop = frame.top;
    }
      
    canvas.drawRect(frame.left + 2, scanLineTop - 1, frame.right - 1, scanLineTop + 2, paint);
      
    Rect previewFrame = cameraManager.getFramingRectInPreview();
    if (previewFrame == null) {
      return;
    }
      
    // Points are in preview coordinates: with a 600-pixel frame and a 300-pixel preview, scaleX is
    // 2 and a point at x 50 is drawn at frame.left + 100.
    float scaleX = frame.width() / (float) previewFrame.width();
    float scaleY = frame.height() / (float) previewFrame.height();
      
    List<ResultPoint> currentPossible = possibleResultPoints;
    List<ResultPoint> currentLast = lastPossibleResultPoints;
    int frameLeft = frame.left;
    int frameTop = frame.top;
    // Swapping in a new list lets the decoder keep adding points during drawing. The taken list is
    // drawn once more at half size and alpha 80 on the next frame, then dropped.
    if (currentPossible.isEmpty()) {
      lastPossibleResultPoints = null;
    } else {
      possibleResultPoints = new ArrayList<ResultPoint>(5);
      lastPossibleResultPoints = currentPossible;
      paint.setAlpha(160);
      paint.setColor(possibleResultColor);
      synchronized (currentPossible) {
        for (ResultPoint point : currentPossible) {
          canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY),
              POINT_SIZE, paint);
        }
      }
    }
      
    if (currentLast != null) {
      paint.setAlpha(80);
      paint.setColor(possibleResultColor);
      synchronized (currentLast) {
        for (ResultPoint point : currentLast) {
          canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY),
              POINT_SIZE / 2, paint);
        }
      }
       
    }

    // Request another update at the animation interval, but only repaint the laser line,
    // not the entire viewfinder mask.
    postInvalidateDelayed(ANIMATION_DELAY, frame.left - POINT_SIZE, frame.top - POINT_SIZE,
        frame.right + POINT_SIZE, frame.bottom + POINT_SIZE);
  }
  
  /**
   * Drops the held bitmap and forces a full redraw, which also restarts the animation loop if it
   * had stopped.
   */
  public final void clearResultBitmap() {
    resultBitmap = null;
    invalidate();
  }

  /**
   * When the list reaches 21 points, the oldest 11 are removed, leaving the newest 10. It locks
   * the same list object that onDraw locks while drawing.
   */
  public final void addPossibleResultPoint(ResultPoint point) {
    List<ResultPoint> points = possibleResultPoints;
    synchronized (points) {
      points.add(point);
      int size = points.size();
      if (size > 20) {
        points.subList(0, size - 10).clear();
      }
    }
  }
}
