/*
 * Answers connectivity questions through the platform ConnectivityManager: whether any known
 * network is in the CONNECTED state, and the type of the active network. isNetworkConnected uses
 * the application context from ContextHolder, while getNetworkType uses the context passed to it.
 */
package game.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.task.ContextHolder;

public final class NetworkUtil {
    public static final NetworkUtil INSTANCE = new NetworkUtil();

    private NetworkUtil() {
    }

    public final boolean isNetworkConnected() {
        Object systemService = ContextHolder.getInstance().getContext().getSystemService("connectivity");
        // A missing or unexpected service object is treated as offline, not as an error.
        if (systemService == null || !(systemService instanceof ConnectivityManager)) {
            return false;
        }
        NetworkInfo[] allNetworkInfo = ((ConnectivityManager) systemService).getAllNetworkInfo();
        int length = allNetworkInfo.length;
        int i = 0;
        // Returns at the first CONNECTED entry, so the order of networks does not matter; an empty
        // array gives false.
        while (i < length) {
            NetworkInfo networkInfo = allNetworkInfo[i];
            i++;
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /** Type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none. */
    public final int getNetworkType(Context context) {
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = systemService instanceof ConnectivityManager ? ((ConnectivityManager) systemService).getActiveNetworkInfo() : null;
        return info == null ? -1 : info.getType();
    }
}
