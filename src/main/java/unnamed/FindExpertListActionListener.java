/*
 * Click handler that calls refreshList on the bound expert list activity each time the view it is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.FindExpertListActivity;

public final class FindExpertListActionListener implements View.OnClickListener {

    private FindExpertListActivity activity;

    public FindExpertListActionListener(FindExpertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refreshList();
    }
}
