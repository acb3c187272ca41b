/*
 * Runnable that calls the nickname update API on whichever thread runs it, then posts the result
 * to ModifyNickActivity's handler as message 1 with the ApiResult as obj.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ModifyNickActivity;
import com.ralreno.oncon.application.MyApplication;

public final class NickUpdateTask implements Runnable {
    private ModifyNickActivity activity;
    private final String accountId;

    private final String nickName;

    /**
     * The nickname comes first and the account id second, which is the reverse of the field
     * declarations.
     */
    public NickUpdateTask(ModifyNickActivity activity1, String s, String s1) {
        activity = activity1;
        nickName = s;
        accountId = s1;
    }

    @Override
    public final void run() {
        ApiResult result = new ContactApi(MyApplication.getInstance()).updateNickname(this.nickName, this.accountId);
        // A null result sends no message, so the handler receives nothing for that attempt.
        if(result != null) {
            Message message = ModifyNickActivity.getHandler(this.activity).obtainMessage();
            message.what = 1;
            message.obj = result;
            ModifyNickActivity.getHandler(this.activity).sendMessage(message);
        }
    }
}
