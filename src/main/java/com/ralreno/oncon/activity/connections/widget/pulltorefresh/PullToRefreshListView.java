/*
 * Wraps a ListView in the pull-to-refresh container and always reports vertical scrolling.
 * createListView picks the inner list by platform level: OverScrollListView from API 9 onward,
 * which forwards every over-scroll to OverScrollHelper with the outer view, or CompatListView on
 * older releases. Both list classes send setEmptyView to the outer container, keep
 * setEmptyViewDirect for the list's own empty view, and catch IndexOutOfBoundsException during
 * drawing and touch dispatch.
 */
package com.ralreno.oncon.activity.connections.widget.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.OverScrollable;
import unnamed.OverScrollHelper;

/**
 * An extension of {@link PullToRefreshAdapterViewBase} which wraps a
 * {@link ListView}.
 */
public class PullToRefreshListView extends
        PullToRefreshAdapterViewBase {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle demoView) {
        super(context, mode, demoView);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final ScrollDirection getScrollDirection() {
        // Fixed and final, so subclasses cannot switch this view to horizontal handling.
        return ScrollDirection.VERTICAL;
    }

    @Override
    protected final View createListView(Context context, AttributeSet attrs) {
        ListView lv;
        // View.overScrollBy first exists at API 9, so only there can the subclass that overrides
        // it be created.
        if (Build.VERSION.SDK_INT >= 9) {
            lv = new OverScrollListView(context, attrs);
        } else {
            lv = new CompatListView(context, attrs);
        }

        // Give the list the standard android list id
        lv.setId(android.R.id.list);
        return lv;
    }

    public class CompatListView extends ListView implements OverScrollable {
        public CompatListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            super.setAdapter(adapter);
        }
        
        /**
         * Redirects the empty view to the enclosing pull-to-refresh view.
         */
        @Override
        public void setEmptyView(View emptyView) {
            // Empty-view requests made on the inner list go to the enclosing container instead of
            // the ListView.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        /**
         * Simply calls the underlying View's emptyView functionality.
         */
        @Override
        public final void setEmptyViewDirect(View emptyView) {
            super.setEmptyView(emptyView);
        }
        
        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException thrown while drawing children is printed and dropped,
            // so that frame may be partly drawn but the app keeps running.
            try {
                super.dispatchDraw(canvas);
            } catch(IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch(IndexOutOfBoundsException e) {
                e.printStackTrace();
                // After the exception the event is reported as not handled, so it can go to the
                // parent instead.
                return false;
            }
        }
    }

    @TargetApi(9)
    final class OverScrollListView extends CompatListView {

        public OverScrollListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected final boolean overScrollBy(int deltaX, int deltaY,
                int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // The ListView's own result is kept and returned unchanged, so normal over-scroll
            // behaviour still happens and the helper call only adds the pull effect.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY,
                    scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Lets the helper handle the over-scroll pulling
            OverScrollHelper.overScrollBy(PullToRefreshListView.this, deltaX, scrollX, deltaY,
                    scrollY, isTouchEvent);

            return returnValue;
        }
    }
}
