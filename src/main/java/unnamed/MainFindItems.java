/*
 * Holds the find page's items as parallel static arrays: index i of titles, icons and counts
 * describes one top function, and index i of gridTitles and gridScreens one grid cell, so each
 * group of arrays must keep the same length and order.
 */
package unnamed;

import com.ralreno.oncon.activity.AskQuestionIndexActivity;
import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.oncon.activity.RaiseQuestionAcitvity;
import com.ralreno.yiwen_expert.R;

/**
 * Items of the find page: the top functions (take order, transfer order, start or stop
 * service) and the cells of the lower grid (question index, raise a question, find an expert)
 * with their badge counts, slot 0 being the unread IM messages.
 */
public final class MainFindItems {
	public static String[] titles = { "交接取单", "交接转单", "开始服务" };

	public static int[] icons = { R.drawable.wait_order1, R.drawable.wait_distribution1, R.drawable.signinorout };

	/**
	 * Badge numbers, all zero at start; slot i belongs to titles[i] and icons[i].
	 */
	public static int[] counts = { 0, 0, 0 };

	public static String[] gridTitles = { "问题", "提问", "找专家" };

	/**
	 * The screen opened for each grid cell, matched to gridTitles by index.
	 */
	public static Class<?>[] gridScreens = { AskQuestionIndexActivity.class, RaiseQuestionAcitvity.class,
			FindExpertActivity.class };
}
