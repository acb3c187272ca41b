/*
 * Loads a contact's head bitmap from local data on a worker thread and posts it to the view's
 * handler. If the network is connected, it then queues a HeadImageRetryThread on the pool2
 * executor when the person is missing from the local person table or no bitmap was found. The
 * retry reads this object's view field.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.db.PerInfoHelper;
import com.ralreno.oncon.widget.HeadImageView;

public final class HeadImageLoadThread extends Thread {
    final HeadImageView view;

    public HeadImageLoadThread(HeadImageView view) {
        this.view = view;
    }

    public final void run() {
        HeadImageView.SetBitmapTask workTask = this.view.new SetBitmapTask();
        workTask.mobile = HeadImageView.getMobile(this.view);
        // This load skips the update check; the retry calls the loadHeadBitmap overload with true
        // instead.
        Bitmap bitmap = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(HeadImageView.getMobile(this.view));
        if (bitmap != null) {
            workTask.bitmap = bitmap;
            HeadImageView.getHandler(this.view).post(workTask);
        }
        NetworkHelper nwHelper = new NetworkHelper(MyApplication.getInstance());
        if (nwHelper.isConnected()) {
            PerInfoHelper perInfoDB = new PerInfoHelper(MyApplication.getInstance()
                    .getApplicationContext(), AccountData.getInstance().getUsername());
            // Either condition alone queues the retry, so a known person with no bitmap is fetched
            // again.
            if (perInfoDB.mobileFindPerson(HeadImageView.getMobile(this.view)) == null || bitmap == null) {
                HeadBitmapData.getInstance().pool2.execute(new HeadImageRetryThread(this));
            }
        }
    }
}
