/*
 * Turns a server result into a message for the owner's handler. Status "0" sends code 11 carrying
 * the payload given at construction; any other status sends code 12 carrying the status string
 * itself, so the handler can tell failures apart.
 */
package unnamed;

import android.os.Message;

final class CodeMessageCallback implements ProgressTaskRunner.ResultCallback {
    private AccountSyncManager owner;
    private final String payload;

    CodeMessageCallback(AccountSyncManager owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    public final void onResult(ApiResult result) {
        if ("0".equals(result.status)) {
            Message message = new Message();
            message.what = 11;
            message.obj = this.payload;
            owner.handler.sendMessage(message);
        } else {
            Message message2 = new Message();
            message2.what = 12;
            message2.obj = result.status;
            owner.handler.sendMessage(message2);
        }
    }
}
