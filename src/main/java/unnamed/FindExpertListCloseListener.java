/*
 * Click handler that finishes the bound expert list activity each time the view it is set on is
 * clicked, closing that screen.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.FindExpertListActivity;

public final class FindExpertListCloseListener implements View.OnClickListener {

    private FindExpertListActivity activity;

    public FindExpertListCloseListener(FindExpertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
