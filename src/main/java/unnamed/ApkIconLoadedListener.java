/*
 * Shows the drawable that ImageLoader2 loads for an apk row of FileSelectAdapter in that row's
 * icon view. The adapter argument is not kept.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class ApkIconLoadedListener implements ImageLoader2.ImageLoadListener
{
  private final FileSelectAdapter.ViewHolder holder;
  
  ApkIconLoadedListener(FileSelectAdapter adapter, FileSelectAdapter.ViewHolder holder)
  {
    this.holder = holder;
  }
  
  public final void imageLoaded(Drawable drawable, String url)
  {
    this.holder.iconView.setImageDrawable(drawable);
  }
}
