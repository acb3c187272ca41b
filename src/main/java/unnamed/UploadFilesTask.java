/*
 * Uploads the note's local media and reports whether all of it went up. run first gathers image
 * entries, audio paths and scan beans into one list of upload items, then uploads each item that
 * has a path, shrinking images and scans to a cached small copy first. Each remote result, minus
 * its first 11 characters, is added by type to the activity's image, audio or extra text list,
 * which ShortFlowSendFinishListener and the submit read later. The listener gets true only when
 * every attempted upload returned a result.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.activity.ShortFlowEditAcitvity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.ThumbnailUtils;
import com.ralreno.oncon.api.core.util.fastdfs.FastData;
import com.ralreno.oncon.api.core.util.fastdfs.Fastdfs;
import com.ralreno.oncon.api.core.util.fastdfs.FastdfsFactory;
import com.ralreno.oncon.data.ImagesAndCameralist;
import com.ralreno.oncon.data.ScanBean;

import java.io.File;
import java.util.ArrayList;

public final class UploadFilesTask implements Runnable {
   private final ArrayList audioList;
   private final ArrayList imageList;
   private final SIXmppMessage.OnSendFileFinishListener listener;
   private final ArrayList scanList;
   private ShortFlowEditAcitvity activity;

   public UploadFilesTask(ShortFlowEditAcitvity activity, ArrayList imageList,
         ArrayList audioList, ArrayList scanList,
         SIXmppMessage.OnSendFileFinishListener listener) {
      this.activity = activity;
      this.imageList = imageList;
      this.audioList = audioList;
      this.scanList = scanList;
      this.listener = listener;
   }

   @Override
   public final void run() {
      ArrayList fileList = new ArrayList();
      ArrayList confList = new ArrayList(); //扫描件
      // If all three lists are empty, nothing is collected, both counts stay 0, and the listener
      // is told true.
      if (this.imageList.size() > 0 || this.audioList.size() > 0 || this.scanList.size() > 0) {
         for (int i=0; i<imageList.size(); i++) {
            ImagesAndCameralist imagesAndCameralist = (ImagesAndCameralist)imageList.get(i);
            FastData fileData = null;
            if (imagesAndCameralist != null) {
               if (!StringUtils2.isNullOrEmpty(imagesAndCameralist.imageLocalUrl)) {
                  String path = imagesAndCameralist.imageLocalUrl;
                  // a thumbnail path stands for a recorded video
                  if (!StringUtils2.isNullOrEmpty(path)
                        && path.indexOf("Thumbnail") != -1
                        && path.indexOf(".jpg") != -1) {
                     fileData = new FastData();
                     // For /x/Thumbnail/a.jpg the upload path becomes /x/Video/a.mp4. replace
                     // changes every Thumbnail and .jpg in the path, not only the last one.
                     fileData.localfilePath = path.replace("Thumbnail", "Video").replace(".jpg", ".mp4");
                     fileData.fileType = FastData.VODIO_TYPE;
                  } else {
                     fileData = new FastData();
                     fileData.localfilePath = imagesAndCameralist.imageLocalUrl;
                     fileData.fileType = FastData.IMAGE_TYPE; 
                  }
               }
               // An entry with an empty local URL still adds null, which the upload loop skips and
               // does not count.
               fileList.add(fileData);
            }
         }
         for (int i=0; i<audioList.size(); i++) {
            // A null or empty audio path adds nothing, so the audio items contain no null gaps.
            FastData fileData = new FastData();
            if (!StringUtils2.isNullOrEmpty((String)audioList.get(i))) {
               fileData.localfilePath = (String)audioList.get(i);
               fileData.fileType = FastData.AUDIO_TYPE; 
               fileList.add(fileData);
            }
         }
         for (int i=0; i<scanList.size(); i++) {
            FastData scanFileData = new FastData();
            ScanBean scan = (ScanBean)scanList.get(i);
            if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_imagepath)) {
               scanFileData.localfilePath = scan.scan_imagepath;
               scanFileData.fileType = FastData.SCAN_TYPE;
               fileList.add(scanFileData);
               confList.add(scan.scan_imagepath);
            }
         }
      }
      int totalSize = 0;
      int successsize = 0;
      if (fileList.size() > 0) {
         for (int j=0; j<fileList.size(); j++) {
            // Items are uploaded one at a time in list order: images first, then audio, then
            // scans, each group in input order. ShortFlowSendFinishListener matches scan results
            // to entries by this order.
            if (fileList.get(j) != null && !StringUtils2.isNullOrEmpty(((FastData)fileList.get(j)).localfilePath)) {
               FastData fileData = (FastData)fileList.get(j);
               totalSize++;
               Fastdfs ddfs = FastdfsFactory.create(activity, FastdfsFactory.NetworkType.HTTP);
               File file = null;
               if (fileData.fileType == FastData.IMAGE_TYPE || fileData.fileType == FastData.SCAN_TYPE) {
                  // The cache name flattens the source path: /sd/p.jpg becomes mini_@@@sd@@@p.jpg
                  // under friendCircleDir, so each source path has one cached file, which is
                  // reused if it already exists.
                  String zipPath = CachePaths.friendCircleDir + "mini_"
                        + fileData.localfilePath.replace("/", "@@@");
                  if (!new File(zipPath).exists()) {
                     ThumbnailUtils.createImageThumbnail(zipPath, fileData.localfilePath, 1,
                           false);
                  }
                  file = new File(zipPath);
                  // If the small copy could not be made, the original local path is uploaded
                  // instead.
                  if (file.exists()) {
                     fileData.localfilePath = zipPath;
                  }
               }
               // A null or empty result counts as a failed upload; that item is skipped and the
               // loop goes on with the rest.
               String result = ddfs.uploadFile(fileData.localfilePath);
               if (!StringUtils2.isNullOrEmpty(result)) {
                  successsize++;
                  if (fileData.fileType == FastData.IMAGE_TYPE) {
                     ImagesAndCameralist imageList = new ImagesAndCameralist();
                     // The first 11 characters of the returned string are dropped before it is
                     // stored, and a result shorter than 11 characters would throw. Images are
                     // stored with type 0 and videos with type 1.
                     imageList.imageRemoteUrl = result.substring(11);
                     imageList.type = 0;
                     ShortFlowEditAcitvity.getImageList(activity).add(imageList);
                  } else if (fileData.fileType == FastData.VODIO_TYPE) {
                     ImagesAndCameralist imagesAndCameralist = new ImagesAndCameralist();
                     imagesAndCameralist.cameraRemoteUrl = result.substring(11);
                     imagesAndCameralist.type = 1;
                     ShortFlowEditAcitvity.getImageList(activity).add(imagesAndCameralist);
                  } else if (fileData.fileType == FastData.AUDIO_TYPE) {
                     ShortFlowEditAcitvity.getAudioPathList(activity).add(result.substring(11));
                  } else if (fileData.fileType == FastData.SCAN_TYPE) {
                     ShortFlowEditAcitvity.getExtraTextList(activity).add(result.substring(11));
                  }
                  // Only the cached small copy is deleted, and only after a successful upload. For
                  // video and audio, file stays null.
                  if (file != null && file.exists())
                     file.delete();
               }
            }
         }
      }
      // The totals count only the files with a path that this run tried and uploaded.
      Log.d("com.ralreno.yiwen_expert", "需要上传的文件总个数===" + totalSize);
      Log.d("com.ralreno.yiwen_expert", "上传成功的文件总个数===" + successsize);
      // With 3 files attempted and 2 uploaded, totalSize 3 differs from successsize 2, so the
      // listener gets false, although the two results are already in the activity's lists.
      if (totalSize == successsize ) {
         if (listener != null)
            listener.onSendFileFinish(true);
      } else {
         if (listener != null)
            listener.onSendFileFinish(false);
      }
   }
}
