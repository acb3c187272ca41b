/*
 * A ListView with a pull-down-to-refresh header and a tap-to-load-more footer. The header stays
 * hidden by a negative top padding equal to its measured height. onTouchEvent turns a drag that
 * starts at the top of the list into padding changes and moves the header through normal, pull and
 * release states. Letting go in the release state starts loading and calls onRefresh, and the
 * caller must later call resetHeader. A tap on the footer while it is in the normal or retry state
 * calls onLoadMore, and the caller then sets the next footer state.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

public class DragListView extends ListView implements View.OnClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Gets both callbacks. While it is null, gestures still change the header and footer, but
	 * nothing is notified.
	 */
	private OnRefreshListener refreshListener;// 下拉刷新及加载更多监听器

	private View headerView;
	public TextView headText; // 下拉刷新文字
	private ImageView headArrow; // 向下箭头
	public ImageView headProgress; // 下拉刷新进度条

	/**
	 * Measured once in initView. It is both the padding that hides the header and the pull
	 * distance at which release becomes possible.
	 */
	private int headerHeight; // 下拉刷新高度

	private View footerView;
	public TextView footText; // 加载更多文字
	public ImageView footProgress;// 加载更多进度条

	/**
	 * Stays -1 until the first onScroll; only 0, the header row, lets a drag start being recorded.
	 */
	private int firstVisible = -1; // 第一个可见的位置, 用于确保TouchEvent发生时listview仍然处于顶端
	private boolean recording = false; // 标记是否记录
	private HeaderState headerState = HeaderState.LV_NORMAL; // 下拉刷新状态
	private FooterState footerState = FooterState.LV_NORMAL;

	private Animation rotateUp;
	private Animation rotateDown;

	/**
	 * Set when a drag shrinks from the release range back into the pull range, so that
	 * setHeaderState rotates the arrow back down.
	 */
	private boolean isBack = false;

	private int startY;
	private int currentY;

	/**
	 * Cleared when a pull goes back above its start. From then until ACTION_UP, onTouchEvent stops
	 * passing events to the ListView.
	 */
	private boolean scrollEnabled = true;

	public enum FooterState { // 加载更多状态
		LV_NORMAL, LV_LOADING, LV_OVER, LV_RETRY
	}

	public enum HeaderState { // 下拉刷新状态
		LV_NORMAL, LV_PULL_REFRESH, LV_RELEASE_REFRESH, LV_LOADING
	}

	public interface OnRefreshListener {

		//下拉刷新回调方法
		public void onRefresh();

		//加载更多回调方法
		public void onLoadMore();

	}

	public DragListView(Context context) {
		super(context, null);
		initView(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	//设置刷新监听器，可以是加载更多的
	public final void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	private void initView(Context context) {

		// 下拉刷新-----------------------------------------------
		headerView = LayoutInflater.from(context).inflate(R.layout.moreapp_loading_head, null);
		headArrow = (ImageView) headerView.findViewById(R.id.headIV);
		headArrow.setMinimumWidth(60);
		headProgress = (ImageView) headerView.findViewById(R.id.headprogress);
		headText = (TextView) headerView.findViewById(R.id.headTV);

		// The header is measured by hand because it has not been laid out yet, and its measured
		// height would otherwise be 0.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		this.addHeaderView(headerView, null, false);
		// A top padding of minus its own height pushes the whole header above the list's top edge.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		
		// Turns the arrow 180 degrees about its centre in 250 ms and holds the end pose, so it
		// keeps pointing up while the list is in the release state.
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(250);
		rotateDown.setFillAfter(true);
		// 加载更多-----------------------------------------------
		footerView = LayoutInflater.from(context).inflate(R.layout.moreapp_loading, null);
		footText = (TextView) footerView.findViewById(R.id.footTV);
		footProgress = (ImageView) footerView.findViewById(R.id.footprogress);
		// Footer taps go to onClick, which decides whether to load more.
		footerView.setOnClickListener(this);
		addFooterView(footerView);
		// 监听滚动事件, 用来判断滚动条是不是在顶部, 只有在顶部时才需要考虑下拉刷新, 加载更多
		setOnScrollListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returned only while scrolling is disabled, and every shown path leaves it true.
		boolean isScroller = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// A drag is recorded from ACTION_DOWN only when the list is already at its top.
			if (!recording && firstVisible == 0) {
				recording = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			recording = false;
			// listview处于顶端且下拉动作结束时触发
			scrollEnabled = true;
			isBack = false;
			// On release, the pull state hides the header again, while the release state shows the
			// full header (padding 0), switches to loading and calls onRefresh.
			switch (headerState) {
			case LV_NORMAL:
				isScroller = true;
				break;
			case LV_PULL_REFRESH:
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				setHeaderState(HeaderState.LV_NORMAL);
				isScroller = true;
				break;
			case LV_RELEASE_REFRESH:
				headerView.setPadding(0, 0, 0, 0);
				setHeaderState(HeaderState.LV_LOADING);
				if (refreshListener != null) {
					refreshListener.onRefresh();// 触发加载操作
				}
				isScroller = true;
				break;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			currentY = (int) event.getY();

			// This catches a drag that began lower down and reached the top mid-gesture. startY
			// then becomes the current point, so the offset counts from here.
			if (!recording && firstVisible == 0) {
				startY = (int) event.getY();
				recording = true;
			}
			if (recording && headerState != HeaderState.LV_LOADING) {
				// 偏移量取下拉距离的一半
				int offset = (currentY - startY) / 2;
				switch (headerState) {
				case LV_NORMAL:
					if (offset > 0) {
						headerView.setPadding(0, offset - headerHeight, 0, 0);
						setHeaderState(HeaderState.LV_PULL_REFRESH);
					}
					break;
				case LV_PULL_REFRESH:
					// Keeps the list pinned at its first row while the header stretches.
					this.setSelection(0);
					headerView.setPadding(0, offset - headerHeight, 0, 0);
					if (offset < 0) {
						scrollEnabled = false;
						setHeaderState(HeaderState.LV_NORMAL);
						Log.e("jj", "isScroller="+scrollEnabled);
					} else if (offset > headerHeight) {
						setHeaderState(HeaderState.LV_RELEASE_REFRESH);
					}
					break;
				case LV_RELEASE_REFRESH:
					this.setSelection(0);
					headerView.setPadding(0, offset - headerHeight, 0, 0);
					// Falling back into the 0..headerHeight range sets isBack, so the arrow turns
					// back down.
					if (offset >= 0 && offset <= headerHeight) {
						isBack = true;
						setHeaderState(HeaderState.LV_PULL_REFRESH);
					} else if (offset < 0) {
						setHeaderState(HeaderState.LV_NORMAL);
					}
					break;
				}
			}
			break;
		}

		//此处判断滚动是否可用
		if (scrollEnabled == true) {
			return super.onTouchEvent(event);
		} else {
			return isScroller;
		}
	}

	// 设置下拉刷新状态投影
	public final void setHeaderState(HeaderState state) {
		switch (state) {
		case LV_NORMAL:
			headArrow.clearAnimation();
			headArrow.setImageResource(R.drawable.arrow);
			break;
		case LV_PULL_REFRESH:
			hideHeadProgress();
			headArrow.setVisibility(View.VISIBLE);
			headText.setVisibility(View.VISIBLE);
			
			headText.setText("下拉刷新");
			headArrow.clearAnimation();
			
			// rotateDown plays only when coming back from the release state, not when a pull first
			// starts from normal.
			if (isBack) {
				isBack = false;
				headArrow.clearAnimation();
				headArrow.startAnimation(rotateDown);
			}
			break;
		case LV_RELEASE_REFRESH:
			hideHeadProgress();
			headArrow.setVisibility(View.VISIBLE);
			headText.setVisibility(View.VISIBLE);

			headText.setText("松开刷新");
			
			headArrow.clearAnimation();
			headArrow.startAnimation(rotateUp);

			break;
		case LV_LOADING:
			// The loading animation is loaded fresh each time and spins the progress image while
			// the arrow is hidden.
			Animation loadinganimation = AnimationUtils.loadAnimation(
					this.getContext(), R.anim.loading);
			loadinganimation.setInterpolator(new LinearInterpolator());
			headProgress.setVisibility(View.VISIBLE);
			headProgress.startAnimation(loadinganimation);
			headArrow.clearAnimation();
			headArrow.setVisibility(View.GONE);
			headText.setVisibility(View.VISIBLE);
			headText.setText(R.string.moreapp_downloading);
			break;
		default:
			return;
		}
		headerState = state;
	}

	/**
	 * Hides the header and restores the arrow; callers use it when a refresh has finished.
	 */
	public final void resetHeader() {
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		setHeaderState(HeaderState.LV_NORMAL);
	}

	/**
	 * true selects LV_OVER, which hides the footer text, and false selects LV_NORMAL.
	 */
	public final void setFooterHasMore(boolean hasMore) {
		if (hasMore) {
			setFooterState(FooterState.LV_OVER);
		} else {
			setFooterState(FooterState.LV_NORMAL);
		}
	}

	//更改footer状态
	public final void setFooterState(FooterState state) {
		switch (state) {
		case LV_NORMAL:
			hideFootProgress();
			footText.setVisibility(View.VISIBLE);

			footText.setText(R.string.look_for_more);
			break;
		case LV_RETRY:
			hideFootProgress();
			footText.setVisibility(View.VISIBLE);

			footText.setText(R.string.retry);
			break;
		case LV_LOADING:
			Animation footerLoadinganimation = AnimationUtils.loadAnimation(
					this.getContext(), R.anim.loading);
			footerLoadinganimation.setInterpolator(new LinearInterpolator());
			footProgress.setVisibility(View.VISIBLE);
			footProgress.startAnimation(footerLoadinganimation);
			footText.setVisibility(View.VISIBLE);
			footText.setText(R.string.moreapp_downloading);
			break;
		// The footer view stays in the list, but onClick ignores taps in this state.
		case LV_OVER:
			hideFootProgress();

			footText.setVisibility(View.GONE);
			footText.setText("");
			break;
		default:
			break;
		}
		footerState = state;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The header counts as position 0 because it was added as a header view, so 0 means the
		// header row is at the top.
		this.firstVisible = firstVisibleItem;

	}

	@Override
	public void onClick(View v) {
		// Loading starts only from the normal or retry state, so taps during loading or after
		// LV_OVER do nothing.
		if (refreshListener != null && (footerState == FooterState.LV_NORMAL
				|| footerState == FooterState.LV_RETRY)) {
			setFooterState(FooterState.LV_LOADING);
			refreshListener.onLoadMore() ;
		}
	}

	private void hideFootProgress() {
		footProgress.setVisibility(View.GONE);
		footProgress.clearAnimation();
	}

	private void hideHeadProgress() {
		headProgress.setVisibility(View.GONE);
		headProgress.clearAnimation();
	}

	/**
	 * Width uses the view's own layout params, or MATCH_PARENT/WRAP_CONTENT when it has none,
	 * against a parent spec of 0, which is UNSPECIFIED with size 0. A positive height is used
	 * exactly; otherwise the view measures to its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
