/*
 * Image-load callback that sets a loaded drawable as the background of one TextView.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;

public final class ImageBackgroundCallback implements ImageLoader2.ImageLoadListener {
    private final TextView targetView;

    public ImageBackgroundCallback(RaiseQuestionAcitvity paramStationActivity, TextView paramImageView) {
        targetView = paramImageView;
    }

    @Override
    public final void imageLoaded(Drawable paramDrawable, String paramString) {
        // A null drawable leaves the current background unchanged; the string argument is not
        // checked.
        if (paramDrawable != null) {
            targetView.setBackgroundDrawable(paramDrawable);
        }
    }
}
