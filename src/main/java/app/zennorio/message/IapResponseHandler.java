/*
 * Turns a cloud reply to an in-app-purchase request into one onResponse call on the stored
 * TaskApiCall. The codec decodes the raw string first. State 0 builds a Bundle whose
 * "message_body_data" entry holds the body, parsed into the result type chosen by the message
 * code. State 1 passes on the error parsed from the body. Any other state, or a decode failure,
 * reports a fixed error code with a short reason. Each path calls onResponse exactly once, passing
 * the call's own context.
 */
package app.zennorio.message;

import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.tasks.task.TaskApiCall;

import org.jetbrains.annotations.NotNull;

public final class IapResponseHandler implements MessageHandler
{
    /**
     * The pending SDK task whose onResponse receives every outcome of this handler.
     */
    @NotNull
    private final TaskApiCall<?> apiCall;
    
    @NotNull
    private final String tag;
    
    @NotNull
    private final com.hihonor.gamecenter.zennorio.message.CloudMessageCodec parser;
    
    public IapResponseHandler(@NotNull TaskApiCall<?> apiCall)
    {
        this.apiCall = apiCall;
        this.tag = "IAPRMH";
        this.parser = new com.hihonor.gamecenter.zennorio.message.CloudMessageCodec();
    }
    
    @Override
    public void handle(@NotNull String message)
    {
        ApiException apiException;
        SDKLog log = SDKLog.INSTANCE;
        String logTag = this.tag;
        log.d(logTag, "IAPResponse result:" + message);
        com.hihonor.gamecenter.zennorio.message.ZennoRioMessage zennoRioMessage = this.parser.parseMessage(message);
        if (zennoRioMessage != null)
        {
            int state = zennoRioMessage.state();
            // State 0 means success and 1 means the body carries an ApiException; anything else is
            // treated as an error without reading the body.
            if (state != 0)
            {
                if (state != 1)
                {
                    log.d(logTag, "state is error");
                    TaskApiCall<?> call = this.apiCall;
                    call.onResponse(call.getContext(), new ApiException(80012, "state is error"), null);
                }
                else
                {
                    log.d(logTag, "IAPResponse fail ");
                    String body = zennoRioMessage.body();
                    ApiException parsedException = JsonUtil.INSTANCE.parse(body, ApiException.class);
                    // If the body doesn't parse into an ApiException, a generic error with the
                    // same code as the other failures is sent instead, so the caller still gets
                    // exactly one response.
                    if (parsedException == null)
                    {
                        TaskApiCall<?> call = this.apiCall;
                        call.onResponse(call.getContext(), new ApiException(80012, "apiException is null"), null);
                        return;
                    }
                    TaskApiCall<?> call = this.apiCall;
                    call.onResponse(call.getContext(), parsedException, null);
                }
            }
            else
            {
                log.d(logTag, "IAPResponse success ");
                Bundle bundle = new Bundle();
                int messageCode = zennoRioMessage.messageCode();
                // The message code picks the class the JSON body is parsed into; both
                // owned-purchase replies share OwnedPurchasesResult, and whatever parse returns,
                // even null, is put into the bundle under the same key.
                if (messageCode == com.hihonor.gamecenter.zennorio.message.CloudMessageType.GCSDK_IAP_CONSUME_PRODUCT_RESPONSE.getCode())
                {
                    String body = zennoRioMessage.body();
                    ConsumeResult consumeResult = JsonUtil.INSTANCE.parse(body, ConsumeResult.class);
                    bundle.putSerializable("message_body_data", consumeResult);
                }
                else if (messageCode == com.hihonor.gamecenter.zennorio.message.CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_RESPONSE.getCode())
                {
                    String body = zennoRioMessage.body();
                    OwnedPurchasesResult ownedPurchasesResult = JsonUtil.INSTANCE.parse(body, OwnedPurchasesResult.class);
                    bundle.putSerializable("message_body_data", ownedPurchasesResult);
                }
                else if (messageCode == com.hihonor.gamecenter.zennorio.message.CloudMessageType.GCSDK_IAP_GET_PRODUCT_INFO_RESPONSE.getCode())
                {
                    String body = zennoRioMessage.body();
                    ProductInfoResult productInfoResult = JsonUtil.INSTANCE.parse(body, ProductInfoResult.class);
                    bundle.putSerializable("message_body_data", productInfoResult);
                }
                else if (messageCode == com.hihonor.gamecenter.zennorio.message.CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASED_RESPONSE.getCode())
                {
                    String body = zennoRioMessage.body();
                    OwnedPurchasesResult ownedPurchasesResult = JsonUtil.INSTANCE.parse(body, OwnedPurchasesResult.class);
                    bundle.putSerializable("message_body_data", ownedPurchasesResult);
                }
                else
                {
                    com.hihonor.gamecenter.zennorio.message.CloudMessageType.GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_RESPONSE.getCode();
                }
                
                // A message code not matched above still reaches this point, so the caller
                // receives the code-0 ApiException together with an empty Bundle.
                apiException = new ApiException(0);
                TaskApiCall<?> call = this.apiCall;
                call.onResponse(call.getContext(), apiException, bundle);
            }
        }
        else
        {
            log.d(logTag, "zennoRioMessage is null");
            TaskApiCall<?> call = this.apiCall;
            call.onResponse(call.getContext(), new ApiException(80012, "zennoRioMessage is null"), null);
        }
    }
}
