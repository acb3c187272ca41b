/*
 * Click listener whose onClick does nothing; the activity passed in is ignored.
 */
package unnamed;

import android.view.View;

import com.ralreno.drawimage.DrawActivity;

public final class DrawNoopClickListener implements View.OnClickListener {

    public DrawNoopClickListener(DrawActivity activity) {}

    @Override
    public final void onClick(View v) {}
}
