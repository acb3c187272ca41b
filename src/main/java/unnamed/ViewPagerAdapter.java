/*
 * Feeds a ViewPager from a list of ready-built page views. instantiateItem attaches the view for a
 * position and returns that same view as the page key, isViewFromObject matches by identity, and
 * destroyItem detaches the view again. No pager state is saved or restored.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * viewpager 滑动的 adapter
 * 
 */
public final class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> pages;

    public ViewPagerAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }
    
    /**
     * Only replaces the list; callers need notifyDataSetChanged so the pager picks up the new
     * count and pages.
     */
    public final void setPages(ArrayList<View> pages){
    	this.pages = pages;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public final void finishUpdate(View container) {}

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);

        // Returning the view itself as the key is what lets isViewFromObject match pages by
        // reference equality.
        return pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View container) {}
}
