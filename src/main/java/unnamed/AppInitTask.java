/*
 * Wraps the static MyApplication.initialize call for the given application in a Runnable so it can
 * run on another thread.
 */
package unnamed;

import com.ralreno.oncon.application.MyApplication;

/*
 * app初始化任务
 *
 */
public final class AppInitTask implements Runnable {
	
	private MyApplication application;

	public AppInitTask(MyApplication application){
		this.application = application;
	}
	
	@Override
	public void run() {
		MyApplication.initialize(this.application);
	}

}
