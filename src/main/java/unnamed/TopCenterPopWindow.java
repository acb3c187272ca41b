/*
 * Dropdown popup listing TitleTopCenterData rows through a TopCenterAdapter and shown below an
 * anchor view. The constructor builds the list, the adapter and a focusable PopupWindow with a
 * transparent background. Callers then set an item listener, add titles and call showPop.
 * addTitles passes rows to RefreshHandler, which appends them and notifies the adapter. A touch on
 * the popup view or the back key dismisses it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralreno.oncon.data.TitleTopCenterData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class TopCenterPopWindow {

	// 弹窗视图
	View popView;

	// Popupwindow 对象
	public PopupWindow popupWindow;

	// 列表视图
	private ListView listView;

	// 数据列表
	private ArrayList<TitleTopCenterData> titles;

	/**
	 * The handler is bound to the looper of the constructing thread, so addTitles may be called
	 * from other threads while the list and the adapter update there.
	 */
	private RefreshHandler handler = new RefreshHandler();

	// Listview的adapter
	TopCenterAdapter adapter;

	// 上下文
	public Context context;

	public TopCenterPopWindow(Context context) {

		this.context = context;

		popView = LayoutInflater.from(context).inflate(
				R.layout.top_center_popwindow, null);
		popView.findViewById(R.id.main_dialog_layout);

		listView = (ListView) popView.findViewById(R.id.titlecenter_listview);

		// A cache color hint of 0 makes the list draw its scrolling cache transparently over the
		// popup.
		listView.setCacheColorHint(0);

		// Both fields are still null at this point, so both are always created; the adapter is
		// given the titles list that RefreshHandler later appends to.
		if (titles == null) {
			titles = new ArrayList<TitleTopCenterData>();
		}

		if (adapter == null) {
			adapter = new TopCenterAdapter(TopCenterPopWindow.this.context,
					titles);
		}

		listView.setAdapter(adapter);

		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);

		popView.setFocusable(true);
		popView.setFocusableInTouchMode(true);

		// The final true makes the popup focusable, so the key listener on popView can receive the
		// back key.
		popupWindow = new PopupWindow(popView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);

		ColorDrawable cd = new ColorDrawable(0);

		// 设置透明背景
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.update();

		popView.setOnTouchListener(new TopCenterTouchListener(this));
		popView.setOnKeyListener(new TopCenterKeyListener(this));
	}

	/**
	 * Shows the menu below the given view.
	 */
	public final void showPop(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {

		listView.setOnItemClickListener(onItemClickListener);

	}

	// 更新数据内容
	public final void addTitles(ArrayList<TitleTopCenterData> datas) {
		if (titles == null) {
			titles = new ArrayList<TitleTopCenterData>();
		}

		if (titles != null) {
			// The list is appended later on the handler's thread, so changes the caller makes to
			// datas before then are included; an empty list still refreshes the adapter.
			handler.obtainMessage(1, datas).sendToTarget();
		}

	}

	final class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				titles.addAll((ArrayList<TitleTopCenterData>) msg.obj);
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}
}
