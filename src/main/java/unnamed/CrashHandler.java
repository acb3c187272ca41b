/*
 * Replaces the process-wide default uncaught-exception handler with a single shared instance.
 * After install, an uncaught exception on any thread is logged, the thread waits three seconds,
 * and then the app's services, notifications and activities are shut down through StringUtils2 and
 * MyApplication.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;

/**
 * 捕捉单机异常
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 标准的UncaughtException
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 单例
     */
    private static CrashHandler instance;

    /**
     * Creates the shared instance on the first call. The constructor stays public, so other
     * instances can still be made.
     */
    public static CrashHandler getInstance() {
        if(instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 构造
     */
    public CrashHandler() {}

    /**
     * 安装
     */
    public void install(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 记录异常
        if(ex != null) {
            Log.e("com.ralreno.yiwen_expert", "CrashHandler:" + ex.getMessage(), ex);
        }
        // 等待3秒
        try {
            // The pause runs on the crashing thread before anything is shut down; an interrupt is
            // logged and shutdown continues.
            Thread.sleep(3000);
        } catch(InterruptedException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        StringUtils2.stopAllServices();
        StringUtils2.cancelNotifications();
        MyApplication.getInstance().activityStack.finishAll();
        StringUtils2.exitApp();
        MyApplication.getInstance().activityStack.finishAll();
        StringUtils2.clearTempData();
        StringUtils2.exitApp();
    }
}
