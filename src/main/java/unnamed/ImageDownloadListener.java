/*
 * Forwards an image download result to the image screen's handler, as message 1 on success or 2 on
 * failure, so the screen reacts on the handler's thread.
 */
package unnamed;

import com.ralreno.oncon.api.core.util.fastdfs.Fastdfs;
import com.ralreno.oncon.app.im.ui.ImageShowActivity;

/**
 * 图片下载监听器
 */
public final class ImageDownloadListener implements Fastdfs.OnDownloadFinishLisener {

    private ImageShowActivity activity;

    public ImageDownloadListener(final ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadFinish(boolean success) {

        if (success) {
            ImageShowActivity.getHandler(activity).sendEmptyMessage(1);
        } else {
            ImageShowActivity.getHandler(activity).sendEmptyMessage(2);
        }

    }
}
