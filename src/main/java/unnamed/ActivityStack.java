/*
 * Keeps one process-wide stack of activities that callers push onto, and finishes them one at a
 * time, all at once, or filtered by exact class. The stack is static, so every instance and the
 * static methods share the same collection. Each finish-all method first copies the stack into a
 * list and then calls finishActivity on each copied entry. This is needed because finishActivity
 * removes the activity from the stack, so the loop cannot walk the live stack.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理
 * 
 * 
 */
public final class ActivityStack {
	/**
	 * Created lazily by push and null until the first push; until then peek returns null and the
	 * instance finish methods do nothing.
	 */
	private static Stack<Activity> activityStack;
	public static ActivityStack instance;
	
    /** 
	 * 结束所有Activity
	 */
	public final void finishAll() {
		// An exception while finishing is logged and ends the loop, so activities not yet reached
		// stay on the stack.
		try {
			if (activityStack != null) {
				Iterator<Activity> iterator = activityStack.iterator();
				if (iterator == null)
					return;
				// The snapshot follows the stack's iteration order, bottom to top, so the oldest
				// activity is finished first.
				List<Activity> list = new ArrayList<Activity>();

				while (iterator.hasNext()) {
					Activity activity = iterator.next();
					list.add(activity);
				}

				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						Activity activity = list.get(i);

						if (activity != null) {
							finishActivity(activity);
						}
					}
				}

			}
		} catch (Exception e){
	    	Log.e("com.ralreno.yiwen_expert", e.getMessage(),e);
	    }
		
	}
	
	/** 
	 * 结束指定类名外的所有Activity
	 */
	public final void finishAllExcept(Class cls) {
		if (activityStack != null) {
			Iterator<Activity> iterator = activityStack.iterator();
			if (iterator == null)
				return;
			List<Activity> list = new ArrayList<Activity>();

			while (iterator.hasNext()) {
				Activity activity = iterator.next();
				list.add(activity);
			}

			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Activity activity = list.get(i);

					// Uses exact runtime class equality, so subclasses of cls do not match and are
					// finished too.
					if (activity != null && !activity.getClass().equals(cls)) {
						finishActivity(activity);
					}
				}
			}

		}
	}
	
	
	/** 
	 * 结束指定类名的所有Activity
	 */
	public final void finishAllOf(Class cls) {
		if (activityStack != null) {
			Iterator<Activity> iterator = activityStack.iterator();
			if (iterator == null)
				return;
			List<Activity> list = new ArrayList<Activity>();

			while (iterator.hasNext()) {
				Activity activity = iterator.next();
				list.add(activity);
			}

			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Activity activity = list.get(i);

					// Only activities whose runtime class is exactly cls are finished; subclasses
					// of cls stay open.
					if (activity != null && activity.getClass().equals(cls)) {
						finishActivity(activity);
					}
				}
			}

		}
	}
	
	/**
	 * 结束指定的Activity
	 */
	public static void finishActivity(Activity activity) {
		// Finishes first and then removes the entry; a null activity is ignored.
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	/**
	 * 栈顶Activity
	 */
	public static Activity peek() {
		if (activityStack == null || activityStack.size() == 0)
			return null;

		// Reads the last added entry without removing it, e.g. after push(A) and push(B) this
		// returns B.
		return activityStack.get(activityStack.size() - 1);
	}

	/**
	 * Activity入栈
	 */
	public static void push(Activity a) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		// Duplicates are not checked, so pushing the same activity twice leaves two entries.
		activityStack.add(a);
	}
	
}
