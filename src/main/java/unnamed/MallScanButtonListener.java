/*
 * Opens the barcode CaptureActivity from the mall list screen, passing the activity's appId as the
 * "appid" extra; the clicked view is ignored, and the screen it starts is the same one
 * MallScanIconListener starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.app.mall.MallListActivity;
import com.ralreno.oncon.barcode.core.CaptureActivity;

public final class MallScanButtonListener implements View.OnClickListener {

    private MallListActivity activity;

    public MallScanButtonListener(MallListActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("appid", activity.appId);
        activity.startActivity(intent);
    }
}
