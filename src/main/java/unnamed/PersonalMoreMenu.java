/*
 * Bottom popup with favorite, save-to-local-contact and send-business-card rows plus a cancel
 * button, inflated from personal_more_menu. The caller's listener receives clicks on all three
 * rows and tells them apart by view id. Cancel, and touches above the popmenu panel, close the
 * window through two helper listeners that hold this popup.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralreno.yiwen_expert.R;

public final class PersonalMoreMenu extends PopupWindow {
    
    /**
     * Package-visible so PersonalMenuTouchListener can read the top of the popmenu panel inside
     * it.
     */
    View contentView;
    private RelativeLayout favoriteLayout;
    private RelativeLayout saveContactLayout;
    private RelativeLayout sendCardLayout;
    private Button cancelButton;
    
    @SuppressWarnings("deprecation")
    public PersonalMoreMenu(Activity context,
            View.OnClickListener clickListener , String type, boolean fromMe) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the XML root's layout params are dropped and
        // setWidth/setHeight below fix the size.
        contentView = inflater.inflate(R.layout.personal_more_menu, null);
        favoriteLayout = (RelativeLayout) contentView.findViewById(R.id.favoriteLayout);
        contentView.findViewById(R.id.favoriteTitle);
        saveContactLayout = (RelativeLayout) contentView.findViewById(R.id.saveToLoacalContact);
        sendCardLayout = (RelativeLayout) contentView.findViewById(R.id.sendBusinessCard);
        // The favorite row shows only for type "favorite" with fromMe false; a null type hides it,
        // because equals is called on the literal.
        if ("favorite".equals(type) && !fromMe){
            favoriteLayout.setVisibility(View.VISIBLE);
        } else {
            favoriteLayout.setVisibility(View.GONE);
        }
        cancelButton = (Button) contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new PersonalMenuCancelListener(this));
        // A GONE row still has this listener attached but takes no space and cannot be clicked.
        favoriteLayout.setOnClickListener(clickListener);
        saveContactLayout.setOnClickListener(clickListener);
        sendCardLayout.setOnClickListener(clickListener);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this
                .setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 点击菜单上方区域时关闭弹出窗体
        contentView.setOnTouchListener(new PersonalMenuTouchListener(this));
    }
}
