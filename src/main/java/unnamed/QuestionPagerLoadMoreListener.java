/*
 * Load-more listener for the not-closed questions list: onRefresh only ends the list's refresh
 * state at once, so the indicator stops and the shown code loads nothing.
 */
package unnamed;

import com.ralreno.oncon.activity.QuestionPagerActivity;
import com.ralreno.oncon.app.im.ui.IMListView;

public final class QuestionPagerLoadMoreListener implements IMListView.OnRefreshListener {
	private QuestionPagerActivity activity;

	public QuestionPagerLoadMoreListener(QuestionPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		QuestionPagerActivity.getNotClosedList(this.activity).onRefreshComplete();
	}
}
