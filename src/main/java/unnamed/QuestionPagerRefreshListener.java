/*
 * Pull-to-refresh listener for the closed questions list: onRefresh only ends the list's refresh
 * state at once, so the indicator stops and the shown code loads nothing.
 */
package unnamed;

import com.ralreno.oncon.activity.QuestionPagerActivity;
import com.ralreno.oncon.app.im.ui.IMListView;

public final class QuestionPagerRefreshListener implements IMListView.OnRefreshListener {
	private QuestionPagerActivity activity;
	
	public QuestionPagerRefreshListener(QuestionPagerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
        QuestionPagerActivity.getClosedList(this.activity).onRefreshComplete();
	}
}
