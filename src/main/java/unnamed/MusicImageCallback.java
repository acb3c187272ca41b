/*
 * Shows a loaded cover image on the music activity. It also saves the bitmap to a file named by
 * appending the activity's song URL to the music cache directory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralreno.oncon.music.SendMusicActivity;

import java.io.IOException;

final class MusicImageCallback implements ImageLoader.Callback {
    private SendMusicHandler holder;

    MusicImageCallback(SendMusicHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onImageLoaded(Drawable d) {
        // A null drawable changes nothing. The cast below expects a bitmap-backed drawable.
        if (d != null) {
            SendMusicActivity.getCoverImage(holder.activity).setImageDrawable(d);
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            try {
                // A failed save is only logged, and the cover that was just set stays visible.
                BitmapFileReader.init();
                BitmapFileReader.saveBitmap(CachePaths.musicDir + holder.activity.songUrl, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
