/*
 * Pages through the "imagelist" items starting at "position", and keeps the count and page labels
 * current through FcPicPreviewHandler. onCreate posts refreshRunnable, then sends message 2, then
 * message 1 carrying the size of PreviewImageList.selectedImages; onPageSelected stores the new
 * index and sends 2 again. PreviewAdapter builds one Fc_LocalImageView per page and gives it the
 * list, its position, maxCount and mode, together with listeners that reach this activity through
 * a shared PicPreviewHolder. The static accessors let other code read and change the fields.
 */
package com.ralreno.oncon.activity.friendcircle.image;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeleteImageClickListener;
import unnamed.DismissDialogListener2;
import unnamed.FcPicPreviewHandler;
import unnamed.ImageItem;
import unnamed.ImageSelectListener;
import unnamed.LocalImageCallbackAdapter;
import unnamed.PreviewImageList;
import unnamed.SelectRefreshRunnable;

/**
 * Full-screen pages of the pictures of the select screen ("imagelist", from "position"): in
 * "preview" mode a picture can be removed, otherwise pictures are selected up to "need_select".
 */
public class Fc_PicPreviewOrSelectActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/** Told when a picture is selected or unselected, and when the limit is reached. */
	public interface OnSelectListener {
		void onImageSelected(int num);

		void onSelectOverLimit();
	}

	/** What a page hands to its listeners to reach the screen. */
	public static final class PicPreviewHolder {
		private final Fc_PicPreviewOrSelectActivity activity;

		/**
		 * The constructor is package-private, so only code in this package can create a holder.
		 */
		PicPreviewHolder(Fc_PicPreviewOrSelectActivity activity) {
			this.activity = activity;
		}

		public static Fc_PicPreviewOrSelectActivity getActivity(PicPreviewHolder holder) {
			return holder.activity;
		}
	}

	/**
	 * The handler is created with the activity, so its messages and posted runnables run on the
	 * main thread.
	 */
	public final Handler handler = new FcPicPreviewHandler(this);
	public final Runnable refreshRunnable = new SelectRefreshRunnable(this);
	/**
	 * One holder is shared by the listeners of every page.
	 */
	private final PicPreviewHolder holder = new PicPreviewHolder(this);
	private List<ImageItem> images;
	private int currentIndex;
	private int maxCount;
	private String mode;
	private ViewPager viewPager;
	private TextView selectCountView;
	private TextView indexView;

	public static List<ImageItem> getImageList(Fc_PicPreviewOrSelectActivity a) {
		return a.images;
	}

	/**
	 * This returns the same list object as getImageList.
	 */
	public static List<ImageItem> getImages(Fc_PicPreviewOrSelectActivity a) {
		return a.images;
	}

	public static int getCurrentPosition(Fc_PicPreviewOrSelectActivity a) {
		return a.currentIndex;
	}

	/**
	 * This reads the same field as getCurrentPosition, and the two setters below write that same
	 * field.
	 */
	public static int getCurrentIndex(Fc_PicPreviewOrSelectActivity a) {
		return a.currentIndex;
	}

	public static void setCurrentPosition(Fc_PicPreviewOrSelectActivity a, int index) {
		a.currentIndex = index;
	}

	public static void setCurrentIndex(Fc_PicPreviewOrSelectActivity a, int index) {
		a.currentIndex = index;
	}

	public static ViewPager getViewPager(Fc_PicPreviewOrSelectActivity a) {
		return a.viewPager;
	}

	/**
	 * This returns the same ViewPager as getViewPager, typed as a ViewGroup.
	 */
	public static ViewGroup getImageContainer(Fc_PicPreviewOrSelectActivity a) {
		return a.viewPager;
	}

	public static String getMode(Fc_PicPreviewOrSelectActivity a) {
		return a.mode;
	}

	public static int getMaxCount(Fc_PicPreviewOrSelectActivity a) {
		return a.maxCount;
	}

	public static TextView getSelectCountView(Fc_PicPreviewOrSelectActivity a) {
		return a.selectCountView;
	}

	public static TextView getIndexView(Fc_PicPreviewOrSelectActivity a) {
		return a.indexView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fc_image_preview_or_select);
		viewPager = (ViewPager) findViewById(R.id.content);
		selectCountView = (TextView) findViewById(R.id.more_image_choose_preview_button);
		indexView = (TextView) findViewById(R.id.preview_image_num_tv);
		Bundle extras = getIntent().getExtras();
		images = extras == null ? null : (List<ImageItem>) extras.getSerializable("imagelist");
		// A missing bundle or list leaves an empty list, so the pages and the count never see
		// null.
		if (images == null) {
			images = new ArrayList<ImageItem>();
		}
		// getInt gives 0 for a missing key, so the defaults are the first page and a limit of 0.
		currentIndex = extras == null ? 0 : extras.getInt("position");
		maxCount = extras == null ? 0 : extras.getInt("need_select");
		mode = extras == null ? null : extras.getString("channel");
		// Only the exact channel "preview" turns the count button into a remove icon with no text.
		if ("preview".equals(mode)) {
			selectCountView.setBackgroundResource(R.drawable.fc_select_image_remove);
			selectCountView.setText("");
		}
		viewPager.setOnPageChangeListener(this);
		// Posting defers the runnable until after onCreate returns. The two messages queue behind
		// it in the order they are sent.
		handler.post(refreshRunnable);
		handler.sendEmptyMessage(2);
		// The count travels as a String in msg.obj, for example "3" when three pictures are
		// selected.
		handler.obtainMessage(1, String.valueOf(PreviewImageList.selectedImages.size())).sendToTarget();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.friendcircle_back:
			// Back finishes without setting a result, so the select screen gets RESULT_CANCELED
			// and resyncs its grid from the shared map.
			finish();
			break;
		case R.id.more_image_choose_preview_button:
			// In preview mode the button asks for confirmation first: DeleteImageClickListener
			// handles confirm, and DismissDialogListener2 handles cancel.
			if ("preview".equals(mode)) {
				new AlertDialog.Builder(this).setTitle(getString(R.string.memo))
						.setMessage(getString(R.string.fc_detele_select_image))
						.setPositiveButton(getString(R.string.confirm), new DeleteImageClickListener(this))
						.setNegativeButton(getString(R.string.cancel), new DismissDialogListener2(this)).show();
			} else {
				// The select screen treats this OK result as the end of the selection and finishes
				// with its own OK result.
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Keeping the index in step with the pager means message 2 and the static accessors see
		// the visible page.
		currentIndex = position;
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** One page per picture, each loaded when it is made. */
	public final class PreviewAdapter extends PagerAdapter {
		/**
		 * The list is stored, not copied, so changes made to it through the activity show in
		 * getCount after notifyDataSetChanged.
		 */
		private final List<ImageItem> items;

		public PreviewAdapter(List<ImageItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Every position gets a new page, and nothing is reused across positions.
			Fc_LocalImageView page = new Fc_LocalImageView(Fc_PicPreviewOrSelectActivity.this);
			page.bindImage(items, position, maxCount, mode);
			page.setLoadListener(new LocalImageCallbackAdapter(holder));
			page.setSelectListener(new ImageSelectListener(holder));
			((ViewPager) container).addView(page);
			// The listeners are attached before loading starts, so the load has a callback to
			// report to.
			page.loadBitmap();
			return page;
		}

		/**
		 * This frees the page's bitmap and then detaches the page. Returning to that position
		 * builds a new page through instantiateItem.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((Fc_LocalImageView) object).recycleBitmap();
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages act as their own keys, because instantiateItem returns the view itself.
			return view == object;
		}
	}
}
