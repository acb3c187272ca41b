/*
 * Forwards a Fastdfs download result to the NetImageView's handler as an empty message, what 1 on
 * success and 2 on failure, so the view reacts on that handler's thread.
 */
package unnamed;

import com.ralreno.oncon.api.core.util.fastdfs.Fastdfs;
import com.ralreno.oncon.widget.NetImageView;

public final class NetImageDownloadListener implements Fastdfs.OnDownloadFinishLisener {
    
    private NetImageView imageView;

    public NetImageDownloadListener(NetImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onDownloadFinish(boolean downResult) {
        if (downResult) {
            NetImageView.getHandler(imageView).sendEmptyMessage(1);
        } else {
            NetImageView.getHandler(imageView).sendEmptyMessage(2);
        }
    }
}
