/*
 * Fetches video conference invitation data. VideoConfFetchThread calls ContactApi with the url,
 * stores a VideoConfData result under the conference id, and hands it to VideoConfCallback. The
 * callback sets the data on the message view and signals the view's handler with message 0.
 * isVideoConfUrl recognises such links by a fixed marker.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.VideoConfData;
import com.ralreno.oncon.data.db.VideoConfHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VideoConfManager extends BaseManager {
    public VideoConfHelper videoConfHelper;
    /**
     * Ten fixed worker threads shared by every manager, so the bubbles' managers add none.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(10);
    
    /**
     * onVideoConfLoaded is called on the fetch thread, so the view update goes through the view's
     * handler.
     */
    public static class VideoConfCallback {
        public final VideoConfMessageView owner;

        public VideoConfCallback(VideoConfMessageView view) {
            owner = view;
        }

        public void onVideoConfLoaded(VideoConfData confData) {
            VideoConfMessageView.setConfData(owner, confData);
            VideoConfMessageView.getHandler(owner).sendEmptyMessage(0);
        }
    }

    public final class VideoConfFetchThread extends Thread {
        private VideoConfManager outer;
        private VideoConfCallback callback;
        private String videoConfId;
        private String url;
        
        public VideoConfFetchThread(String videoConfId, String url, VideoConfCallback callback) {
        	super();
            // The outer manager is captured for its context when the request is built.
            outer = VideoConfManager.this;
            this.videoConfId = videoConfId;
            this.callback = callback;
            this.url = url;
        }

        public final void run() {
            ApiResult result = new ContactApi(outer.context).getVideoConfInvite(url);
            // A status other than "0", null data or another data type stores nothing and skips the
            // callback.
            if ("0".equals(result.status) && result.getData() != null
                    && result.getData() instanceof VideoConfData) {
            	// Stored through a new helper before the callback runs, so the record exists by
            	// the time the view is signalled.
            	new VideoConfHelper(AccountData.getInstance().getUsername()).add(
            			(VideoConfData) result.getData(), 
                		videoConfId);
            	if (callback != null) {
                    callback.onVideoConfLoaded((VideoConfData) result.getData());
                }
            }
        }
    }

    public VideoConfManager(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // Helper for the signed-in username at construction time.
        videoConfHelper = new VideoConfHelper(AccountData.getInstance().getUsername());
    }

    @Override
    public void release() {
    }

    /**
     * Null or empty returns false; the marker may appear anywhere in the string.
     */
    public static boolean isVideoConfUrl(String str) {
        return !TextUtils.isEmpty(str) && str.indexOf("1b5764c3687efbdf") >= 0;
    }
}
