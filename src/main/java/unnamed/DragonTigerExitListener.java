/*
 * Click listener that closes DragonTigerRankingAcitvity by calling finish() on it whenever the
 * attached view is tapped.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.DragonTigerRankingAcitvity;

public final class DragonTigerExitListener implements View.OnClickListener {
    private DragonTigerRankingAcitvity activity;

    public DragonTigerExitListener(DragonTigerRankingAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
