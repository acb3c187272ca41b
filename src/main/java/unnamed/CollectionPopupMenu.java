/*
 * Bottom popup menu with text, picture, voice and location entries and a cancel button, inflated
 * from mycoll_popupmenu. The caller's listener receives taps on all four entries and must tell
 * them apart by view id. Cancel and touches above the popmenu panel close the window through two
 * small listener classes that hold this popup.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ralreno.oncon.widget.ImageViewTextView;
import com.ralreno.yiwen_expert.R;

public final class CollectionPopupMenu extends PopupWindow {

	/**
	 * Package-visible so CollectionTouchListener can find the popmenu panel and compare a touch's
	 * y with its top.
	 */
	View contentView;

	private ImageViewTextView textMenu, picMenu, voiceMenu, locMenu;

	private Button cancelButton;

	@SuppressWarnings("deprecation")
	public CollectionPopupMenu(Activity context,
			View.OnClickListener clickListener) {
		
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent, so the XML root's layout params are dropped and
		// setWidth/setHeight below decide the size.
		contentView = inflater.inflate(R.layout.mycoll_popupmenu, null);

		textMenu = (ImageViewTextView) contentView
				.findViewById(R.id.mycoll_textmenu);

		picMenu = (ImageViewTextView) contentView
				.findViewById(R.id.mycoll_picmenu);

		voiceMenu = (ImageViewTextView) contentView
				.findViewById(R.id.mycoll_voicemenu);

		locMenu = (ImageViewTextView) contentView
				.findViewById(R.id.mycoll_locmenu);

		cancelButton = (Button) contentView.findViewById(R.id.cancel);

		textMenu.setBackgroundResource(R.drawable.popupmenu_btn);

		picMenu.setBackgroundResource(R.drawable.popupmenu_btn);

		voiceMenu.setBackgroundResource(R.drawable.popupmenu_btn);

		locMenu.setBackgroundResource(R.drawable.popupmenu_btn);

		// Cancel gets its own listener, so the caller's listener never receives cancel clicks.
		cancelButton.setOnClickListener(new CollectionCancelListener(this));

		textMenu.setOnClickListener(clickListener);

		picMenu.setOnClickListener(clickListener);

		voiceMenu.setOnClickListener(clickListener);

		locMenu.setOnClickListener(clickListener);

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
		contentView.setOnTouchListener(new CollectionTouchListener(this));
	}
}
