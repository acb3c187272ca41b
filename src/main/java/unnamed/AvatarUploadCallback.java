/*
 * Handles the server result of an avatar upload for an AccountSyncManager. On status "0" it
 * mirrors the manager's current avatar bitmap into the local head-image file, asks for the bound
 * phone number's head bitmap to be reloaded, and posts message 13 to the manager's handler. Any
 * other status posts message 14 instead.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.HeadBitmapData;

import java.io.File;
import java.io.IOException;

final class AvatarUploadCallback implements ProgressTaskRunner.ResultCallback {
    private AccountSyncManager owner;

    AvatarUploadCallback(AccountSyncManager owner) {
        this.owner = owner;
    }

    public final void onResult(ApiResult result) {
        if ("0".equals(result.status)) {
            try {
                File headImg = AccountSyncManager.getHeadFile(
                        AccountData.getInstance().getUsername(), ".png");
                // A missing or recycled bitmap cannot be written, so any stale .png is deleted
                // rather than left in place.
                if (this.owner.avatarBitmap == null || this.owner.avatarBitmap.isRecycled()) {
                    if (headImg.exists()) {
                        headImg.delete();
                    }
                } else {
                    BitmapFileReader.getInstance();
                    BitmapFileReader.saveBitmap(headImg.getAbsolutePath(),
                            this.owner.avatarBitmap);
                }
                // The reload is skipped when no phone number is bound to the account.
                if (!StringUtils2.isNullOrEmpty(AccountData.getInstance()
                        .getBindphonenumber())) {
                    HeadBitmapData.getInstance().loadHeadBitmap(
                            AccountData.getInstance().getBindphonenumber(),
                            true, new AvatarLoadCallback(this));
                }
            } catch (IOException e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
            // This runs after the try block, so message 13 is still sent when saving threw an
            // IOException that was only logged.
            Message message = new Message();
            message.what = 13;
            this.owner.handler.sendMessage(message);
        } else {
            Message message2 = new Message();
            message2.what = 14;
            this.owner.handler.sendMessage(message2);
        }
    }
}
