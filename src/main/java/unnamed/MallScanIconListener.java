/*
 * On a tap, starts the barcode CaptureActivity from the given mall list activity and hands it that
 * activity's appId under the "appid" key; it does the same thing as MallScanButtonListener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.app.mall.MallListActivity;
import com.ralreno.oncon.barcode.core.CaptureActivity;

public final class MallScanIconListener implements View.OnClickListener {

    private MallListActivity activity;

    public MallScanIconListener(MallListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("appid", activity.appId);
        activity.startActivity(intent);
    }

}
