/*
 * Builds one goods cell from scratch each time setProduct is called: the caller's width and left
 * margin, a square picture, the name and the price. The picture comes from the static drawables
 * map when the goods id is there. Otherwise ImageLoader2 loads it to a local file with a
 * ProductImageCallback, which is given the view, the image and the id.
 */
package com.ralreno.oncon.app.mall.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.util.HashMap;

import unnamed.CachePaths;
import unnamed.Goods;
import unnamed.ImageLoader2;
import unnamed.ProductImageCallback;

/**
 * One goods cell of the mall list: picture, name and price, in a column of the given width.
 * Pictures once loaded are kept by goods id for the rest of the run.
 */
public class ProductView extends LinearLayout {

	/**
	 * Shared by all cells and never cleared in this class, so each drawable stays for the life of
	 * the process.
	 */
	private static final HashMap<String, Drawable> drawables = new HashMap<String, Drawable>();

	public static void cacheDrawable(String productId, Drawable drawable) {
		// Null ids and drawables are ignored, so a lookup by id never finds a null entry.
		if (productId != null && drawable != null) {
			drawables.put(productId, drawable);
		}
	}

	public ProductView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public final void setProduct(Goods goods, int columnWidth, boolean left) {
		// Removing the old children lets a recycled view be given other goods without stacking
		// rows.
		removeAllViews();
		LayoutParams params = new LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
		params.leftMargin = getResources().getDimensionPixelSize(left ? R.dimen.mall_product_margin_left
				: R.dimen.mall_product_margin_eachother);
		setLayoutParams(params);
		ImageView image = new ImageView(getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(R.drawable.h_ic_product_default);
		// Square, columnWidth on each side, showing the default picture until a real one is set.
		addView(image, new LayoutParams(columnWidth, columnWidth));
		TextView name = new TextView(getContext());
		name.setText(goods.goodsName);
		addView(name);
		TextView price = new TextView(getContext());
		price.setText(goods.goodsPrice);
		price.setTextColor(0xFFD03030);
		addView(price);
		Drawable cached = drawables.get(goods.goodsId);
		if (cached != null) {
			image.setImageDrawable(cached);
		} else if (goods.goodsImageUrl != null && goods.goodsImageUrl.lastIndexOf("/") > 0) {
			String localPath = CachePaths.friendCircleDir + goods.goodsImageUrl.substring(goods.goodsImageUrl.lastIndexOf("/") + 1);
			ImageLoader2.getInstance().load(goods.goodsImageUrl, localPath,
					new ProductImageCallback(this, image, goods.goodsId));
		}
	}
}
