/*
 * Pages older chat records into the list view. Each run lowers pageCount by one, appends the rows
 * it loads in ascending order, and posts 3011 after each load.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.common.IMMessageListView;

public final class LoadMoreMessagesTask implements Runnable
{
	private IMMessageListView listView;

	// 加载更多聊天记录任务
	public LoadMoreMessagesTask(IMMessageListView listView){
		this.listView = listView;
	}

	@Override
	public final void run(){
		// Example with pageRemainder 4: pageCount 3 becomes 2 and loads 10 rows from offset 14.
		// The next run (1) loads 10 from offset 4, and the next (0) loads the first 4 rows. Below
		// 0, nothing loads and no 3011 is sent.
		listView.pageCount--;
		if (listView.pageCount > 0) {
			IMMessageListView.getMessages(listView).addAll(
					MessageSessionManager.getInstance()
							.loadMessages(IMMessageListView.getChatId(listView),
									(listView.pageCount - 1)
											* 10
											+ listView.pageRemainder,
									10, "asc"));
			listView.handler.sendEmptyMessage(3011);
		} else if (listView.pageCount == 0) {
			IMMessageListView.getMessages(listView).addAll(
					MessageSessionManager.getInstance()
							.loadMessages(IMMessageListView.getChatId(listView), 0,
									listView.pageRemainder, "asc"));
			listView.handler.sendEmptyMessage(3011);
		}
	}
}
