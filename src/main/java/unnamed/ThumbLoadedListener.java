/*
 * Sets a drawable loaded by ImageLoader2 into the icon view of the FileSelectAdapter row it was
 * created for. The adapter argument is not kept.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class ThumbLoadedListener implements ImageLoader2.ImageLoadListener {
    private final FileSelectAdapter.ViewHolder holder;

    ThumbLoadedListener(FileSelectAdapter adapter, FileSelectAdapter.ViewHolder holder) {
        this.holder = holder; }

    public final void imageLoaded(Drawable drawable, String url) {
        holder.iconView.setImageDrawable(drawable);
    }
}
