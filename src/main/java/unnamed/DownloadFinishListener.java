/*
 * Reports a Fastdfs download result to the image activity by sending an empty message to its image
 * handler: what 1 on success, what 2 on failure.
 */
package unnamed;

import com.ralreno.oncon.api.core.util.fastdfs.Fastdfs;
import com.ralreno.oncon.app.im.ui.TalkPicImageShowActivity;

public final class DownloadFinishListener implements Fastdfs.OnDownloadFinishLisener {
    private TalkPicImageShowActivity activity;

    public DownloadFinishListener(TalkPicImageShowActivity activity) {
        this.activity = activity;
    }

    public final void onDownloadFinish(final boolean success) {
        if (success) {
            TalkPicImageShowActivity.getImageHandler(activity).sendEmptyMessage(1);
        } else {
            TalkPicImageShowActivity.getImageHandler(activity).sendEmptyMessage(2);
        }

    }
}
