/*
 * Opens XunZhangImageActivity for the tapped entry of MoreActivity's award list and passes that
 * entry's name and desc.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.MoreActivity;
import com.ralreno.oncon.activity.XunZhangImageActivity;
import com.ralreno.oncon.data.XunZhangData;

public final class MoreAwardClickListener implements View.OnClickListener {
    private MoreActivity activity;

    public MoreAwardClickListener(MoreActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        // The view's tag must be an Integer index into the award list. A missing tag or an
        // out-of-range index throws here or in get.
        int position = ((Integer)view.getTag()).intValue();
        XunZhangData xzData = (XunZhangData)MoreActivity.getAwards(this.activity).get(position);
        Intent intent = new Intent(this.activity, XunZhangImageActivity.class);
        // A null name or desc is sent as "", so the receiving screen always gets a string extra.
        intent.putExtra("name", xzData.name == null ? "" : xzData.name);
        intent.putExtra("desc", xzData.desc == null ? "" : xzData.desc);
        this.activity.startActivity(intent);
    }
}
