/*
 * Runs a search for a history keyword picked from a list: the keyword is copied into the search
 * box and the search is submitted.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.app.mall.MallListActivity;

public final class MallSuggestItemClickListener implements AdapterView.OnItemClickListener {

    private MallListActivity activity;

    public MallSuggestItemClickListener(MallListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        // Positions at or past the size of the history list are ignored, which keeps the get call
        // in range.
        if (position < activity.historyKeywords.size()) {
            activity.titleBar.searchBar.searchWord
                    .setText(activity.historyKeywords.get(position));
            MallListActivity.submitSearch(activity);
        }
    }

}
