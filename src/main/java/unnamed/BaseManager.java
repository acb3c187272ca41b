/*
 * Base for helpers bound to an Android Context: the constructor stores the context and then calls
 * the subclass's init, subclasses supply release, and two final methods show short toasts.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public abstract class BaseManager
{
	/** 当前Activity的Context */
	protected Context context;

	/** Manager需要用到的变量请在子类声明 */
	public BaseManager(Context context)
	{
		this.context = context;
		// init runs before any subclass field initializer or constructor body, so it must not
		// depend on them, and a subclass field given an initializer is overwritten after init
		// returns.
		init();
	}

	/** 传递过来的参数在这方法里定义 */
	public abstract void init();

	/** 释放对像和流 */
	public abstract void release();

	// 提供一些常用的方法

	public final void showToast(int resId)
	{
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public final void showToastText(String msg)
	{
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
