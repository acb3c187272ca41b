/*
 * Maps a tapped row position to an account in the supplied list and opens the message list screen
 * for it. The account and its resolved display name are passed as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

import java.util.ArrayList;

/**
 * 选择简讯，进入到简讯聊天界面
 */

public final class GroupMessageItemClickListener implements
		AdapterView.OnItemClickListener {

	/**
	 * Indexed by row position, so it must stay in the same order as the list's rows; each entry is
	 * cast to String.
	 */
	private final ArrayList items;

	private IMGroupMessageListActivity activity;

	/**
	 * 构造器。
	 * 
	 * @param ids
	 *            列表的唯一id对应数据
	 */
	public GroupMessageItemClickListener(IMGroupMessageListActivity activity,
			final ArrayList ids) {
		super();
		this.activity = activity;
		this.items = ids;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		String account = (String) this.items.get(position);
		String name = IMGroupMessageListActivity.getNameResolver(activity)
				.getDisplayName(account);

		Intent intent = new Intent(activity,
				IMMessageListActivity.class);
		intent.putExtra("data", account);
		intent.putExtra("key_contactinfo_name", name);
		activity.startActivity(intent);
	}

}
