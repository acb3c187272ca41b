/*
 * Hosts an ad view hidden above a search bar and an inflated list layout, and lets a downward drag
 * pull the ad into view. onInterceptTouchEvent takes over a drag only when the third child is a
 * ListView or ScrollView sitting at its top. onTouchEvent then moves the ad's top margin with the
 * finger while a PullState field tracks the gesture. On release a Scroller animates the margin
 * back, and computeScroll applies each step. The ad height, measured once in the constructor, sets
 * both the hidden margin and the drag distance at which the state advances.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

public class IMADLinearLayout extends LinearLayout {
    public enum LoadState {
        NORMAL,
        LOADING, OVER;

        LoadState() {
        }
    }

    
    /**
     * Drives the hide animation started by smoothHideAd; computeScroll reads its current Y and
     * uses it as the ad's top margin.
     */
    private Scroller scroller;
    private Context context;
    private View listView;
    private SearchBar searchBar;
    private PullState state = PullState.NORMAL;
    private View adView;
    private int adHeight;
    /**
     * Y where the gesture started in onTouchEvent; the drag distance is moveY minus this value.
     */
    private int downY;
    /**
     * Shared by both touch handlers: onInterceptTouchEvent stores raw screen Y to measure movement
     * between events, while onTouchEvent stores view-local Y to compute the drag distance.
     */
    private int moveY;
    /**
     * Always -adHeight: the top margin that puts the whole ad above this layout's top edge, and
     * the lower clamp used in computeScroll.
     */
    private int hiddenMargin;
    /**
     * True from the first DOWN or MOVE seen by onTouchEvent until the next UP, so downY is
     * captured only once per gesture.
     */
    private boolean touching = false;

    public IMADLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.scroller = new Scroller(this.context);

        searchBar = new SearchBar(this.context);

        listView = LayoutInflater.from(this.context).inflate(R.layout.app_im_thread_list_list, null);

        adView = LayoutInflater.from(this.context).inflate(R.layout.app_im_thread_list_ad, null);
        // Measure the ad view up front so it can start hidden above the top edge
        ViewGroup.LayoutParams lp = adView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childHeightSpec;
        // A zero UNSPECIFIED parent spec leaves the width unconstrained, and the height is exact
        // only for a fixed positive layout height; otherwise the ad reports its natural
        // wrap-content height.
        final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        final int lpHeight = lp.height;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        adView.measure(childWidthSpec, childHeightSpec);
        adHeight = adView.getMeasuredHeight();
        hiddenMargin = -1 * adHeight;

        // The height equals adHeight and the top margin is the same size negated, so the ad sits
        // fully off-screen; for example, a 120 px ad gets a -120 px margin.
        LayoutParams param_ad = new LayoutParams(
                LayoutParams.MATCH_PARENT, -hiddenMargin);
        param_ad.topMargin = hiddenMargin;
        param_ad.gravity = Gravity.CENTER;
        addView(adView, param_ad);

        // Order matters: the ad is child 0, the search bar child 1 and the list layout child 2,
        // which is the index onInterceptTouchEvent inspects.
        addView(searchBar);
        addView(listView);
    }

    /**
     * Receives the gesture once onInterceptTouchEvent has taken it, or when no child consumed it,
     * and always returns true so the rest of the gesture's events keep arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!touching) {
                    downY = (int) event.getY();
                    moveY = (int) event.getY();

                    touching = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) event.getY();
                // When interception starts mid-gesture this handler never sees the DOWN, so the
                // first MOVE sets the start point.
                if (!touching) {
                    downY = (int) event.getY();
                    touching = true;
                }
                if (touching && state != PullState.LOADING) {
                    int diff = moveY - downY;
                    switch (state) {
                        case NORMAL:
                            // Only a downward drag leaves NORMAL; an upward one leaves the ad
                            // hidden.
                            if (diff > 0) {
                                moveAd(diff);
                                setState(PullState.PULL_REFRESH);
                            }
                            break;
                        case PULL_REFRESH:
                            // Example with a 120 px ad: a 100 px drag sets the margin to -120 + 50
                            // = -70.
                            moveAd(diff);

                            if (diff < 0) {
                                setState(PullState.NORMAL);
                            } else if (diff > adHeight) {
                                setState(PullState.RELEASE_REFRESH);
                            }
                            break;
                        case RELEASE_REFRESH:
                            break;
                        default:
                            break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // Both pulled states end the same way: back to NORMAL, with the ad animated out.
                if (state != PullState.LOADING) {
                    switch (state) {
                        case PULL_REFRESH:
                            setState(PullState.NORMAL);
                            smoothHideAd();
                            break;
                        case RELEASE_REFRESH:
                            setState(PullState.NORMAL);
                            smoothHideAd();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Scrolls the ad view back to its hidden position. */
    private void smoothHideAd() {
        // Starts at the current margin and scrolls by hiddenMargin, for example from -70 by -120
        // toward -190; computeScroll clamps each step to hiddenMargin, so the ad stops once it is
        // fully hidden.
        LayoutParams mlp = (LayoutParams) adView
                .getLayoutParams();
        int startY = mlp.topMargin;
        scroller.startScroll(0, startY, 0, hiddenMargin);
        invalidate();

    }

    /**
     * Only ever steals MOVE events; a DOWN just records the raw Y so the first move can be
     * measured.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = false;
        int action = e.getAction();
        int y = (int) e.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moveY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement is measured from the previous event, not from the gesture start, so
                // each single MOVE must exceed 6 px on its own.
                int m = y - moveY;
                moveY = y;

                // Intercept only a downward drag while the content is scrolled to its top
                if (m > 6) {
                    boolean isTop = false;
                    if (getChildCount() > 1) {
                        View view = getChildAt(2);
                        if (view instanceof ListView) {
                            // The list counts as at the top when it has no rows, or when the
                            // first item is showing and sits within 3 px of the list's top
                            // padding.
                            isTop = ((ListView) view).getChildCount() == 0
                                    || Math.abs(((ListView) view).getChildAt(0)
                                    .getTop()
                                    - ((ListView) view).getListPaddingTop()) < 3
                                    && ((ListView) view)
                                    .getFirstVisiblePosition() == 0;
                        } else if (view instanceof ScrollView) {
                            // A ScrollView counts as at its top when its scroll offset is zero.
                            isTop = ((ScrollView) view).getScrollY() == 0;
                        }
                    }
                    if (isTop) {
                        result = true;
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Called by the framework while drawing; each invalidate requests another frame, so the loop
     * continues until the Scroller reports it is finished.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            final int currY = scroller.getCurrY();
            LayoutParams mlp = (LayoutParams) adView
                    .getLayoutParams();
            mlp.topMargin = Math.max(currY, hiddenMargin);

            adView.setLayoutParams(mlp);
            adView.invalidate();
            invalidate();
        }
    }

    /**
     * @param s the new pull state
     */
    private void setState(PullState s) {
        // Each case assigns the matching value, so for every PullState value this has the same
        // effect as assigning s directly.
        switch (s) {
            case NORMAL:
                state = PullState.NORMAL;
                break;
            case PULL_REFRESH:
                state = PullState.PULL_REFRESH;
                break;
            case RELEASE_REFRESH:
                state = PullState.RELEASE_REFRESH;
                break;
            case LOADING:
                state = PullState.LOADING;
                break;
            default:
                break;
        }
    }

    /**
     * @param diff vertical drag distance; the ad view follows at half of it
     */
    private void moveAd(int diff) {
        LayoutParams mlp = (LayoutParams) adView
                .getLayoutParams();
        // diff / 2 is integer division done before the float cast, so a 101 px drag moves the ad
        // 50 px.
        mlp.topMargin = (int) ((float) hiddenMargin + diff / 2);
        adView.setLayoutParams(mlp);
        adView.invalidate();
        invalidate();
    }

    /**
     * NORMAL while the ad is hidden, PULL_REFRESH while it follows the finger, RELEASE_REFRESH
     * once dragged past the ad height, and LOADING, which blocks both dragging and release
     * handling in onTouchEvent.
     */
    enum PullState {
        NORMAL,
        PULL_REFRESH,
        RELEASE_REFRESH,
        LOADING;

        PullState() {
        }
    }



}
