/*
 * When a contact bubble reports a selection, removes that bubble and drops the account from the
 * selection manager. It then rebuilds the activity's comma-separated account string from the name
 * map's keys and passes that string to the selection listener.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMNewMessageActivity;
import com.ralreno.oncon.app.im.ui.common.ContactBubbleView;

import java.util.Map;

/**
 * 联系人气泡移除按钮点击监听器。
 */

public final class ContactBubbleRemovalListener implements
		ContactBubbleView.OnContactSelectedListener {
	private final ContactBubbleView view;

	private IMNewMessageActivity activity;

	/**
	 * 构造器。
	 * 
	 * @param v
	 *            所需移除的气泡视图
	 */
	public ContactBubbleRemovalListener(IMNewMessageActivity activity,
			final ContactBubbleView v) {
		super();
		this.activity = activity;
		this.view = v;
	}

	@Override
	public void onContactSelected(final String account) {
		// remove the bubble from the list.
		IMNewMessageActivity.getBubbleContainer(activity).removeView(this.view);

		// remove the contact from the selected map.
		SelectionManager.getInstance().getSelected()
				.remove(account);
		
		// A fresh buffer is installed first, so the loop below appends to an empty string rather
		// than to the previous list.
		IMNewMessageActivity.setSelectedAccounts(activity, new StringBuffer());
		
		int accI = 0;
		for (Map.Entry<String, String> e : SelectionManager.getInstance().getNameMap().entrySet()) {
			String account1 = e.getKey();
			// Commas go only between entries: keys a, b and c give "a,b,c", and an empty map gives
			// "".
			if (accI > 0) {
				IMNewMessageActivity.getSelectedAccounts(activity).append(",");
			}
			IMNewMessageActivity.getSelectedAccounts(activity).append(account1);
			accI++;
		}
		
		IMNewMessageActivity.getSelectionListener(activity).onSelectionChanged(IMNewMessageActivity.getSelectedAccounts(activity).toString());
	}
}
