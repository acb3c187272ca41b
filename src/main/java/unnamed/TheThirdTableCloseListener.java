/*
 * Closes the work-order statistics screen by finishing TheThirdTableAcitvity when the bound view
 * is clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.TheThirdTableAcitvity;

/**
 * 工单统计界面关闭点击监听
 */
public final class TheThirdTableCloseListener implements View.OnClickListener {
    /**工单统计Activity*/
    private TheThirdTableAcitvity activity;
    /**
     * @param activity 工单统计Activity
     */
    public TheThirdTableCloseListener(TheThirdTableAcitvity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(final View v) {
        activity.finish();
    }

}
