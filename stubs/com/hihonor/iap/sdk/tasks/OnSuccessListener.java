// Stand-in for the IAP SDK's task success listener (com.hihonor.iap.sdk.tasks.OnSuccessListener).
package com.hihonor.iap.sdk.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
