/*
 * Receives the head bitmap that is reloaded after an avatar upload; the constructor keeps nothing,
 * and the loaded bitmap is not acted on.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralreno.oncon.data.HeadBitmapData;

final class AvatarLoadCallback implements HeadBitmapData.LoadHeadBitmapCallback {
    AvatarLoadCallback(AvatarUploadCallback avatarUploadCallback) {
    }

    public final void headBitmapLoaded(String username, Bitmap headBitmap) {
    }
}
