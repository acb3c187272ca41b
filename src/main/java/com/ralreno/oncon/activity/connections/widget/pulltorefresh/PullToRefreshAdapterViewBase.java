/*
 * Adapts PullToRefreshBase to a ListView. The constructors only pass through to the base, which
 * builds the list through createListView, and the adapter, item-click and scroll setters are
 * forwarded to that list. setEmptyView moves an empty view into this layout, between the header
 * and the list, and passes it to the list, which must implement OverScrollable or the cast throws.
 */
package com.ralreno.oncon.activity.connections.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.OverScrollable;

/**
 * A {@link PullToRefreshBase} around a list: the list calls are handed to the wrapped view, and
 * the empty view is shown in place of the list while the adapter is empty.
 */
public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase<ListView> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animationStyle) {
        super(context, mode, animationStyle);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    /** The empty view is taken from its own parent and shown by the list when it has no rows. */
    public final void setEmptyView(View emptyView) {
        // A view still attached to another parent is detached first, because a view can have only
        // one parent and addView would throw.
        if (emptyView != null && emptyView.getParent() != this && emptyView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        if (emptyView != null && emptyView.getParent() == null) {
            // Index 1 puts the view after the header (child 0) and before the list. Zero height
            // with weight 1 makes it share the leftover height with the list. A view that is
            // already a child of this layout is not added a second time.
            addView(emptyView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        }
        ((OverScrollable) refreshableView).setEmptyViewDirect(emptyView);
    }
}
