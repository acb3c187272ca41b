/*
 * Draws an ImageView clipped to the oval inscribed in its bounds, a circle when the view is
 * square. The view renders into an offscreen bitmap, the four areas between each corner and the
 * oval are erased with a white DST_OUT paint, and the bitmap is then copied to the real canvas
 * with a plain paint.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	private Paint maskPaint;
	private Paint bitmapPaint;

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public RoundImageView(Context context) {
		super(context);
		initPaints();
	}
	
	private void initPaints() {
		maskPaint = new Paint();
		maskPaint.setColor(Color.WHITE);
		maskPaint.setAntiAlias(true);
		// 设置两张图片相交时的模式
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		bitmapPaint = new Paint();
		// 设置无效果，此时 bitmap 将完全显示
		bitmapPaint.setXfermode(null);
	}

	@Override
	public void draw(Canvas canvas) {
		// A zero width or height makes createBitmap throw, so such a view draws nothing.
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		super.draw(bitmapCanvas);

		// 左上角
		Path path1 = new Path();
		// Each corner region runs from the oval's side midpoint along the two edges and back
		// around a quarter of the full-size oval; a 100 by 60 view keeps an ellipse with radii 50
		// and 30.
		path1.moveTo(0, getHeight() / 2);
		path1.lineTo(0, 0);
		// getWidth() / 2 is integer division, so for an odd width such as 101 the edge ends at 50
		// while the arc starts at 50.5, and arcTo joins them with a short line.
		path1.lineTo(getWidth() / 2, 0);
		path1.arcTo(new RectF(0, 0, getWidth(), getHeight()), -90, -90);
		path1.close();
		bitmapCanvas.drawPath(path1, maskPaint);
		// 右上角
		Path path2 = new Path();
		path2.moveTo(getWidth(), getHeight() / 2);
		path2.lineTo(getWidth(), 0);
		path2.lineTo(getWidth() / 2, 0);
		path2.arcTo(new RectF(0, 0, getWidth(), getHeight()), -90, 90);
		path2.close();
		bitmapCanvas.drawPath(path2, maskPaint);
		// 左下角
		Path path3 = new Path();
		path3.moveTo(0, getHeight() / 2);
		path3.lineTo(0, getHeight());
		path3.lineTo(getWidth() / 2, getHeight());
		path3.arcTo(new RectF(0, 0, getWidth(), getHeight()), 90, 90);
		path3.close();
		bitmapCanvas.drawPath(path3, maskPaint);
		// 右下角
		Path path4 = new Path();
		path4.moveTo(getWidth() / 2, getHeight());
		path4.lineTo(getWidth(), getHeight());
		path4.lineTo(getWidth(), getHeight() / 2);
		path4.arcTo(new RectF(0, 0, getWidth(), getHeight()), 0, 90);
		path4.close();
		bitmapCanvas.drawPath(path4, maskPaint);

		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		// The bitmap is allocated on every draw and freed here once copied.
		bitmap.recycle();
	}

}
