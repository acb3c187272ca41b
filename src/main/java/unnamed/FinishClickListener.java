/*
 * Click handler that closes the guide screen it was given by calling finish on it, whichever view
 * was tapped.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.NewFuncGuideActivity;

public final class FinishClickListener implements View.OnClickListener {

    private NewFuncGuideActivity activity;

    public FinishClickListener(NewFuncGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
