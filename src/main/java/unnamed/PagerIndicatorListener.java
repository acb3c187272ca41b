/*
 * Updates the album viewer's position label whenever a page is selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.ralreno.camera.AlbumItemAty;

public final class PagerIndicatorListener implements ViewPager.OnPageChangeListener {
	private AlbumItemAty activity;

	public PagerIndicatorListener(AlbumItemAty aty) {
		this.activity = aty;
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are zero-based, so selecting page 0 of 5 shows "1/5"; without an adapter the
		// label reads "0/0".
		String count = "0/0";
		if (AlbumItemAty.getViewPager(activity).getAdapter() != null) {
			count = position + 1 + "/" + AlbumItemAty.getViewPager(activity).getAdapter().getCount();
			AlbumItemAty.getIndicatorView(activity).setText(count);
		} else {
			AlbumItemAty.getIndicatorView(activity).setText(count);
		}
	}

	/**
	 * Scroll progress and state changes are ignored.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
