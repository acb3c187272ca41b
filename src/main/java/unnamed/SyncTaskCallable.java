/*
 * Callable that works under the BitmapLoader's monitor. It does nothing if output is null.
 * Otherwise it calls cleanUp and compact, and then rebuild and loadBitmapFromBuffer(0) only when
 * isRebuildNeeded is true. It always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * 同步任务回调
 */
final class SyncTaskCallable implements Callable {
	
	/**BitmapLoader*/
	private BitmapLoader target;
	
    /**
     * @param obj 目标对象
     * */
    SyncTaskCallable(BitmapLoader obj) {
        this.target = obj;
    }
    
    @Override
    public final Object call() throws Exception {
        return runSync();
    }
    
    /**
     * 加载处理
     * @throws Exception 异常
     * @return 空
     */
    private Void runSync() throws Exception {
    	synchronized (target) {
    		if (target.output == null) {
    			return null;
    		}
    		target.cleanUp();
    		target.compact();
    		if (target.isRebuildNeeded()) {
    			target.rebuild();
    			target.loadBitmapFromBuffer(0);
    		}
    	}
    	
        return null;
    }
}
