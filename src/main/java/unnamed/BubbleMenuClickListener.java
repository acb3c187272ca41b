/*
 * Passes a popup menu item's text to the bubble's contact listener and then closes the menu.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.ContactBubbleView;

/**
 * 菜单
 */
public final class BubbleMenuClickListener implements View.OnClickListener {
    private ContactBubbleView bubble;
    private final String text;

    public BubbleMenuClickListener(final ContactBubbleView bubble, final String text) {
        this.bubble = bubble;
        this.text = text;
    }

    @Override
    public final void onClick(final View view) {
        // With no listener set, the tap does nothing and the menu stays open.
        if (ContactBubbleView.getListener(bubble) != null) {
            ContactBubbleView.getListener(bubble).onContactSelected(text);
            ContactBubbleView.getPopupMenu(bubble).dismiss();
        }
    }
}
