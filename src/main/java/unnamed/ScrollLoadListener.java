/*
 * Pauses image loading in the ImageCache while a list scrolls and resumes it once the list stops,
 * then forwards each event to an optional delegate listener.
 */
package unnamed;

import android.widget.AbsListView;

/**
 * 滚动事件监听器，用于在触摸滚动或快速滚动时暂停图片加载，停止滚动时恢复加载
 */
public final class ScrollLoadListener implements AbsListView.OnScrollListener {
	/**
	 * 图片加载调度控制器
	 */
	private ImageCache controller;

	/**
	 * When true, touch scrolling pauses loading.
	 */
	private final boolean loadOnTouchScroll;

	/**
	 * When true, flinging pauses loading.
	 */
	private final boolean loadOnFling;

	/**
	 * When not null, this listener receives every scroll event after the pause and resume
	 * handling.
	 */
	private final AbsListView.OnScrollListener delegate;

	/**
	 * 滚动事件监听器，用于处理触摸滚动或快速滚动等事件引发的图片加载暂停与恢复
	 * @param controller 图片加载调度控制器
	 */
	public ScrollLoadListener(ImageCache controller, boolean loadOnTouchScroll, boolean loadOnFling) {
		// 触摸滚动和快速滚动时总是暂停加载，不使用传入的开关
		this(controller, true, true, null);
	}

	private ScrollLoadListener(ImageCache controller, boolean loadOnTouchScroll,
							   boolean loadOnFling, AbsListView.OnScrollListener delegate) {
		this.controller = controller;
		this.loadOnTouchScroll = loadOnTouchScroll;
		this.loadOnFling = loadOnFling;
		this.delegate = delegate;
	}

	/**
	 * Idle resumes loading whatever the flags are, so loading always restarts after any pause.
	 */
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_IDLE:
				controller.resumeLoading();
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				if (loadOnTouchScroll) {
					controller.pauseLoading();
				}
				break;
			case SCROLL_STATE_FLING:
				if (loadOnFling) {
					controller.pauseLoading();
				}
				break;
		}
		// The delegate sees the new state only after the controller has been paused or resumed.
		if (delegate != null) {
			delegate.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * The positions are not used here; they only pass through to the delegate.
	 */
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							   int totalItemCount) {
		if (delegate != null) {
			delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
