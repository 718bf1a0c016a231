// Stand-in for the IAP SDK's message helpers (com.hihonor.iap.sdk.d): the request header and a request body.
package com.hihonor.iap.sdk;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.iap.framework.utils.JsonUtil;

public final class d {
    private d() {
    }

    /** Header of a request: the app's ids and the calling package. */
    public static Bundle c(Context context) {
        Bundle header = new Bundle();
        header.putString("appId", Iap.sAppId);
        header.putString("cpId", Iap.sCpId);
        header.putString("packageName", context.getPackageName());
        return header;
    }

    /** Body of a request: the request object as JSON. */
    public static Bundle d(Object request) {
        Bundle body = new Bundle();
        body.putString("message_body_data", JsonUtil.toJson(request));
        return body;
    }
}
