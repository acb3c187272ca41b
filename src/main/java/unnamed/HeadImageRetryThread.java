/*
 * Task queued by HeadImageLoadThread that calls HeadBitmapData.loadHeadBitmap for the loader
 * view's mobile with the flag true, passing the view along.
 */
package unnamed;

import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.widget.HeadImageView;

final class HeadImageRetryThread extends Thread {
    private HeadImageLoadThread loader;

    HeadImageRetryThread(HeadImageLoadThread loader) {
        this.loader = loader;
    }

    public final void run() {
        HeadBitmapData.getInstance().loadHeadBitmap(
                HeadImageView.getMobile(this.loader.view), true, this.loader.view);
    }
}
