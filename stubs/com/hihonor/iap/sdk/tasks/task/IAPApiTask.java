// Stand-in for the IAP SDK's generic request call (com.hihonor.iap.sdk.tasks.task.IAPApiTask).
package com.hihonor.iap.sdk.tasks.task;

import android.content.Context;

import com.hihonor.iap.framework.aidl.IapMessage;

public class IAPApiTask<T> extends TaskApiCall<T> {
    public IAPApiTask(Context context, IapMessage requestBody) {
        super(context, requestBody);
    }
}
