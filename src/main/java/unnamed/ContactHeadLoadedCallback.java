/*
 * Forwards a loaded head bitmap to ContactDetailActivity's handler as message 7, with the bitmap
 * as its object. The memberId argument is not passed on, so the handler cannot tell which member
 * the bitmap belongs to.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.ralreno.oncon.activity.ContactDetailActivity;
import com.ralreno.oncon.data.HeadBitmapData;

public final class ContactHeadLoadedCallback implements HeadBitmapData.LoadHeadBitmapCallback {

    private ContactDetailActivity activity;

    public ContactHeadLoadedCallback(ContactDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void headBitmapLoaded(String memberId, Bitmap bitmap) {
        Message message = new Message();
        message.what = 7;
        message.obj = bitmap;
        ContactDetailActivity.getHandler(activity).sendMessage(message);
    }
}
