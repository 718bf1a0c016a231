/*
 * Delivers the outcome of a pay-flow request to an IapClient.QuickPayCallback and reports every
 * outcome to ReportManager. On state 0 the body parses into a PurchaseResultInfo, whose nested
 * product-info JSON is parsed again into a PurchaseProductInfo. The order details are then
 * reported with result "0" before onSuccess. Every failure goes through sendFailure, which reports
 * and then calls onFail. Failures include state 1 with an error body, any other state, a decode
 * failure and missing product info.
 */
package app.zennorio.message;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import org.jetbrains.annotations.NotNull;

import app.iap.proxy.ReportManager;

public final class PayFlowHandler implements MessageHandler
{
    @NotNull
    private final IapClient.QuickPayCallback callback;
    
    @NotNull
    private final String tag;
    
    @NotNull
    private final com.hihonor.gamecenter.zennorio.message.CloudMessageCodec parser;
    
    public PayFlowHandler(@NotNull IapClient.QuickPayCallback quickPayCallback)
    {
        this.callback = quickPayCallback;
        this.tag = "LPFRMH";
        this.parser = new com.hihonor.gamecenter.zennorio.message.CloudMessageCodec();
    }
    
    @Override
    public void handle(@NotNull String message)
    {
        SDKLog log = SDKLog.INSTANCE;
        String logTag = this.tag;
        log.d(logTag, "launchPayFlow result:" + message);
        com.hihonor.gamecenter.zennorio.message.ZennoRioMessage zennoRioMessage = this.parser.parseMessage(message);
        if (zennoRioMessage != null)
        {
            int state = zennoRioMessage.state();
            if (state != 0)
            {
                if (state != 1)
                {
                    log.d(logTag, "launchPayFlow fail else businessType is error");
                    sendFailure(new ApiException(80012, "businessType is error "));
                }
                else
                {
                    log.d(logTag, "launchPayFlow fail ");
                    String body = zennoRioMessage.body();
                    ApiException apiException = JsonUtil.INSTANCE.parse(body, ApiException.class);
                    // An error body that doesn't parse is replaced by a generic error, so onFail
                    // always receives a non-null exception.
                    if (apiException == null)
                    {
                        sendFailure(new ApiException(80012, "apiException is null "));
                        return;
                    }
                    sendFailure(apiException);
                }
            }
            else
            {
                String body = zennoRioMessage.body();
                PurchaseResultInfo purchaseResultInfo = JsonUtil.INSTANCE.parse(body, PurchaseResultInfo.class);
                log.d(logTag, "launchPayFlow success bean:" + purchaseResultInfo);
                // The product info arrives as a JSON string inside the result, so it needs a
                // second parse; if this yields null, the purchase is reported as failed even
                // though the state was 0.
                PurchaseProductInfo purchaseProductInfo = JsonUtil.INSTANCE.parse(purchaseResultInfo != null ? purchaseResultInfo.getPurchaseProductInfo() : null, PurchaseProductInfo.class);
                if (purchaseProductInfo == null)
                {
                    log.d(logTag, "success purchaseProductInfo is null");
                    sendFailure(new ApiException(800010, "handle pay result : purchaseProductInfo is null"));
                    return;
                }
                ReportManager reportManager = ReportManager.instance;
                String orderId = purchaseProductInfo.getOrderId();
                Boolean isSandbox = purchaseProductInfo.isSandbox();
                String price = purchaseProductInfo.getPrice();
                String payMoney = purchaseProductInfo.getPayMoney();
                long purchaseTime = purchaseProductInfo.getPurchaseTime();
                // The raw product-info JSON is reported as well, with null replaced by an empty
                // string.
                String productInfoJson = purchaseResultInfo != null ? purchaseResultInfo.getPurchaseProductInfo() : null;
                if (productInfoJson == null) {
                    productInfoJson = "";
                }
                // mask 128 leaves the last argument at its default value
                ReportManager.reportPayOrder$default(reportManager, "0", orderId, isSandbox, price, payMoney, purchaseTime, productInfoJson, null, 128, null);
                this.callback.onSuccess(purchaseResultInfo, purchaseProductInfo);
            }
        }
        else
        {
            sendFailure(new ApiException(80012, "zennoRioMessage is null "));
        }
    }
    
    /**
     * Reports the failure first, with its error code as a string and empty order fields, and only
     * then calls onFail.
     */
    private final void sendFailure(ApiException apiException)
    {
        ReportManager.instance.reportPayOrder(String.valueOf(apiException.errorCode), "", Boolean.FALSE, "", "", 0L, "", apiException.message);
        this.callback.onFail(apiException);
    }
}
