// Stand-in for the log of the maker's framework SDK (com.hihonor.framework.common.Logger): lines go to logcat.
package com.hihonor.framework.common;

import android.util.Log;

public class Logger {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
