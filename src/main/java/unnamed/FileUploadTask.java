/*
 * Collects local image, video, audio and scan files, uploads each one through a Fastdfs HTTP
 * client, and stores the returned remote paths in the activity's three shared lists. run first
 * clears those lists and turns the three input lists into FastData entries. It then uploads the
 * entries one by one, in order. Finally it compares the number of inputs with the number of stored
 * results and reports true or false to the listener.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.ThumbnailUtils;
import com.ralreno.oncon.api.core.util.fastdfs.FastData;
import com.ralreno.oncon.api.core.util.fastdfs.Fastdfs;
import com.ralreno.oncon.api.core.util.fastdfs.FastdfsFactory;
import com.ralreno.oncon.data.ImagesAndCameralist;
import com.ralreno.oncon.data.ScanBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件上传线程
 */
public final class FileUploadTask  implements Runnable {
	private RaiseQuestionAcitvity activity;
	/**
	 * Holds ImagesAndCameralist items; an item whose local path contains both "Thumbnail" and
	 * ".jpg" stands for a video.
	 */
	private final ArrayList imageItems;
	private final ArrayList audioPaths;
	/**
	 * Holds ScanBean items; only those with a non-empty scan_imagepath are uploaded.
	 */
	private final ArrayList scanBeans;
	/**
	 * May be null, in which case the result is only logged.
	 */
	private final SIXmppMessage.OnSendFileFinishListener listener;
	
	public FileUploadTask(RaiseQuestionAcitvity activity, ArrayList imageItems, ArrayList audioPaths, ArrayList scanBeans, SIXmppMessage.OnSendFileFinishListener listener) {
		this.activity = activity;
		this.imageItems = imageItems;
		this.audioPaths = audioPaths;
		this.scanBeans = scanBeans;
		this.listener = listener;
	}
	
    public final void run() {
    	ArrayList uploadList = new ArrayList();
    	ArrayList scanPaths = new ArrayList();
    	// The activity's lists take only this run's uploads.
    	RaiseQuestionAcitvity.getImageItems(activity).clear();
    	RaiseQuestionAcitvity.getVideoPaths(activity).clear();
    	RaiseQuestionAcitvity.getVoicePaths(activity).clear();
    	// With all three input lists empty, nothing is uploaded and both counts are 0, so the
    	// listener gets true.
    	if (imageItems.size() > 0 ||audioPaths.size() > 0 || scanBeans.size()> 0) {
    		ImagesAndCameralist imageItem;
    		FastData fastData;
            for (int i = 0; i < imageItems.size(); i++) {
                imageItem = (ImagesAndCameralist) imageItems.get(i);
                if (imageItem == null) {
                	continue;
                }
                // An item with an empty local URL leaves fastData null, and that null is still
                // added to uploadList; the upload loop skips it.
                fastData =null;
                if(!StringUtils2.isNullOrEmpty(imageItem.imageLocalUrl)){//图片
                	String path = imageItem.imageLocalUrl;
                	if(!StringUtils2.isNullOrEmpty(path)){
                		// A thumbnail path maps to its video file, e.g. /x/Thumbnail/a.jpg becomes
                		// /x/Video/a.mp4. replace swaps every occurrence of each word, not only
                		// the first.
                		if(path.indexOf("Thumbnail")!=-1 &&path.indexOf(".jpg")!=-1){//传的是视频
                			fastData = new FastData();
                    		fastData.localfilePath = path.replace("Thumbnail", "Video").replace(".jpg", ".mp4");
                    		fastData.fileType = FastData.VODIO_TYPE;
                		}else{
                			fastData = new FastData();
                    		fastData.localfilePath = imageItem.imageLocalUrl;
                    		fastData.fileType = FastData.IMAGE_TYPE;
                		}
                	}
                }
                
                uploadList.add(fastData);
            }
            for (int i = 0; i < audioPaths.size(); i++) {
            	fastData = new FastData();
            	// Null or empty audio paths are left out of the upload.
            	if(!StringUtils2.isNullOrEmpty((String) audioPaths.get(i))){
                	fastData.localfilePath = (String) audioPaths.get(i);
                    fastData.fileType = FastData.AUDIO_TYPE;
                    uploadList.add(fastData);
                }//语音
            }
            for (int i = 0; i < scanBeans.size(); i++) {
            	fastData = new FastData();
            	ScanBean scanData = (ScanBean) scanBeans.get(i);
                // Each scan that will be uploaded is also recorded in scanPaths, whose size forms
                // the scan part of the expected count.
                if(scanData!=null && !StringUtils2.isNullOrEmpty(scanData.scan_imagepath)){
                	fastData.localfilePath = scanData.scan_imagepath;
            		fastData.fileType = FastData.SCAN_TYPE;
            		uploadList.add(fastData);
                    scanPaths.add(scanData.scan_imagepath);
                }//扫描仪
            }
    	}
        
    	
        if (uploadList.size() > 0) {
            for (int i = 0; i < uploadList.size(); i++) {
            	if (uploadList.get(i) != null && !StringUtils2.isNullOrEmpty(((FastData) uploadList.get(i)).localfilePath)) {
            		FastData fastData = (FastData) uploadList.get(i);
            		// A new Fastdfs client is created for every file.
            		Fastdfs fastdfs = FastdfsFactory.create(activity, FastdfsFactory.NetworkType.HTTP);
            		File f=null;
            		// Images and scans are uploaded as a reduced thumbnail copy, not as the
            		// original file; video and audio go up as they are.
            		if (fastData.fileType == FastData.IMAGE_TYPE||fastData.fileType == FastData.SCAN_TYPE) {
            				//先创建缩略图
                			String fileMini = CachePaths.friendCircleDir
                			+ "mini_" + fastData.localfilePath.replace("/", "@@@") ;	
                			// The thumbnail name flattens the source path by turning each "/" into
                			// "@@@" under the friend-circle cache directory, e.g. /sd/a.jpg
                			// becomes mini_@@@sd@@@a.jpg. An existing file with that name is
                			// reused instead of being made again.
                			if(!new File(fileMini).exists()){
                				ThumbnailUtils.createImageThumbnail(
                						fileMini, 
                						fastData.localfilePath,
                						1, false);
                			}
                			f = new File(fileMini);
                			// If thumbnail creation produced no file, the original path is
                			// uploaded instead.
                			if(f.exists()){
                				fastData.localfilePath = fileMini;
                			}
                		}
            		String url = fastdfs.uploadFile(fastData.localfilePath);
                    // A null or empty URL counts as a failed upload: nothing is added to the
                    // activity's lists, so the final counts differ, and the local thumbnail is
                    // kept.
                    if (!StringUtils2.isNullOrEmpty(url)) {
                        if (fastData.fileType == FastData.IMAGE_TYPE) {
                        	ImagesAndCameralist imagesData = new ImagesAndCameralist();
	            			// Each stored remote path drops the first 11 characters of the
	            			// returned URL, so that URL must be at least 11 characters long or
	            			// substring throws.
	            			imagesData.imageRemoteUrl = url.substring(11, url.length());
	            			imagesData.type = 0;//0为图片
	            			// Images and videos share the activity's image list and are told apart
	            			// by type 0 or 1 and by which remote field is set.
	            			RaiseQuestionAcitvity.getImageItems(activity).add(imagesData);                            
                        } else if (fastData.fileType == FastData.VODIO_TYPE) {
	            			ImagesAndCameralist imagesData = new ImagesAndCameralist();
	            			imagesData.cameraRemoteUrl = url.substring(11, url.length());
	            			imagesData.type = 1;//1为摄像头
	            			RaiseQuestionAcitvity.getImageItems(activity).add(imagesData);                            
                        } else if (fastData.fileType == FastData.AUDIO_TYPE) {
                        	// Audio results go to the list read through getVideoPaths, and scan
                        	// results go to the list read through getVoicePaths; readers of these
                        	// lists must follow that mapping.
                        	RaiseQuestionAcitvity.getVideoPaths(activity).add(url.substring(11, url.length()));
                        }else if (fastData.fileType == FastData.SCAN_TYPE) {
                        	RaiseQuestionAcitvity.getVoicePaths(activity).add(url.substring(11, url.length()));
                        }
                        // The thumbnail is deleted only after a successful upload.
                        if (f!=null && f.exists()) {//删掉本地缩略图
                        	f.delete();
                        }
                    }
            	}
            }
        }
        // The expected count uses every image item and audio path, even null or empty ones, while
        // the uploaded count reads the activity's shared lists.
        int isucc = imageItems.size()+audioPaths.size()+scanPaths.size();
        // Example: 2 images, 1 audio and 1 scan give an expected 4; if one upload returns an empty
        // URL, has is 3 and the listener gets false.
        int has =  RaiseQuestionAcitvity.getImageItems(activity).size()
        		+RaiseQuestionAcitvity.getVideoPaths(activity).size()
        		+ RaiseQuestionAcitvity.getVoicePaths(activity).size();
        Log.d("com.ralreno.yiwen_expert", "需要上传的文件总个数===" + isucc);
        Log.d("com.ralreno.yiwen_expert", "上传成功的文件总个数===" + has);
        if (isucc == has) {
            if (listener != null) 
            	listener.onSendFileFinish(true);
        }else{
        	if (listener != null) 
        		listener.onSendFileFinish(false);
        }
    }
    
}
