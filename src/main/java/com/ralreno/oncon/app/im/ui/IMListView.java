/*
 * Extends ListView with pull-to-refresh. init adds a hidden header holding an avatar and a hint.
 * overScrollBy adds up how far the user drags down past the top and shows the header, and
 * onTouchEvent decides on lift whether to start a refresh. Both share the refreshing flag: while
 * it is set, dragging is not counted and lifting does not hide the header, so the header stays
 * until onRefreshComplete or refresh is called.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The thread list with a pull-down header: dragging past the top and letting go calls the
 * refresh listener; the header shows the user's avatar until onRefreshComplete.
 */
public class IMListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Pull distance in pixels that calls the listener when the finger is lifted. */
	private static final int PULL_THRESHOLD = 60;

	private OnRefreshListener refreshListener;
	private LinearLayout header;
	private ImageView avatarView;
	private TextView headerText;
	/**
	 * Pixels dragged past the top in the current gesture; reset on finger down, on lift or cancel,
	 * and by onRefreshComplete.
	 */
	private int pullDistance;
	private boolean refreshing;

	public IMListView(Context context) {
		super(context);
		init(context);
	}

	public IMListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		avatarView = new ImageView(context);
		// The avatar is 48 by 48 pixels, since LayoutParams sizes are in pixels.
		header.addView(avatarView, new LinearLayout.LayoutParams(48, 48));
		headerText = new TextView(context);
		headerText.setText("下拉刷新");
		header.addView(headerText);
		header.setVisibility(View.GONE);
		// Added at construction, before any adapter can be set, because older Android versions
		// reject header views added after setAdapter; isSelectable false keeps the header from
		// acting as a clickable row.
		addHeaderView(header, null, false);
	}

	public final void setRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public final void setAvatar(Bitmap avatar) {
		avatarView.setImageBitmap(avatar);
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Shows the rows again from the adapter's data and ends the refresh. */
	public final void refresh() {
		// With a header present, ListView wraps the adapter in a HeaderViewListAdapter, so the
		// wrapped one is taken to reach notifyDataSetChanged; an adapter that is not a BaseAdapter
		// is not notified, but the refresh still ends.
		ListAdapter adapter = getAdapter();
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
		onRefreshComplete();
	}

	public final void onRefreshComplete() {
		refreshing = false;
		pullDistance = 0;
		header.setVisibility(View.GONE);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// A negative deltaY on a touch over-scroll is a drag down past the top, and the distances
		// add up; e.g. three calls with deltaY -25 give 75, which is at least 60, so the hint
		// switches to the release text.
		if (isTouchEvent && deltaY < 0 && !refreshing) {
			pullDistance -= deltaY;
			headerText.setText(pullDistance >= PULL_THRESHOLD ? "松开刷新" : "下拉刷新");
			header.setVisibility(View.VISIBLE);
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			pullDistance = 0;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Only a lift past the threshold starts a refresh; a cancel never does. With no
			// listener set, refreshing stays true until onRefreshComplete is called.
			if (action == MotionEvent.ACTION_UP && pullDistance >= PULL_THRESHOLD && !refreshing) {
				refreshing = true;
				headerText.setText("正在刷新...");
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (!refreshing) {
				onRefreshComplete();
			}
			pullDistance = 0;
		}
		return super.onTouchEvent(ev);
	}
}
