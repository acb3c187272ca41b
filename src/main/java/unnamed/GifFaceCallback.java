/*
 * Handles the result of a face lookup started by GifFaceLoadTask and hands the display work to the
 * given handler. With face data it posts a GifFaceLoadRunnable that loads from the data's sub URL
 * plus the file name into the face picture directory; without data it posts DefaultImageRunnable.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.ralreno.oncon.data.GifFaceData;

final class GifFaceCallback implements ProgressTaskRunner.ResultCallback {
	private final String fileName;
	private final Handler handler;
	private final Context context;
	private final AdjustableImageView imageTarget;

	GifFaceCallback(GifFaceLoadTask task, String path, Handler handler, Context context, AdjustableImageView imageTarget) {
		this.fileName = path;
		this.handler = handler;
		this.context = context;
		this.imageTarget = imageTarget;
	}

	public void onResult(ApiResult result) {
		// A null result posts nothing, so the image view is left as it was.
		if (result != null) {
			GifFaceData gifFaceData = (GifFaceData) result.getData();
			if (gifFaceData != null) {
				String savePath = AppDirs.facePicDir.concat(this.fileName);
				handler.post(new GifFaceLoadRunnable(this, context, gifFaceData.getSuburl().concat(this.fileName),
						savePath, this.fileName, imageTarget, gifFaceData));
			} else {
				handler.post(new DefaultImageRunnable(this, imageTarget));
			}
		}
	}
}
