/*
 * Scrolls the selected-items strip of a chooser view to its right end, with the vertical target
 * taken from the screen height.
 */
package unnamed;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.app.contactchoose.ChooserSelectedListView;

public final class ChooserScrollRunnable implements Runnable {
    private ChooserSelectedListView chooserView;
    
    public ChooserScrollRunnable(ChooserSelectedListView chooserView) {
        super();
        this.chooserView = chooserView;
    }

    @Override
    public final void run() {
        // The x target is content width minus viewport width; for example, 900 − 600 = 300 brings
        // the last item to the right edge. Measured sizes are valid only after layout.
        chooserView.scrollView.smoothScrollTo((ChooserSelectedListView.getListLayout(this.chooserView).getMeasuredWidth() - this.chooserView.scrollView.getWidth()), (BaseActivity.screenHeight - ChooserSelectedListView.getListLayout(this.chooserView).getHeight()));
    }
}
