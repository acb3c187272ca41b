/*
 * Builds and shows the thumbnail for one video slot on the short-flow detail screen. For a path
 * that is not null or empty, it asks the activity for a 200 by 200 thumbnail and shows it in the
 * image view. It then makes the matching play label visible and records the data in the image-data
 * map under the button tag. Otherwise nothing changes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;

public final class ShortFlowImageLoadRunnable implements Runnable {
    private ShortFlowTabDetailActivity activity;
    private final String buttonTag;
    private final ImageView imageView;
    private final QueryImagesAndAudiosData imageData;
    private final String imagePath;

    public ShortFlowImageLoadRunnable(final ShortFlowTabDetailActivity activity, final String imagePath, final ImageView imageView, final String buttonTag, final QueryImagesAndAudiosData imageData) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.imageView = imageView;
        this.buttonTag = buttonTag;
        this.imageData = imageData;
    }

    @Override
    public void run() {
        if (!StringUtils2.isNullOrEmpty(imagePath)) {
            // 获取视频缩略图
            Bitmap bitmap = ShortFlowTabDetailActivity.getVideoThumbnail(activity, imagePath, 200, 200);
            imageView.setImageBitmap(bitmap);
            // Tags image_btn1 to image_btn5 select play labels 1 to 5; any other tag shows no
            // label, though the map entry below is still written. buttonTag must not be null,
            // since equals is called on it.
            if (buttonTag.equals("image_btn1")) {
                ShortFlowTabDetailActivity.getPlayTv1(activity).setVisibility(View.VISIBLE);
            } else if (buttonTag.equals("image_btn2")) {
                ShortFlowTabDetailActivity.getPlayTv2(activity).setVisibility(View.VISIBLE);
            } else if (buttonTag.equals("image_btn3")) {
                ShortFlowTabDetailActivity.getPlayTv3(activity).setVisibility(View.VISIBLE);
            } else if (buttonTag.equals("image_btn4")) {
                ShortFlowTabDetailActivity.getPlayTv4(activity).setVisibility(View.VISIBLE);
            } else if (buttonTag.equals("image_btn5")) {
                ShortFlowTabDetailActivity.getPlayTv5(activity).setVisibility(View.VISIBLE);
            }
            // Here the map key is the button tag itself, whereas the image-load callback stores
            // under its own cache key.
            ShortFlowTabDetailActivity.getImageDataMap(activity).put(buttonTag, imageData);
        }

    }
}
