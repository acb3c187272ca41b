/*
 * Lays out recipient names as text bubbles, each tagged with its contact id. A bubble's background
 * depends on whether ImRegistrationChecker reports that id as registered. A long press opens an
 * EvaluationPopup whose delete item is bound to the pressed bubble's id through
 * BubbleMenuClickListener. Registration results arriving later come through onResult, which sends
 * message 1 to BubbleStyleHandler when the status is registered. Static getters give the last
 * bubble, the popup, the margin and the listener to those helper classes.
 */
package com.ralreno.oncon.app.im.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import unnamed.BubbleMenuClickListener;
import unnamed.BubbleStyleHandler;
import unnamed.EvaluationPopup;
import unnamed.ImRegistrationChecker;
import unnamed.StringUtils2;

public class ContactBubbleView extends LinearLayout implements
        View.OnLongClickListener, ImRegistrationChecker.RegStatusListener {

    private Context context;
    /**
     * Holds only the most recently added bubble; earlier bubbles are reachable only as child
     * views.
     */
    private TextView bubble;
    private EvaluationPopup popupMenu;
    private int margin;
    private Handler handler = new BubbleStyleHandler(this);
    private ImRegistrationChecker contactManager;
    private OnContactSelectedListener listener;

    public ContactBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ContactBubbleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        contactManager = new ImRegistrationChecker(this.context,
                AccountData.getInstance().getUsername());
        contactManager.setListener(this);
        // 5 dp converted to pixels, used for each bubble's left and top margins and for all four
        // paddings.
        margin = StringUtils2.dpToPx(this.context, 5);
    }

    public final void addBubble(String id, String name) {
        bubble = new TextView(this.context);
        bubble.setText(name);
        bubble.setTextColor(Color.BLACK);
        bubble.setTextSize(20f);
        // onLongClick reads this tag to know which contact the delete item applies to.
        bubble.setTag(id);
        bubble.setOnLongClickListener(this);
        bubble.setGravity(Gravity.CENTER);

        LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.topMargin = margin;
        bubble.setLayoutParams(params);

        // equals is called on queryRegStatus's result, so a null status throws here.
        if (contactManager.queryRegStatus(id).equals(
                ImRegistrationChecker.REGISTERED)) {
            bubble.setBackgroundResource(R.drawable.bg_contact_bubble_oncon);
        } else {
            bubble.setBackgroundResource(R.drawable.bg_contact_bubble_sms);
        }
        bubble.setPadding(margin, margin, margin, margin);
        addView(bubble);
    }

    @Override
    public boolean onLongClick(View v) {

        String tag = (String) v.getTag();
        // context must be an Activity, as both the popup constructor and the root lookup cast it;
        // the popup is anchored at the bottom centre of the view with id root.
        popupMenu = new EvaluationPopup((Activity) context);
        popupMenu.setTitle(R.string.delete_receiver);
        popupMenu.addItem(R.string.delete, new BubbleMenuClickListener(this, tag));
        popupMenu.showAtLocation((View) ((Activity) getContext())
                        .findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public final void setListener(OnContactSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnContactSelectedListener {

        public void onContactSelected(String id);
    }

    public static TextView getBubble(ContactBubbleView view) {
        return view.bubble;
    }

    public static EvaluationPopup getPopupMenu(ContactBubbleView view) {
        return view.popupMenu;
    }

    public static int getMargin(ContactBubbleView view) {
        return view.margin;
    }

    public static OnContactSelectedListener getListener(ContactBubbleView view) {
        return view.listener;
    }

    @Override
    public final void onResult(String regStatus) {
        if (ImRegistrationChecker.REGISTERED.equals(regStatus)) {
            handler.sendEmptyMessage(1);
        }
        if (ImRegistrationChecker.UNREGISTERED.equals(regStatus)) {

        }
    }
}
