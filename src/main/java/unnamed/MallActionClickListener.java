/*
 * Click listener that passes the click to MallListActivity.handleBackFrom for the activity it was
 * built with; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.mall.MallListActivity;

public final class MallActionClickListener implements View.OnClickListener {

    private MallListActivity activity;

    public MallActionClickListener(MallListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        MallListActivity.handleBackFrom(activity);
    }
}
