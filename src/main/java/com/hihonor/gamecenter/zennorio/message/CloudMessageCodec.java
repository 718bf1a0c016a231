/*
 * Builds and reads the JSON envelope used for cloud messages. Each encode method wraps these parts
 * into a ZennoRioMessage and serializes the whole envelope with JsonUtil: a numeric message code,
 * a check number, a serialized identity block (AppInfo or GameHeader), the JSON body and a
 * BusinessParameters object. The code comes either straight from a CloudMessageType constant or
 * from getCodeForBusinessType, which this class leaves at -1 and which RequestCodeResolver and
 * ResponseCodeResolver override to pick the request or the response code. On the receiving side,
 * parseMessage restores the envelope and parseAppInfo and parseClientInfo read its header() as
 * AppInfo or GameHeader. resolveBusinessType turns messageCode() back into a business type string.
 */
package com.hihonor.gamecenter.zennorio.message;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Has no fields, and getCodeForBusinessType is the only method a subclass can change, because
 * every other method is final or private.
 */
public class CloudMessageCodec {

    /**
     * 通过消息类型(messageType）解析业务消息类型code
     */
    @NotNull
    public final <T> String encodeMessage(@NotNull Context context,
                                          @NotNull String messageType,
                                          int checkNum,
                                          T body,
                                          @NotNull String appId,
                                          @NotNull String cpId,
                                          @NotNull String packageName,
                                          @NotNull String messageId) {
        // The code comes from the overridable getCodeForBusinessType, so the same messageType
        // encodes differently by subclass: "server_init" gives 10000 through RequestCodeResolver,
        // 10001 through ResponseCodeResolver and -1 on a plain CloudMessageCodec. The body is
        // serialized first and handed to the envelope as a string. Only packageName and messageId
        // reach BusinessParameters; its other six slots get empty strings.
        ZennoRioMessage cgm = new ZennoRioMessage(getCodeForBusinessType(messageType), checkNum,
                toAppInfoJson(context, appId, cpId, packageName), JsonUtil.INSTANCE.toJson(body),
                buildHeader("", "", "",
                        "", packageName, "", "", messageId));

        // Serializes the complete envelope, which already holds the header and body as JSON
        // strings, into the returned JSON.
        return JsonUtil.INSTANCE.toJson(cgm);
    }

    /**
     * 通过消息类型(messageType）解析业务消息类型code
     */
    @NotNull
    public final <T> String encodeCloudMessageByType(@NotNull String messageType,
                                                     int checkNum,
                                                     T body,
                                                     @NotNull String openid,
                                                     @NotNull String token,
                                                     @NotNull String unionId,
                                                     @NotNull String sessionId,
                                                     @NotNull String clientPackageName,
                                                     @NotNull String clientVersionName,
                                                     @NotNull String clientVersionCode,
                                                     @NotNull String gameSdkVersionName,
                                                     @NotNull String gameSdkVersionCode,
                                                     @NotNull String messageId) {
        // Takes the same path as encodeMessage, except that the identity block is a GameHeader and
        // BusinessParameters receives the user, session and client fields with messageId as the
        // request id. The two game SDK version fields go only into the GameHeader.
        ZennoRioMessage cgm = new ZennoRioMessage(getCodeForBusinessType(messageType), checkNum,
                toClientInfoJson(openid, token, unionId, sessionId, clientPackageName, clientVersionName,clientVersionCode,gameSdkVersionName,gameSdkVersionCode), JsonUtil.INSTANCE.toJson(body),
                buildHeader(openid, token, unionId,
                sessionId, clientPackageName, clientVersionName, clientVersionCode, messageId));

        return JsonUtil.INSTANCE.toJson(cgm);
    }

    /**
     * 解析json消息体
     */
    @SuppressWarnings("unchecked")
    public final <T> T parsePayload(String json) {
        // Parses into a plain Object and casts without a check, since the generic type is erased
        // at run time; a wrong T shows up as a ClassCastException where the caller uses the result
        // as T, not inside this method.
        return (T) JsonUtil.INSTANCE.parse(json, Object.class);
    }

    /**
     * 通过消息类型CloudMessageType解析业务消息类型code
     */
    @NotNull
    public final <T> String encodeCloudMessage(@NotNull CloudMessageType cloudMessageType,
                                               int checkNum,
                                               T body,
                                               @NotNull String openid,
                                               @NotNull String token,
                                               @NotNull String unionId,
                                               @NotNull String sessionId,
                                               @NotNull String clientPackageName,
                                               @NotNull String clientVersionName,
                                               @NotNull String clientVersionCode,
                                               @NotNull String gameSdkVersionName,
                                               @NotNull String gameSdkVersionCode,
                                               @NotNull String messageId) {
        // Reads the code from the enum constant itself, so getCodeForBusinessType is never
        // consulted and the output is the same on any subclass; for example,
        // GCSDK_IAP_CONSUME_PRODUCT_RESPONSE always encodes 20021. Everything else matches
        // encodeCloudMessageByType.
        ZennoRioMessage cgm = new ZennoRioMessage(cloudMessageType.getCode(), checkNum,
                toClientInfoJson(openid, token, unionId, sessionId, clientPackageName, clientVersionName,clientVersionCode,gameSdkVersionName,gameSdkVersionCode),
                JsonUtil.INSTANCE.toJson(body), buildHeader(openid, token,
                        unionId, sessionId, clientPackageName, clientVersionName, clientVersionCode, messageId));

        return JsonUtil.INSTANCE.toJson(cgm);
    }

    /**
     * Reverses the code lookup by comparing messageCode() with each CloudMessageType constant in
     * turn and returning the matching constant's business type. All 22 constants have a branch.
     * Because a request and its response share one business type, both 20020 and 20021 give
     * "msg_consume_product", so the direction of the message is not part of the result.
     */
    @NotNull
    public final String resolveBusinessType(@NotNull ZennoRioMessage message) {
        int messageCode = message.messageCode();
        if (messageCode == CloudMessageType.GCSDK_INIT_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_INIT_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_INIT_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_INIT_RESPONSE.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_REPORT_DATA_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_REPORT_DATA_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_REPORT_DATA_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_REPORT_DATA_RESPONSE.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_JUMP_TO_COMMUNITY_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_JUMP_TO_COMMUNITY_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_JUMP_TO_COMMUNITY_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_JUMP_TO_COMMUNITY_RESPONSE.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_STATUS_FIRST_FRAME_ARRIVAL_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_STATUS_FIRST_FRAME_ARRIVAL_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_STATUS_FIRST_FRAME_ARRIVAL_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_STATUS_FIRST_FRAME_ARRIVAL_RESPONSE.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_RESPONSE.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_RESPONSE.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_CONSUME_PRODUCT_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_IAP_CONSUME_PRODUCT_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_CONSUME_PRODUCT_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_IAP_CONSUME_PRODUCT_RESPONSE.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_RESPONSE.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_GET_PRODUCT_INFO_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_IAP_GET_PRODUCT_INFO_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_GET_PRODUCT_INFO_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_IAP_GET_PRODUCT_INFO_RESPONSE.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_RESPONSE.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASED_REQUEST.getCode()) {
            return CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASED_REQUEST.getBusinessType();
        } else if (messageCode == CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASED_RESPONSE.getCode()) {
            return CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASED_RESPONSE.getBusinessType();
        }
        // Reached for any code that no constant carries, such as the -1 a plain CloudMessageCodec
        // writes into envelopes; the caller gets an empty string, not null.
        return "";
    }

    /**
     * Reads the header() of an already parsed envelope as AppInfo, the type encodeMessage builds;
     * envelopes from the two GameHeader encoders go through parseClientInfo instead.
     */
    @Nullable
    public final AppInfo parseAppInfo(@NotNull ZennoRioMessage zennoRioMessage) {
       return JsonUtil.INSTANCE.parse(zennoRioMessage.header(), AppInfo.class);
    }

    /**
     * Does in one call what parseMessage followed by parseAppInfo would do, starting from the raw
     * JSON string.
     */
    @Nullable
    public final AppInfo parseAppInfoFromString(@NotNull String msgString) {
        ZennoRioMessage cgm = JsonUtil.INSTANCE.parse(msgString, ZennoRioMessage.class);
        // If the outer parse returns null, null is handed on as the header instead of calling
        // header() on it.
        return JsonUtil.INSTANCE.parse(cgm == null ? null : cgm.header(), AppInfo.class);
    }

    /**
     * Restores the envelope that the encode methods produce; its messageCode() can then be passed
     * through resolveBusinessType to get the business type.
     */
    @Nullable
    public final ZennoRioMessage parseMessage(@NotNull String msgString) {
        return JsonUtil.INSTANCE.parse(msgString, ZennoRioMessage.class);
    }

    /**
     * Counterpart of parseAppInfoFromString for envelopes from encodeCloudMessageByType or
     * encodeCloudMessage, whose identity block is a GameHeader.
     */
    @Nullable
    public final GameHeader parseClientInfo(@NotNull String msgString) {
        ZennoRioMessage cgm = JsonUtil.INSTANCE.parse(msgString, ZennoRioMessage.class);
        // Same null guard as parseAppInfoFromString; the header is read as GameHeader here.
        return JsonUtil.INSTANCE.parse(cgm == null ? null : cgm.header(), GameHeader.class);
    }

    /**
     * Adds no defaults of its own, so whatever strings the caller passes, including the empty ones
     * from encodeMessage, go into BusinessParameters unchanged.
     */
    private BusinessParameters buildHeader(@NotNull String openId,
                                       @NotNull String token,
                                       @NotNull String userId,
                                       @NotNull String sessionId,
                                       @NotNull String packageName,
                                       @NotNull String packageVersionName,
                                       @NotNull String packageVersionCode,
                                       @NotNull String reqId) {
        // Arguments are passed by position into the BusinessParameters constructor. Callers supply a
        // union id in the userId slot, and messageId in the reqId slot.
        return new BusinessParameters(openId, token, userId, sessionId, packageName, packageVersionName, packageVersionCode, reqId);
    }

    /**
     * Serializes appId, cpId and packageName as an AppInfo JSON string. In encodeMessage the same
     * packageName also reaches BusinessParameters through buildHeader.
     */
    private String toAppInfoJson(Context context, @NotNull String appId,
                                 @NotNull String cpId, @NotNull String packageName) {
        AppInfo appInfo = new AppInfo(appId, cpId, packageName);
        return JsonUtil.INSTANCE.toJson(appInfo);
    }

    /**
     * Serializes the nine identity and version fields as a GameHeader JSON string in constructor
     * order. All arguments are strings, so a swapped argument still compiles; the order has to be
     * kept in step with GameHeader's constructor by hand.
     */
    private String toClientInfoJson(@NotNull String openId,
                                    @NotNull String token,
                                    @NotNull String userId,
                                    @NotNull String sessionId,
                                    @NotNull String packageName,
                                    @NotNull String packageVersionName,
                                    @NotNull String packageVersionCode,
                                    @NotNull String sdkVersionName,
                                    @NotNull String sdkVersionCode) {
        GameHeader clientInfo = new GameHeader(openId, token, userId, sessionId, packageName, packageVersionName, packageVersionCode, sdkVersionName, sdkVersionCode);
        return JsonUtil.INSTANCE.toJson(clientInfo);
    }

    /**
     * Maps a business type to its message code; subclasses override it, -1 when unknown.
     */
    public int getCodeForBusinessType(@NotNull String businessType) {
        // Returned for every input, so a plain CloudMessageCodec stamps -1 on envelopes from
        // encodeMessage and encodeCloudMessageByType, and resolveBusinessType maps that back to an
        // empty string.
        return -1;
    }
}
