/*
 * Converts the cloud reply to a jump-to-community request into one onSuccess or onFailure call on
 * the stored APICallback. After decoding, state 0 parses the body into a JumpCommunityResultBean,
 * and that bean's error code decides the outcome. State 1 forwards the ApiException parsed from
 * the body. Any other state, a decode failure or a body that doesn't parse falls back to the
 * NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY error. Each path ends after exactly one callback.
 */
package app.zennorio.message;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpCommunityResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.NotNull;

public final class JumpCommunityHandler implements MessageHandler
{
    @NotNull
    private final APICallback apiCallback;
    
    @NotNull
    private final com.hihonor.gamecenter.zennorio.message.CloudMessageCodec parser;
    
    public JumpCommunityHandler(@NotNull APICallback apiCallback)
    {
        this.apiCallback = apiCallback;
        this.parser = new com.hihonor.gamecenter.zennorio.message.CloudMessageCodec();
    }
    
    @Override
    public void handle(@NotNull String message)
    {
        com.hihonor.gamecenter.zennorio.message.ZennoRioMessage zennoRioMessage = this.parser.parseMessage(message);
        if (zennoRioMessage != null)
        {
            int state = zennoRioMessage.state();
            // Non-zero states are failures: 1 carries a detailed error in the body, while any
            // other value goes straight to the generic not-supported error.
            if (state != 0)
            {
                if (state != 1)
                {
                    APICallback callback = this.apiCallback;
                    ErrorCode code = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
                    callback.onFailure(code.getCode(), code.getMessage());
                    return;
                }
                SDKLog log = SDKLog.INSTANCE;
                log.d("ProxyApi", "jump to community failure result:" + message);
                String body = zennoRioMessage.body();
                ApiException apiException = JsonUtil.INSTANCE.parse(body, ApiException.class);
                log.d("ProxyApi", "jump to community bean:" + apiException);
                // A parsed error is forwarded with its own code and message and the method
                // returns; only a body that fails to parse reaches the generic fallback below.
                if (apiException != null)
                {
                    this.apiCallback.onFailure(apiException.getErrorCode(), apiException.getMessage());
                    if (apiException != null)
                    {
                        return;
                    }
                }
                APICallback callback = this.apiCallback;
                ErrorCode code = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
                callback.onFailure(code.getCode(), code.getMessage());
                return;
            }
            SDKLog log = SDKLog.INSTANCE;
            log.d("ProxyApi", "jump to community success result:" + message);
            String body = zennoRioMessage.body();
            JumpCommunityResultBean jumpCommunityResultBean = JsonUtil.INSTANCE.parse(body, JumpCommunityResultBean.class);
            log.d("ProxyApi", "jump to community result bean:" + jumpCommunityResultBean);
            if (jumpCommunityResultBean != null)
            {
                int resultCode = jumpCommunityResultBean.getErrorCode();
                // Result code 0 is success and NO_GAME_COMMUNITY_CONFIGURED gets its own failure;
                // any other non-zero code maps to the not-supported error.
                if (resultCode == 0)
                {
                    this.apiCallback.onSuccess("jump to community success");
                    log.d("ProxyApi", "jump to community success");
                }
                else
                {
                    ErrorCode notConfiguredCode = ErrorCode.NO_GAME_COMMUNITY_CONFIGURED;
                    if (resultCode == notConfiguredCode.getCode())
                    {
                        log.d("ProxyApi", "community not configured");
                        this.apiCallback.onFailure(notConfiguredCode.getCode(), notConfiguredCode.getMessage());
                    }
                    else
                    {
                        APICallback callback = this.apiCallback;
                        ErrorCode notSupportedCode = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
                        callback.onFailure(notSupportedCode.getCode(), notSupportedCode.getMessage());
                    }
                }
                if (jumpCommunityResultBean != null)
                {
                    return;
                }
            }
            // Reached only when a state-0 body doesn't parse into a result bean.
            APICallback callback = this.apiCallback;
            ErrorCode code = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
            callback.onFailure(code.getCode(), code.getMessage());
            return;
        }
        // Reached when the whole message couldn't be decoded.
        APICallback callback = this.apiCallback;
        ErrorCode code = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
        callback.onFailure(code.getCode(), code.getMessage());
    }
}
