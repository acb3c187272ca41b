/*
 * Restyles the contact bubble on the handler's thread when message 1 arrives. It sets the bubble
 * background and gives all four sides padding equal to the view's margin.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.app.im.ui.common.ContactBubbleView;
import com.ralreno.yiwen_expert.R;

/**
 * 气泡样式消息处理
 */
public final class BubbleStyleHandler extends Handler {
    private ContactBubbleView bubble;

    public BubbleStyleHandler(ContactBubbleView bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only code 1 is handled; any other what value is ignored.
        switch (msg.what) {
            case 1:
                ContactBubbleView.getBubble(bubble).setBackgroundResource(R.drawable.bg_contact_bubble_oncon);
                ContactBubbleView.getBubble(bubble).setPadding(ContactBubbleView.getMargin(bubble), ContactBubbleView.getMargin(bubble), ContactBubbleView.getMargin(bubble), ContactBubbleView.getMargin(bubble));
                break;
        }
    }
}
