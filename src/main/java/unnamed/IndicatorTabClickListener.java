/*
 * Click listener bound to one tab index of a HorizontalIndicatorView. On click it restyles every
 * tab: the bound tab gets the selected color and fake bold, and the others get the normal color
 * without bold. It then notifies the indicator's onTabSelectedListener, if one is set, with that
 * index.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.widget.HorizontalIndicatorView;
import com.ralreno.yiwen_expert.R;

public final class IndicatorTabClickListener implements View.OnClickListener {
    private HorizontalIndicatorView indicator;
	private final int tabCount;
	private final int selectedIndex;

	public IndicatorTabClickListener(HorizontalIndicatorView indicator, int tabCount,
			int selectedIndex) {
		this.indicator = indicator;
		this.tabCount = tabCount;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final void onClick(View v) {
		// tabCount must not exceed the size of tabViews, and each tab view must contain an
		// R.id.tab_tv TextView. Otherwise get or the cast fails.
		for (int i = 0; i < tabCount; i++) {
			TextView tabTitleView = (TextView) this.indicator.tabViews.get(i).findViewById(R.id.tab_tv);
			if (i == this.selectedIndex) {
				tabTitleView.setTextColor(HorizontalIndicatorView.getSelectedColor(this.indicator));
				tabTitleView.getPaint().setFakeBoldText(true);
			} else {
				tabTitleView.setTextColor(HorizontalIndicatorView.getNormalColor(this.indicator));
				tabTitleView.getPaint().setFakeBoldText(false);
			}
		}
		if (this.indicator.onTabSelectedListener != null) {
			this.indicator.onTabSelectedListener.onTabSelected(this.selectedIndex);
		}
	}
}
