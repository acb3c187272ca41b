/*
 * Opens DragonTigerRankingAcitvity when the bound view is tapped. MoreActivity is not finished, so
 * it stays beneath the new screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.DragonTigerRankingAcitvity;
import com.ralreno.oncon.activity.MoreActivity;

public final class DragonTigerRankingClickListener implements View.OnClickListener {
    private MoreActivity activity;

    public DragonTigerRankingClickListener(MoreActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, DragonTigerRankingAcitvity.class);
        this.activity.startActivity(intent);
    }
}
