/*
 * Starts a face lookup for the key through an ExpertRemoteService that reports to a
 * GifFaceCallbackAlt, with cancelling turned off. The save path is given to the service and also
 * becomes the callback's file name for building paths.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

final class GifFaceLoadTaskAlt implements Runnable {
 private final Context context;
 private final String faceKey;
 private final String faceSavePath;
 private final Handler handler;
 private final AdjustableImageView imageTarget;


 GifFaceLoadTaskAlt(Context context, String faceKey, String faceSavePath, Handler handler, AdjustableImageView imageTarget) {
  this.context = context;
  this.faceKey = faceKey;
  this.faceSavePath = faceSavePath;
  this.handler = handler;
  this.imageTarget = imageTarget;
 }

 @Override
 public void run() {
  ExpertRemoteService service = new ExpertRemoteService(this.context, new GifFaceCallbackAlt(this, faceSavePath, handler, context, imageTarget));
  service.setCancelable(false);
  service.loadFace(faceKey, faceSavePath);
 }
}
