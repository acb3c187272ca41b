package unnamed;

import com.ralreno.yiwen_expert.R;

/**
 * Items of the find page: the top functions (take order, transfer order, start or stop
 * service) and the badge counts of the lower grid, slot 0 being the unread IM messages.
 */
public final class MainFindItems {
	public static String[] titles = { "交接取单", "交接转单", "开始服务" };

	public static int[] icons = { R.drawable.wait_order1, R.drawable.wait_distribution1, R.drawable.signinorout };

	public static int[] counts = { 0 };
}
