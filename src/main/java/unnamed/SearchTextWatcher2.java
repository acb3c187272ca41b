/*
 * Shows the search cancel control in the collections screen only while the search text is
 * non-empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralreno.oncon.activity.MyCollectionsActivity;

public final class SearchTextWatcher2 implements TextWatcher {
    private MyCollectionsActivity activity;

    public SearchTextWatcher2(MyCollectionsActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only afterTextChanged acts. Checking the whole final text each time means a paste or
     * multi-character delete still sets visibility correctly, e.g. clearing "ab" in one step hides
     * the control.
     */
    public final void afterTextChanged(Editable s) {
        if (StringUtils2.isNullOrEmpty(s.toString()))
        	MyCollectionsActivity.getSearchCancel(activity).setVisibility(View.GONE);
        else {
            MyCollectionsActivity.getSearchCancel(activity).setVisibility(View.VISIBLE);
        }
    }
}
