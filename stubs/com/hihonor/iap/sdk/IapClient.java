// Stand-in for the IAP SDK's billing client (com.hihonor.iap.sdk.IapClient). Nothing is ever paid here:
// the cashier is closed by the user, no purchase is owned, and so none can be consumed.
package com.hihonor.iap.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.TaskCompletionSource;

public class IapClient {
    /** The user closed the cashier without paying. */
    public static final int ORDER_STATE_CANCEL = 60000;
    /** The user owns no purchase with that token. */
    public static final int ORDER_NOT_OWNED = 60051;

    public interface QuickPayCallback {
        void onSuccess(PurchaseResultInfo purchaseResultInfo, PurchaseProductInfo purchaseProductInfo);

        void onFail(ApiException exception);
    }

    public void launchPayFlow(Activity activity, ProductOrderIntentReq request, QuickPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFail(
                new ApiException(ORDER_STATE_CANCEL, "payment cancelled by the user: " + request.getProductId())));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
        TaskCompletionSource<OwnedPurchasesResult> source = new TaskCompletionSource<>();
        source.setResult(new OwnedPurchasesResult());
        return source.getTask();
    }

    public Task<ConsumeResult> consumeProduct(ConsumeReq request) {
        TaskCompletionSource<ConsumeResult> source = new TaskCompletionSource<>();
        source.setException(new ApiException(ORDER_NOT_OWNED, "purchase not owned: " + request.getPurchaseToken()));
        return source.getTask();
    }
}
