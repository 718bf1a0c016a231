/*
 * Static wrappers over android.util.Log: info, log and printLog all write at info level, and
 * printDebugLog writes only while isDebug is true.
 */
package cn.norrovia.base;

import android.util.Log;

/**
 * Log wrapper of the framework. Debug lines are printed only when the setting n_sdk_debug_log is 1.
 */
public class Logger2 {

    public static boolean isDebug() {
        // Re-read on each call, so changing n_sdk_debug_log at run time takes effect at once.
        return cn.norrovia.utils.ULTool.getConfigInt("n_sdk_debug_log", 0) == 1;
    }

    public static void info(String tag, String msg) {
        // String.valueOf prints a null message as "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        info(tag, msg);
    }

    public static void printDebugLog(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
