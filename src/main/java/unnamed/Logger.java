/*
 * Prints messages to the Android log under ImageCache.TAG at debug, info, warn or error level;
 * debug output appears only after setDebugEnabled(true). Every public method funnels into print,
 * which formats the arguments and attaches stack traces.
 */
package unnamed;

import android.util.Log;

/**
 * 本地调试日志输出适配器
 */
public final class Logger {

    /**
     * volatile so that a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean debugEnabled = false;

    private static volatile boolean loggingEnabled = true;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            print(Log.DEBUG, null, message, args);
        }
    }

    public static void info(String message, Object... args) {
        print(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        print(Log.WARN, null, message, args);
    }

    /**
     * The null message makes print fall back to the throwable's own message.
     */
    public static void logError(Throwable throwable) {
        print(Log.ERROR, throwable, null, new Object[]{});
    }

    public static void error(String message, Object... args) {
        print(Log.ERROR, null, message, args);
    }

    private static void print(int logType, Throwable throwable, String message, Object... args) {
        if (loggingEnabled) {
            String result = message;
            // Formatting runs only when arguments are given, so a message containing % but no
            // arguments is printed as is.
            if (args.length > 0) {
                result = String.format(message, args);
            }
            if (throwable != null) {
                // The text and the full stack trace are joined with a newline.
                result = String.format("%1$s\n%2$s", result != null ? result : throwable.getMessage(),
                        Log.getStackTraceString(throwable));
            }
            Log.println(logType, ImageCache.TAG, result);
        }
    }
}
