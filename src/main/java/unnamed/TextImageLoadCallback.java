/*
 * Image load listener built with the popup, the target view, the scan data, its local file path
 * and the slot key. When a picture arrives, the slot's entry in the popup's map is replaced with
 * the updated scan data.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ralreno.oncon.data.QueryImagesAndAudiosData;

/**
 * A scanned picture arrived for the popup: it shows as its slot's background, and the slot's
 * data now points at the local file.
 */
final class TextImageLoadCallback implements ImageLoader2.ImageLoadListener {
    private final QuestionPopupWindow popup;
    private final TextView view;
    private final QueryImagesAndAudiosData scan;
    private final String filePath;
    private final String slot;

    TextImageLoadCallback(QuestionPopupWindow popup, TextView view, QueryImagesAndAudiosData scan, String filePath,
            String slot) {
        this.popup = popup;
        this.view = view;
        this.scan = scan;
        this.filePath = filePath;
        this.slot = slot;
    }

    @Override
    public void imageLoaded(Drawable drawable, String url) {
        // A null drawable, such as a failed load, leaves the data, the map and the view untouched.
        if (drawable != null) {
            scan.keyValue.value = filePath;
            popup.scanDataByButton.put(slot, scan);
            view.setBackgroundDrawable(drawable);
        }
    }
}
