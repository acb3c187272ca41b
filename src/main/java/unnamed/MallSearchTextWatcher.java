/*
 * Refreshes the shown records after each edit of the mall search box, passing the edited text with
 * surrounding spaces trimmed; the before and on-change hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralreno.oncon.app.mall.MallListActivity;

public final class MallSearchTextWatcher implements TextWatcher {

    private MallListActivity activity;

    public MallSearchTextWatcher(MallListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Edits made while the box lacks focus, such as text set from code, are ignored.
        if (activity.titleBar.searchBar.searchWord.hasFocus() == true) {
            MallListActivity.showRecords(activity, s.toString().trim());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }

}
