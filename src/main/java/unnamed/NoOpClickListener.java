/*
 * Click listener that performs no action, so clicks on a view it is attached to have no effect.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageVideoConfStatusBar;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(IMMessageVideoConfStatusBar owner) {
    }

    @Override
    public final void onClick(View v) {
    }
}
