// Stand-in for the IAP SDK's task failure listener (com.hihonor.iap.sdk.tasks.OnFailureListener).
package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

public interface OnFailureListener {
    void onFailure(ApiException exception);
}
