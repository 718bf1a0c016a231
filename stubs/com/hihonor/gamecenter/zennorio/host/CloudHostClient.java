// Stands in for the cloud-game host at the other end of the device-cloud channel (ZennoRioClient). It
// decodes each request envelope and answers on the main thread with ResponseCodeResolver's code: state 0
// and the result, or state 1 and an ApiException body when it refuses. Init signs in the host's user;
// IAP requests go to the IAP SDK stand-in (nothing is paid). A short while after the game starts
// listening, the stream's first frame arrives and the host says so; onStop and the like are pushed the
// same way when the game's view goes away.
package com.hihonor.gamecenter.zennorio.host;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpCommunityResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.zennorio.ZennoRioClient;
import com.hihonor.gamecenter.zennorio.message.CloudMessageCodec;
import com.hihonor.gamecenter.zennorio.message.ExtraParameters;
import com.hihonor.gamecenter.zennorio.message.ResponseCodeResolver;
import com.hihonor.gamecenter.zennorio.message.ZennoRioMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CloudHostClient implements ZennoRioClient {
    public static final long FIRST_FRAME_DELAY_MILLIS = 500;
    /** The host refuses a request it cannot read or does not serve. */
    public static final int BAD_REQUEST = 400;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CloudMessageCodec codec = new CloudMessageCodec();
    private final ResponseCodeResolver responseCodes = new ResponseCodeResolver();
    private final String openId = "cloud-" + UUID.randomUUID();
    private final Map<String, UserGameInfoBean> reportedRoles = new LinkedHashMap<>();
    private MessageListener listener;
    private String token;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
        if (listener != null) {
            mainHandler.postDelayed(() -> pushVisibleStatus("firstFrameArrival"), FIRST_FRAME_DELAY_MILLIS);
        }
    }

    /** Tells the game how its view stands: "firstFrameArrival", "onStop", ... */
    public void pushVisibleStatus(String status) {
        deliver(new ZennoRioMessage(
                responseCodes.getCodeForBusinessType("message_status_first_frame_arrival"), 0, "",
                JsonUtil.toJson(new ExtraParameters(status, "cloud_host")), null));
    }

    /** The roles the game reported, by role id. */
    public Map<String, UserGameInfoBean> getReportedRoles() {
        return reportedRoles;
    }

    @Override
    public void send(String messageJson) {
        ZennoRioMessage request = codec.parseMessage(messageJson);
        if (request != null) {
            mainHandler.post(() -> answer(request, codec.resolveBusinessType(request)));
        }
    }

    private void answer(ZennoRioMessage request, String businessType) {
        IapClient billing = Iap.getIapClient(null);
        switch (businessType) {
            case "server_init": {
                InitParamsBean params = JsonUtil.parse(request.body(), InitParamsBean.class);
                if (params == null || params.getAppId().isEmpty()) {
                    refuse(request, businessType, new ApiException(BAD_REQUEST, "appId is empty"));
                    return;
                }
                token = UUID.randomUUID().toString();
                Map<String, String> identity = new LinkedHashMap<>();
                identity.put("openid", openId);
                identity.put("token", token);
                identity.put("displayName", "云游戏玩家");
                identity.put("headPictureURL", "");
                reply(request, businessType, identity);
                return;
            }
            case "server_report_game_info": {
                UserGameInfoBean role = JsonUtil.parse(request.body(), UserGameInfoBean.class);
                if (role == null || role.getRoleId() == null || role.getRoleId().isEmpty()) {
                    refuse(request, businessType, new ApiException(BAD_REQUEST, "roleId is empty"));
                    return;
                }
                reportedRoles.put(role.getRoleId(), role);
                reply(request, businessType, new MessageStringBean("report game info success"));
                return;
            }
            case "server_jump_community":
                reply(request, businessType, new JumpCommunityResultBean(0));
                return;
            case "msg_create_product_order_intent":
            case "msg_create_product_order_with_price_intent":
                billing.launchPayFlow(null, JsonUtil.parse(request.body(), ProductOrderIntentWithPriceReq.class),
                        new IapClient.QuickPayCallback() {
                            @Override
                            public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo product) {
                                reply(request, businessType, result);
                            }

                            @Override
                            public void onFail(ApiException exception) {
                                refuse(request, businessType, exception);
                            }
                        });
                return;
            case "msg_get_owned_purchased":
            case "msg_get_owned_purchase_record":
                replyWhenDone(request, businessType, billing.obtainOwnedPurchases(JsonUtil.parse(request.body(), OwnedPurchasesReq.class)));
                return;
            case "msg_consume_product":
                replyWhenDone(request, businessType, billing.consumeProduct(JsonUtil.parse(request.body(), ConsumeReq.class)));
                return;
            case "msg_get_product_info":
                // The host sells nothing: no product is found.
                reply(request, businessType, new ProductInfoResult());
                return;
            case "msg_cancel_subscription_product":
                refuse(request, businessType, new ApiException(IapClient.ORDER_NOT_OWNED, "no subscription owned"));
                return;
            default:
                refuse(request, businessType, new ApiException(BAD_REQUEST, "unsupported message " + request.messageCode()));
        }
    }

    private void replyWhenDone(ZennoRioMessage request, String businessType, Task<?> task) {
        task.addOnSuccessListener(result -> reply(request, businessType, result))
                .addOnFailureListener(exception -> refuse(request, businessType, exception));
    }

    private void reply(ZennoRioMessage request, String businessType, Object result) {
        deliver(new ZennoRioMessage(responseCodes.getCodeForBusinessType(businessType), 0, request.header(),
                JsonUtil.toJson(result), request.businessParameters()));
    }

    private void refuse(ZennoRioMessage request, String businessType, ApiException exception) {
        deliver(new ZennoRioMessage(responseCodes.getCodeForBusinessType(businessType), 1, request.header(),
                JsonUtil.toJson(exception), request.businessParameters()));
    }

    private void deliver(ZennoRioMessage message) {
        if (listener != null) {
            listener.onMessage(JsonUtil.toJson(message));
        }
    }
}
