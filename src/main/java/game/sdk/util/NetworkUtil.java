package game.sdk.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import game.sdk.AppContextHolder;

public final class NetworkUtil {
    public static final NetworkUtil INSTANCE = new NetworkUtil();

    private NetworkUtil() {
    }

    /**
     * True if any network reported by the system is in the CONNECTED state. False when the
     * connectivity service is missing or is not a ConnectivityManager.
     */
    public final boolean isNetworkConnected() {
        Object systemService = AppContextHolder.INSTANCE.getAppContext().getSystemService("connectivity");
        if (systemService == null || !(systemService instanceof ConnectivityManager)) {
            return false;
        }
        NetworkInfo[] allNetworkInfo = ((ConnectivityManager) systemService).getAllNetworkInfo();
        int length = allNetworkInfo.length;
        int i = 0;
        while (i < length) {
            NetworkInfo networkInfo = allNetworkInfo[i];
            i++;
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
