/*
 * Routes scan outcomes on the handler's thread to the capture activity: what 3035 passes the
 * Result to CaptureActivity.handleResultOf, 3036 hides the progress and shows a failure dialog,
 * and 16 shows an error toast; other codes are ignored.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.ralreno.oncon.barcode.core.CaptureActivity;
import com.ralreno.yiwen_expert.R;

public final class CaptureHandler extends Handler {

  private CaptureActivity activity;

  public CaptureHandler(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {

    switch (message.what) {

      case 3035 :
        Result rawResult = (Result) message.obj;
        CaptureActivity.handleResultOf(activity, rawResult);
        break;
      case 3036 :
        activity.dismissProgress();
        // The dialog's confirm button only closes it, because DismissListener2 does not keep the
        // handler passed to it.
        new AlertDialog.Builder(activity)
            .setTitle(R.string.memo)
            .setMessage(R.string.barcode_msg_fail)
            .setPositiveButton(R.string.confirm, new DismissListener2(this)).show();
        break;
      case 16 :
        activity.showToast(R.string.read_2dbarcode_error);
        break;
      default :
        break;
    }
    super.handleMessage(message);
  }

}
