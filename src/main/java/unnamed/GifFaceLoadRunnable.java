/*
 * Carries everything FaceHelper.loadGifFaceNew needs and runs that load when GifFaceCallback posts
 * it to a handler. The remote sub URL, local save path, file name, target view and face data are
 * all fixed at construction, so each instance loads exactly one face.
 */
package unnamed;

import android.content.Context;

import com.ralreno.oncon.data.GifFaceData;
import com.ralreno.oncon.data.db.FaceHelper;

final class GifFaceLoadRunnable
        implements Runnable {
    private final AdjustableImageView imageTarget;
    private final GifFaceData data;
    private final String subUrl;
    private final String localPath;
    private final String fileName;
    private final Context context;

    GifFaceLoadRunnable(GifFaceCallback callback, Context context, String subUrl, String localPath, String fileName, AdjustableImageView imageTarget, GifFaceData data) {
        this.context = context;
        this.subUrl = subUrl;
        this.localPath = localPath;
        this.fileName = fileName;
        this.imageTarget = imageTarget;
        this.data = data;
    }

    public void run() {
        FaceHelper.loadGifFaceNew(this.context, this.subUrl, this.localPath, this.fileName, this.imageTarget, this.data);
    }
}
