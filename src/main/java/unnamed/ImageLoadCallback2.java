/*
 * Listener for a question picture shown in the popup. Once the picture has loaded, it records the
 * local file path in the picture's data, files that data under its slot in the popup's map, and
 * shows the drawable in the slot's view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralreno.oncon.data.QueryImagesAndAudiosData;

/**
 * A question picture arrived for the popup: it shows in its slot, and the slot's data now points
 * at the local file.
 */
final class ImageLoadCallback2 implements ImageLoader2.ImageLoadListener {
    private final QuestionPopupWindow popup;
    private final QueryImagesAndAudiosData image;
    private final String filePath;
    private final String slot;
    private final ImageView view;

    ImageLoadCallback2(QuestionPopupWindow popup, QueryImagesAndAudiosData image, String filePath, String slot,
            ImageView view) {
        this.popup = popup;
        this.image = image;
        this.filePath = filePath;
        this.slot = slot;
        this.view = view;
    }

    @Override
    public void imageLoaded(Drawable drawable, String url) {
        // A failed load gives null. In that case the slot's data and view stay as they were and
        // the map gets no entry.
        if (drawable != null) {
            // The value switches to the local file only after the picture has actually loaded.
            image.keyValue.value = filePath;
            popup.imageDataByButton.put(slot, image);
            view.setImageDrawable(drawable);
        }
    }
}
