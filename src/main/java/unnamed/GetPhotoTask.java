/*
 * Hands the photo path to the GetPhoto singleton's returnPhoto off the UI thread. It then posts
 * GetPhotoFinishRunnable to close the progress indicator and finish the activity.
 */
package unnamed;

import com.ralreno.core.util.js.GetPhoto;
import com.ralreno.oncon.app.getphoto.GetPhotoActivity;

public final class GetPhotoTask implements Runnable {

    final GetPhotoActivity activity;

    private final String photoPath;

    public GetPhotoTask(GetPhotoActivity activity, String photoPath) {
        super();

        this.activity = activity;
        this.photoPath = photoPath;
    }

    @Override
    public final void run() {
        GetPhoto.getInstance(this.activity, null).returnPhoto(this.photoPath);
        this.activity.runOnUiThread(new GetPhotoFinishRunnable(this));
    }
}
