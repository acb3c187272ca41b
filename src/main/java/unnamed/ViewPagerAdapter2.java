/*
 * Serves a fixed list of prebuilt page views. instantiateItem adds the page at the position to the
 * pager and returns the view itself as the page key. destroyItem removes that view again, and
 * isViewFromObject compares by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views, for the image preview screens.
 */
public final class ViewPagerAdapter2 extends PagerAdapter {
    private List<View> pages;

    public ViewPagerAdapter2(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity works because the key returned by instantiateItem is the page view itself.
        return view == object;
    }
}
