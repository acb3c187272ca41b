/*
 * Handles a loaded cover image for ShowMusicActivity. It shows the image in the activity's cover
 * view, then writes its bitmap to a file in CachePaths.musicDir, named by the activity's cover
 * file name.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralreno.oncon.music.ShowMusicActivity;

import java.io.IOException;

public final class CoverImageCallback implements ImageLoader.Callback {
   private ShowMusicActivity activity;

   public CoverImageCallback(ShowMusicActivity a) {
      activity = a;
   }

   @Override
   public final void onImageLoaded(Drawable drawable) {
      // A null drawable means nothing is shown and nothing is saved.
      if (drawable != null) {
         ShowMusicActivity.getCoverImage(this.activity).setImageDrawable(drawable);
         // The cast expects the loader to deliver a BitmapDrawable; any other Drawable type throws
         // ClassCastException here.
         BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
         Bitmap b = bitmapDrawable.getBitmap();
         try {
            BitmapFileReader.init();
            BitmapFileReader.saveBitmap((new StringBuilder(String.valueOf(CachePaths.musicDir))).append(ShowMusicActivity.getCoverFileName(this.activity)).toString(), b);
         } catch (IOException e) {
            e.printStackTrace();
         }

      }
   }
}
