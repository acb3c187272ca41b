/*
 * Custom view that draws one fixed wave drawable, stretched over a strip 70 dp high and 20 dp
 * narrower than the screen. Both constructors compute the same source and destination rectangles,
 * so any sizing change must be made in both. onDraw then scales the whole bitmap into the
 * destination. The context must be an Activity, because its window manager supplies the screen
 * width.
 */
package com.ralreno.oncon.app.im.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralreno.yiwen_expert.R;

import unnamed.StringUtils2;

public class SoundWaveView extends View {
	private Bitmap waveBitmap;
	private int viewHeight;
	private int bitmapWidth; 
	private int viewWidth;
	private Rect dstRect; //缩放出来的窗口 
	private Rect srcRect;//图片 
	public SoundWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		waveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.soundwave_green);
		viewHeight = StringUtils2.dpToPx(context, 70);
		bitmapWidth = waveBitmap.getWidth();
		dstRect = new Rect(); //缩放出来的窗口 
		srcRect = new Rect();//图片 
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080 px wide screen at density 3 gives 1080 - 60 = 1020 px.
		viewWidth = dm.widthPixels-StringUtils2.dpToPx(context, 20);
		// 图片的左、上、右
		srcRect.left = 0 ;
		srcRect.top = 0 ;
		// srcRect.bottom covers the full bitmap height.
		srcRect.bottom = waveBitmap.getHeight();
		srcRect.right = bitmapWidth ;
		// 窗口
		dstRect.left = 0 ;
		dstRect.bottom = viewHeight;
		dstRect.right = viewWidth;	
	}
	public SoundWaveView(Context context) {
		super(context);
		waveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.soundwave_green);
		viewHeight = StringUtils2.dpToPx(context, 70);
		bitmapWidth = waveBitmap.getWidth();
		dstRect = new Rect(); //缩放出来的窗口 
		srcRect = new Rect();//图片 
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		viewWidth = dm.widthPixels-StringUtils2.dpToPx(context, 20);
		// 图片的左、上、右
		srcRect.left = 0 ;
		srcRect.top = 0 ;
		srcRect.bottom = waveBitmap.getHeight();
		srcRect.right = bitmapWidth ;
		// 窗口
		dstRect.left = 0 ;
		dstRect.bottom = viewHeight;
		dstRect.right = viewWidth;	
	}

	
	//重写onDraw 
	 @Override
	 protected void onDraw(Canvas canvas) { 
		 // A null Paint draws with default settings; the bitmap is stretched unevenly if its
		 // aspect differs from the destination's.
		 canvas.drawBitmap(waveBitmap, srcRect, dstRect, null); 
	 } 
	
	
}
