// Stand-in for the IAP SDK's entry (com.hihonor.iap.sdk.Iap): the app's ids and its billing client.
package com.hihonor.iap.sdk;

import android.content.Context;

public final class Iap {
    public static String sAppId = "";
    public static String sCpId = "";
    private static IapClient client = new IapClient();

    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return client;
    }

    /** Puts another billing client in place; only tests do, to play a paid store. */
    public static void setIapClient(IapClient iapClient) {
        client = iapClient;
    }
}
