/*
 * Layout holding one image view that shows a message's picture, preferring the thumbnail file,
 * then the full image, then a default drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralreno.oncon.api.SIXmppMessage;

import java.io.File;

/**
 * A talking picture message: its picture, the thumbnail when that is there.
 */
final class TalkPicMessageView extends LinearLayout {
    private final ImageView imageView;

    TalkPicMessageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // The width is capped at 160 dp, for example 320 px at density 2, and adjustViewBounds
        // keeps the aspect ratio.
        imageView.setMaxWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        addView(imageView);
    }

    void setMessage(SIXmppMessage message) {
        String path = message.getThumbnailPath();
        // A thumbnail path that is null, or whose file is gone, falls through to the image path.
        if (path == null || !new File(path).exists()) {
            path = message.getImagePath();
        }
        if (path != null && new File(path).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            imageView.setImageResource(com.ralreno.yiwen_expert.R.drawable.default_image);
        }
    }
}
