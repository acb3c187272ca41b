/*
 * Lays out a header TextView, the subclass's view from createListView and a footer TextView, and
 * turns over-scroll deltas into a signed pull distance. onOverScroll adds up the distance and
 * updates the header or footer text. dispatchTouchEvent clears the distance on finger down and
 * settles it on up or cancel. releasePull then starts a refresh, starts a load-more, or hides both
 * indicators. The refreshing flag blocks all pulls until onRefreshComplete, which the listener's
 * owner must call when its work ends.
 */
package com.ralreno.oncon.activity.connections.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a header, the refreshable view and a footer. Pulling past the start
 * of the view asks the listener to refresh, pulling past its end asks it to load more; the
 * header or footer shows the state until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        /**
         * DISABLED allows neither end, so onOverScroll ignores every delta.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum ScrollDirection {
        VERTICAL, HORIZONTAL
    }

    /** onRefresh is called for a pull from the start, onLoadMore for a pull from the end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh();

        void onLoadMore();
    }

    /** Pull distance in pixels that starts a refresh when the finger is lifted. */
    private static final int PULL_THRESHOLD = 60;

    /**
     * The default allows pulls from the start only, so load-more needs setMode with PULL_FROM_END
     * or BOTH.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private AnimationStyle animationStyle = AnimationStyle.ROTATE;
    private OnRefreshListener<T> refreshListener;
    /**
     * This is true from the start of a refresh or load-more until onRefreshComplete; while it is
     * set, drags and releases change nothing.
     */
    private boolean refreshing;
    /**
     * Running total of the current drag: negative for a pull from the start, positive for a pull
     * from the end, and zero between gestures.
     */
    private int pullDistance;
    private TextView headerView;
    private TextView footerView;
    protected T refreshableView;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animationStyle) {
        super(context);
        this.mode = mode;
        this.animationStyle = animationStyle;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        // getScrollDirection is abstract and is called during construction, so a subclass override
        // runs before that subclass's own fields are initialized.
        setOrientation(getScrollDirection() == ScrollDirection.VERTICAL ? VERTICAL : HORIZONTAL);
        headerView = createIndicator(context, "下拉刷新");
        footerView = createIndicator(context, "上拉加载更多");
        // The unchecked cast is not checked at runtime, so a view of the wrong type only fails
        // later, where T is used.
        refreshableView = (T) createListView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the list all the height the header and footer leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createIndicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        // Both indicators start hidden and are shown only during a pull, refresh or load-more.
        view.setVisibility(View.GONE);
        return view;
    }

    public abstract ScrollDirection getScrollDirection();

    protected abstract View createListView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final AnimationStyle getAnimationStyle() {
        return animationStyle;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing header without calling the listener. */
    public final void setRefreshing() {
        // Because refreshing is set, drags and releases are ignored until onRefreshComplete.
        refreshing = true;
        headerView.setText("正在刷新...");
        headerView.setVisibility(View.VISIBLE);
    }

    /** Ends a refresh or load-more and hides the indicators. */
    public final void onRefreshComplete() {
        // releasePull also takes this path after every short or cancelled drag, so it runs far
        // more often than real refreshes end.
        refreshing = false;
        pullDistance = 0;
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Called while the user drags the refreshable view past one of its ends: negative deltas pull
     * from the start, positive ones from the end.
     */
    public void onOverScroll(int delta) {
        // A zero delta, or any drag during a refresh, changes nothing.
        if (refreshing || delta == 0) {
            return;
        }
        // The pullDistance <= 0 check locks a gesture to one direction: once a pull from the start
        // begins, positive deltas are ignored until the next ACTION_DOWN. Example: deltas -30 and
        // then -35 give -65, which passes the 60 threshold, so the header shows the release text.
        if (delta < 0 && mode.allowsStart() && pullDistance <= 0) {
            pullDistance += delta;
            headerView.setText(-pullDistance >= PULL_THRESHOLD ? "松开刷新" : "下拉刷新");
            headerView.setVisibility(View.VISIBLE);
        } else if (delta > 0 && mode.allowsEnd() && pullDistance >= 0) {
            // This mirrors the start case: +25 and then +40 give 65, so the footer shows the
            // release-to-load text.
            pullDistance += delta;
            footerView.setText(pullDistance >= PULL_THRESHOLD ? "松开加载更多" : "上拉加载更多");
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getActionMasked strips the pointer index, and a second finger's ACTION_POINTER_DOWN or
        // ACTION_POINTER_UP matches neither case below.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts from zero, dropping whatever the last one left.
            pullDistance = 0;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Only ACTION_UP can start a refresh or load-more. A cancel, when nothing is
            // refreshing, just hides the indicators.
            releasePull(action == MotionEvent.ACTION_UP);
        }
        // The event still reaches the children, so the list keeps scrolling during a pull.
        return super.dispatchTouchEvent(ev);
    }

    private void releasePull(boolean released) {
        // The distance is cleared before the refreshing check, so a finished gesture never carries
        // its distance into the next one.
        int distance = pullDistance;
        pullDistance = 0;
        // A release during a refresh leaves the indicators as they are.
        if (refreshing) {
            return;
        }
        // Example: a drag that ends at -60 or lower starts a refresh, while -59 falls to the else
        // branch and hides the header.
        if (released && distance <= -PULL_THRESHOLD) {
            setRefreshing();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (released && distance >= PULL_THRESHOLD) {
            // The flag is set directly rather than through setRefreshing, so only the footer
            // changes. The footer is already visible, because onOverScroll showed it once the
            // distance reached 60.
            refreshing = true;
            footerView.setText("正在加载...");
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        } else {
            onRefreshComplete();
        }
    }
}
