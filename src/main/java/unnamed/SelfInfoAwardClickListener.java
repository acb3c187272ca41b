/*
 * Opens XunZhangImageActivity for the tapped entry of MngSelfInfoActivity's xunZhangList and
 * passes its name and desc. It matches MoreAwardClickListener except that the list is read
 * directly from a field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.MngSelfInfoActivity;
import com.ralreno.oncon.activity.XunZhangImageActivity;
import com.ralreno.oncon.data.XunZhangData;

public final class SelfInfoAwardClickListener implements View.OnClickListener {
    private MngSelfInfoActivity activity;

    public SelfInfoAwardClickListener(MngSelfInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an Integer index within xunZhangList, or the cast or the get throws.
        int position = ((Integer)view.getTag()).intValue();
        XunZhangData data = this.activity.xunZhangList.get(position);
        Intent intent = new Intent(this.activity, XunZhangImageActivity.class);
        // A null name or desc becomes "", so the receiving screen never gets a null extra.
        intent.putExtra("name", data.name == null ? "" : data.name);
        intent.putExtra("desc", data.desc == null ? "" : data.desc);
        this.activity.startActivity(intent);
    }
}
