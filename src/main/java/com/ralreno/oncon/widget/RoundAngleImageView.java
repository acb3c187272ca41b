/*
 * Draws an ImageView with rounded corners by rendering it into an offscreen bitmap, erasing the
 * four corner areas outside quarter arcs of radius radiusX by radiusY, and copying the result to
 * the real canvas. Radii come from the RoundAngleImageView attributes in pixels, or from a default
 * of 10 scaled by screen density when no attributes are given. The erasing uses a white paint in
 * DST_OUT mode, which removes destination pixels wherever it paints, and a plain paint then copies
 * the bitmap.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.ralreno.yiwen_expert.R;

public class RoundAngleImageView extends ImageView {
	/**
	 * Radii in pixels once initAttrs has run.
	 */
	private int radiusX = 10; // 圆角半径
	private int radiusY = 10;
	private Paint maskPaint;
	private Paint bitmapPaint;
	
	public RoundAngleImageView(Context context) {
		super(context);
		initAttrs(context, null);
	}
	
	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}
	
	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}
	
	/**
	 * Takes pixels and takes effect on the next draw; nothing here requests one.
	 */
	public final void setRadiusX(int radius) {
		radiusX = radius;
	}
	
	public final void setRadiusY(int radius) {
		radiusY = radius;
	}
	
	private void initAttrs(Context context, AttributeSet attrs) {
		// With attributes present a missing value keeps the default of 10 as raw pixels; only the
		// no-attributes path scales, so 10 at density 3.0 becomes 30.
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
			this.radiusX = ta.getDimensionPixelSize(0, this.radiusX);
			this.radiusY = ta.getDimensionPixelSize(1, this.radiusY);
		} else {
			// 由  全局缩放因子 density 进行换算
			float scale = context.getResources().getDisplayMetrics().density;
			this.radiusX = (int)(this.radiusX * scale);
			this.radiusY = (int)(this.radiusY * scale);
		}
		// 初始化遮罩图层paint
		maskPaint = new Paint();
		maskPaint.setColor(Color.WHITE);
		maskPaint.setAntiAlias(true);
		// 设置两张图片相交时的模式
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		// 初始化bitmap图片paint
		bitmapPaint = new Paint();
		// 设置无效果，此时 bitmap 将完全显示
		bitmapPaint.setXfermode(null);
	}
	
	public void draw(Canvas canvas) {
		Bitmap localBitmap;
		try {
			// A new bitmap per draw, recycled at the end; a zero width or height makes
			// createBitmap throw, which the catch below logs, leaving that frame undrawn.
			localBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas localCanvas = new Canvas(localBitmap);
			
			super.draw(localCanvas);
			// 左上角
			Path localPath1 = new Path();
			// Each corner path runs from the arc's end along the two edges to the corner and back
			// through the quarter arc, closing the region to erase. Here the arc in the oval from
			// 0,0 to 2*radiusX,2*radiusY goes from the top (-90) counter-clockwise to the left
			// (180); with both radii 30 the removed area lies between (0,0) and the arc from
			// (30,0) to (0,30).
			localPath1.moveTo(0.0F, this.radiusY);
			localPath1.lineTo(0.0F, 0.0F);
			localPath1.lineTo(this.radiusX, 0.0F);
			localPath1.arcTo(new RectF(0.0F, 0.0F, this.radiusX * 2, this.radiusY * 2), -90.0F, -90.0F);
			// 封闭此子路径
			localPath1.close();
			localCanvas.drawPath(localPath1, this.maskPaint);
			// 右上角
			Path localPath2 = new Path();
			localPath2.moveTo(getWidth(), this.radiusY);
			localPath2.lineTo(getWidth(), 0.0F);
			localPath2.lineTo(getWidth() - this.radiusX, 0.0F);
			localPath2.arcTo(new RectF(getWidth() - this.radiusX * 2, 0.0F, getWidth(), this.radiusY * 2 + 0), -90.0F, 90.0F);
			
			localPath2.close();
			localCanvas.drawPath(localPath2, this.maskPaint);
			// 左下角
			Path localPath3 = new Path();
			localPath3.moveTo(0.0F, getHeight() - this.radiusY);
			localPath3.lineTo(0.0F, getHeight());
			localPath3.lineTo(this.radiusX, getHeight());
			localPath3.arcTo(new RectF(0.0F, getHeight() - this.radiusY * 2, this.radiusX * 2 + 0, getHeight()), 90.0F, 90.0F);
			localPath3.close();
			localCanvas.drawPath(localPath3, this.maskPaint);
			// 右下角
			Path localPath4 = new Path();
			localPath4.moveTo(getWidth() - this.radiusX, getHeight());
			localPath4.lineTo(getWidth(), getHeight());
			localPath4.lineTo(getWidth(), getHeight() - this.radiusY);
			// arcTo starts at angle 0, the point (width, height - radiusY) where the path already
			// stands, and sweeps to (width - radiusX, height).
			localPath4.arcTo(new RectF(getWidth() - this.radiusX * 2, getHeight() - this.radiusY * 2, getWidth(), getHeight()), 0.0F, 90.0F);
			localPath4.close();
			localCanvas.drawPath(localPath4, this.maskPaint);
			
			canvas.drawBitmap(localBitmap, 0.0F, 0.0F, this.bitmapPaint);
			localBitmap.recycle();
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} catch (Error e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}
}
