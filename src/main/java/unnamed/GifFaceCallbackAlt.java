/*
 * Handles the result of a face lookup started by GifFaceLoadTaskAlt and moves the display work
 * onto the given handler. With face data it posts a GifFaceLoadRunnableAlt; without data it posts
 * a DefaultImageSetter for the target view.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.ralreno.oncon.data.GifFaceData;

final class GifFaceCallbackAlt implements ProgressTaskRunner.ResultCallback {
 private final String fileName;
 private final Handler handler;
 private final Context context;
 private final AdjustableImageView imageTarget;


 GifFaceCallbackAlt(GifFaceLoadTaskAlt task, String fileName, Handler handler, Context context, AdjustableImageView imageTarget) {
  this.fileName = fileName;
  this.handler = handler;
  this.context = context;
  this.imageTarget = imageTarget;
 }

 @Override
 public void onResult(ApiResult result) {
  // A null result returns early and posts nothing.
  if (result == null) {
   return;
  }
  GifFaceData data = (GifFaceData) result.getData();
  if (data != null) {
   // Despite its name, mainUrl holds the local save path in the face picture directory, while
   // subUrl is the remote address built from the data's sub URL.
   String mainUrl = AppDirs.facePicDir.concat(this.fileName);
   String subUrl = data.getSuburl().concat(this.fileName);
   handler.post(new GifFaceLoadRunnableAlt(this, context, subUrl, mainUrl, this.fileName, imageTarget, data));
  } else {
   // Default image.
   handler.post(new DefaultImageSetter(this, imageTarget));
  }
 }
}
