/*
 * Builds and caches composite group avatars: a background image with up to four member heads drawn
 * in a two-by-two grid. loadHeadBitmap first checks a soft-reference cache keyed by the group key,
 * then composes a new bitmap from each member's head, taken from HeadBitmapData and rounded, or a
 * default image when none is found. The cache holds up to 50 keys and evicts the earliest inserted
 * one, and the garbage collector may clear entries under memory pressure. Both images are decoded
 * once, when the single instance is created.
 */
package com.ralreno.oncon.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class GroupHeadBitmapData {

	private static GroupHeadBitmapData instance;

	private Bitmap groupbg = BitmapFactory.decodeResource(MyApplication.getInstance()
			.getResources(), R.drawable.grouprenbg);

	private Bitmap qmen = BitmapFactory.decodeResource(MyApplication.getInstance()
			.getResources(), R.drawable.qmen);
	/**
	 * Records keys in insertion order so eviction can find the oldest one.
	 */
	private ArrayList<String> keys = new ArrayList<String>();
	private static final int MAP_CAPACITY = 50;
	private HashMap<String, SoftReference<Bitmap>> mBitmapMap = new HashMap<String, SoftReference<Bitmap>>();

	// 单例对象
	public static GroupHeadBitmapData getInstance() {
		if (instance == null) {
			instance = new GroupHeadBitmapData();
		}
		return instance;
	}

	private GroupHeadBitmapData() {
		// The background's size is read once here and reused as the size of every composed avatar.
		bgw = groupbg.getWidth();
		bgh = groupbg.getHeight();

	}

	private int bgw;
	private int bgh;

	/**
	 * Returns null both when the key was never cached and when its bitmap has been collected, and
	 * never builds a new one.
	 */
	public Bitmap loadHeadBitmapFromCatch(String key) {
		Bitmap bitmap = null;
		if (mBitmapMap.containsKey(key))
			bitmap = mBitmapMap.get(key).get();
		return bitmap;
	}

	public Bitmap loadHeadBitmap(String key, ArrayList<String> members) {
		Bitmap bitmap = null;
		if (mBitmapMap.containsKey(key)) {
			bitmap = mBitmapMap.get(key).get();
			if (bitmap != null) {
				return bitmap;
			}
		}
		// A null or single-member list yields null, so callers need their own fallback for one
		// person.
		if (members != null) {
			if (members.size() > 1) {
				try {
					// The output matches the background's size and config, and the background is
					// drawn first so it shows in the gaps between tiles.
					bitmap = Bitmap.createBitmap(bgw, bgh, groupbg.getConfig());
					Canvas cs = new Canvas(bitmap);
					Rect src = new Rect();
					Rect dst = new Rect();
					cs.drawBitmap(groupbg, 0, 0, null);
					Bitmap bh = null;
					// 绘制第1个头像
					bh = loadPersonHead(members.get(0));
					// Each head is scaled into a quarter tile with a 2-pixel outer margin and a
					// 1-pixel gap on each side of the centre lines; for a 100×100 background, tile
					// 1 is (2,2)-(49,49) and tile 2 is (51,2)-(98,49).
					src.left = 0;
					src.top = 0;
					src.right = bh.getWidth();
					src.bottom = bh.getHeight();
					dst.left = 2;
					dst.top = 2;
					dst.right = bgw / 2 - 1;
					dst.bottom = bgh / 2 - 1;
					cs.drawBitmap(bh, src, dst, null);
					// 绘制第2个头像
					if (members.size() > 1) {
						bh = loadPersonHead(members.get(1));
						src.left = 0;
						src.top = 0;
						src.right = bh.getWidth();
						src.bottom = bh.getHeight();
						dst.left = bgw / 2 + 1;
						dst.top = 2;
						dst.right = bgw - 2;
						dst.bottom = bgh / 2 - 1;
						cs.drawBitmap(bh, src, dst, null);
					}
					// 绘制第3个头像
					if (members.size() > 2) {
						// The third and fourth heads fill the lower row, and members beyond the
						// fourth are not drawn.
						bh = loadPersonHead(members.get(2));
						src.left = 0;
						src.top = 0;
						src.right = bh.getWidth();
						src.bottom = bh.getHeight();
						dst.left = 2;
						dst.top = bgh / 2 + 1;
						dst.right = bgw / 2 - 1;
						dst.bottom = bgh - 2;
						cs.drawBitmap(bh, src, dst, null);
					}
					// 绘制第4个头像
					if (members.size() > 3) {
						bh = loadPersonHead(members.get(3));
						src.left = 0;
						src.top = 0;
						src.right = bh.getWidth();
						src.bottom = bh.getHeight();
						dst.left = bgw / 2 + 1;
						dst.top = bgh / 2 + 1;
						dst.right = bgw - 2;
						dst.bottom = bgh - 2;
						cs.drawBitmap(bh, src, dst, null);
					}
					// Reached only when every draw succeeds; on an Exception or Error the bitmap
					// is returned uncached, null if creation itself failed, otherwise partly
					// drawn.
					putBitmapIntoMap(key, bitmap);
				} catch (Exception e) {
				} catch (Error e) {
				}
			} else {
				bitmap = null;
			}
		} else {
			bitmap = null;
		}
		return bitmap;
	}

	private Bitmap loadPersonHead(String key) {
		// Uses the person-head cache without its update check; a found head gets 5-pixel rounded
		// corners, and a missing one is replaced by the default image.
		Bitmap hb = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(key);
		if (hb != null) {
			hb = getRoundCornerImage(hb, 5);
		} else {
			hb = qmen;
		}
		return hb;
	}

	/**
	 * Draws an anti-aliased rounded rectangle as a mask, then draws the source with SRC_IN so only
	 * pixels inside the mask remain; the output is always ARGB_8888 and the same size as the
	 * input.
	 */
	public static Bitmap getRoundCornerImage(Bitmap bitmap, int roundPx) {

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rect, paint);

		return output;
	}

	private synchronized void putBitmapIntoMap(String key, Bitmap bitmap) {
		try {
			int size = mBitmapMap.size();
			// When the map already holds 50 entries, the earliest listed key is removed from both
			// the map and the list before the new key is added.
			if (size >= MAP_CAPACITY) {
				String oldPath = keys.get(0);
				// The evicted bitmap is not recycled: a view may still show it.
				mBitmapMap.remove(oldPath);
				keys.remove(0);
			}
			keys.add(key);
			mBitmapMap.put(key, new SoftReference<Bitmap>(bitmap));
		} catch (Exception e) {
		}
	}

}
