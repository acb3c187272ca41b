/*
 * When the search box gains focus, shows the matching records for its current text with
 * surrounding spaces trimmed; losing focus does nothing, so the records stay as they were.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.mall.MallListActivity;

public final class MallSearchFocusListener implements View.OnFocusChangeListener {

    private MallListActivity activity;

    public MallSearchFocusListener(MallListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String keyword = activity.titleBar.searchBar.searchWord.getText().toString().trim();
            MallListActivity.showRecords(activity, keyword);
        }
    }
}
