/*
 * Starts a face lookup: builds an ExpertRemoteService that reports to a GifFaceCallback, makes it
 * non-cancelable and asks it to load the face for the key. The save path goes both to the service
 * and to the callback, which uses it as its file name.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

final class GifFaceLoadTask implements Runnable {
	private final String faceSavePath;
	private final String faceKey;
	private final Handler handler;
	private final Context context;
	private final AdjustableImageView imageTarget;

	GifFaceLoadTask(Context context, String faceKey, String faceSavePath, Handler handler, AdjustableImageView imageTarget) {
		this.context = context;
		this.faceKey = faceKey;
		this.faceSavePath = faceSavePath;
		this.handler = handler;
		this.imageTarget = imageTarget;
	}

	public void run() {
		ExpertRemoteService service = new ExpertRemoteService(this.context, new GifFaceCallback(this, faceSavePath, handler, context, imageTarget));
		service.setCancelable(false);
		service.loadFace(faceKey, faceSavePath);
	}
	
}
