/*
 * Keeps the more-bar's page dots in step with the pager. Each selection gives the dot at the
 * selected index the selected drawable and every other dot the normal one.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;
import com.ralreno.yiwen_expert.R;

public final class PagerIndicatorListener2 implements ViewPager.OnPageChangeListener {
	private IMMessageMoreBtnBar moreBar;
	
	public PagerIndicatorListener2(IMMessageMoreBtnBar moreBar){
		this.moreBar = moreBar;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public final void onPageSelected(int position) {
		// pointerLayout must hold at least pageCount ImageView children. For pageCount 3 and
		// position 1, dot 1 is marked selected and dots 0 and 2 normal.
		for (int j = 0; j < moreBar.pageCount; j++) {
			if (position == j)
				((ImageView) moreBar.pointerLayout.getChildAt(j))
						.setImageResource(R.drawable.ic_view_page_pointer_s);
			else
				((ImageView) moreBar.pointerLayout.getChildAt(j))
						.setImageResource(R.drawable.ic_view_page_pointer_n);
		}
	}
}
