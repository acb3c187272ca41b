/*
 * Frame view showing an image message as a scaled picture with its size in KB. bindMessage tries
 * sources in order: for sent messages the local thumbnail, then the local full image; after that a
 * cached temp file named by the thumbnail file id, and last a download URL built from that id.
 * Before a local file is shown, adjustImageSize reads its bounds and sizes the ImageView so its
 * longer side stays between the 80 and 220 dp limits.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import java.io.File;

public final class ImageMessageView extends FrameLayout {
    
    private ImageView imageView;
    
    private TextView textView;
    
    private float density;
    
    private Resources resources;
    
    public ImageMessageView(Context context) {
        super(context);
        
        LayoutInflater.from(getContext()).inflate(R.layout.message_video, this);
        
        imageView = (ImageView) this.findViewById(R.id.message_image_image);
        
        textView = (TextView) this.findViewById(R.id.message_image_text);
        
        resources = MyApplication.getInstance().getResources();
        
        density = resources.getDisplayMetrics().density;
    }
    
    public final void bindMessage(SIXmppMessage message , ImageLoader3 imageLoader , DisplayOptions options) {
        try {
            if (message.getSourceType()== SIXmppMessage.SourceType.SEND_MESSAGE) {
                if (!TextUtils.isEmpty(message.getThumbnailPath())) {
                    File imageFile = new File(message.getThumbnailPath());
                    if (imageFile.exists()) {
                        adjustImageSize(imageFile.getPath());
                        imageLoader.displayImage(!StringUtils2.isNullOrEmpty(message.getThumbnailPath())? 
                                (message.getThumbnailPath().indexOf("file:///")<0?"file:///"
                                        +message.getThumbnailPath():message.getThumbnailPath())
                                :"", imageView, options);
                        return ;
                    }
                }
                
                // The full image is used only when the thumbnail path is empty or its file is
                // missing.
                if (!TextUtils.isEmpty(message.getImagePath())) {
                    File imageFile = new File(message.getImagePath());
                    if (imageFile.exists()) {
                        adjustImageSize(imageFile.getPath());
                        imageLoader.displayImage(!StringUtils2.isNullOrEmpty(message.getImagePath())? 
                                (message.getImagePath().indexOf("file:///")<0?"file:///"
                                        +message.getImagePath():message.getImagePath())
                                :"", imageView, options);
                        return ;
                    }
                }
            }
            
            String tempPathUrl = "";
            // The URL drops the first 11 characters of the file id; an id of 11 characters or
            // fewer builds no URL.
            if (message.getThumbnailFileId().length() > 11) {
                tempPathUrl = ContactApi.dfsDownloadUrl + message.getThumbnailFileId().substring(11);
            }
            String tempPath = "";
            // Only an existing cached copy resizes the view, so an image loaded by URL keeps the
            // previous layout size.
            tempPath = IMDataDB.FILE_TEMP_DIC + message.getThumbnailFileId();
            File imageFile = new File(tempPath);
            if (imageFile.exists()) {
                adjustImageSize(imageFile.getPath());
            }
        
            // An existing temp file is preferred over the URL; with neither, nothing is displayed.
            if (!StringUtils2.isNullOrEmpty(tempPath)) {
                if(new File(tempPath).exists()) {
                    imageLoader.displayImage(
                            !StringUtils2.isNullOrEmpty(tempPath)?
                                    (tempPath.indexOf("file:///")<0?"file:///"
                                            +tempPath:tempPath)
                                    :"", imageView, options);
                    
                }else { 
                    if (!StringUtils2.isNullOrEmpty(tempPathUrl)) {
                        imageLoader.displayImage(tempPathUrl, imageView, options);
                    }
                }
            } else {
                if (!StringUtils2.isNullOrEmpty(tempPathUrl)) {
                    imageLoader.displayImage(tempPathUrl, imageView, options);
                }
            }
        } catch (Exception e) {
        }
        
        // Has its own try, so it runs even if image loading threw. Integer division: 1500 bytes
        // shows " 1KB" and anything under 1024 shows " 0KB".
        try {
            textView.setText(" "+message.getImageFileSize()/1024L
                    + "KB");
        } catch (Exception e) {}
    }
    
    private void adjustImageSize(String imageUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated.
        options.inJustDecodeBounds = true;
        options.inSampleSize  = 3;
        BitmapFactory.decodeFile(imageUrl , options);

        // Example at density 2.0 with limits 160 and 440 px: bounds 600x300 become 1200x600, size
        // 1200 clamps to 440, giving width 440 and height 220.
        int imageHeight = (int)(options.outHeight * density);
        int imageWidth = (int)(options.outWidth * density);
        int size = imageHeight > imageWidth ? imageHeight : imageWidth;
        int imageSizeMin  = StringUtils2.dpToPx(MyApplication.getInstance() , 80);//图片显示的最小尺寸
        int imageSizeMax  = StringUtils2.dpToPx(MyApplication.getInstance() , 220);//图片显示的最大尺寸
        
        double temp = 0;
        if (size > imageSizeMax) {
            size = imageSizeMax;
        } 
        
        // The minimum is checked last, so small images are scaled up to it.
        if (size < imageSizeMin) {
            size = imageSizeMin;
        }
        
        // Only the longer side takes the clamped size and the other is scaled by the same ratio; a
        // square image goes through the else branch.
        if (imageHeight > imageWidth) {
            temp = (double)size/imageHeight;
            imageHeight = size;
            imageWidth = (int)(imageWidth*temp);
        } else {
            temp = (double)size/imageWidth;
            imageWidth = size;
            imageHeight = (int)(imageHeight*temp);
        }

        FrameLayout.LayoutParams layoutParams = 
                new FrameLayout.LayoutParams(imageWidth, imageHeight);
        imageView.setLayoutParams(layoutParams);
    }
}
