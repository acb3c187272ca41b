/*
 * Closes the bar's evaluation popup, then starts AlbumAty for a result with request code 200102
 * from the activity that hosts the bar. It runs when its popup entry is tapped.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralreno.camera.AlbumAty;
import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

final class AlbumClickListener2 implements View.OnClickListener {
    private MoreBarItemClickListener owner;

    AlbumClickListener2(MoreBarItemClickListener temp) {
        owner = temp;
    }

    @Override
    public final void onClick(View view) {
        IMMessageMoreBtnBar.getEvaluationPopup(MoreBarItemClickListener.getMoreBar(owner)).dismiss();

        // The bar's context is cast to Activity, so the bar must sit inside an Activity for
        // startActivityForResult to be reached.
        Intent chooseIntent2 = new Intent(MoreBarItemClickListener.getMoreBar(owner).getContext(), AlbumAty.class);
        ((Activity) MoreBarItemClickListener.getMoreBar(owner).getContext()).startActivityForResult(chooseIntent2,
                200102);
    }
}
