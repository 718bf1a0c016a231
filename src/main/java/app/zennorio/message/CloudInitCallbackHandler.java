package app.zennorio.message;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.zennorio.message.CloudMessageCodec;
import com.hihonor.gamecenter.zennorio.message.ZennoRioMessage;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

import app.game.center.cloud.sdk.util.SessionStore;
import app.util.SecureCipher;

/**
 * Turns the init reply into exactly one APICallback call. On success the login identity (JSON with
 * openid, token, displayName, headPictureURL) goes to the game as it came, and the user id and token
 * are kept, encrypted, in the cloud session. A failure without a parsed error becomes
 * onFailure(-1, "").
 */
public final class CloudInitCallbackHandler implements MessageHandler
{
    @NotNull
    private final APICallback apiCallback;

    @NotNull
    private final CloudMessageCodec parser;

    public CloudInitCallbackHandler(@NotNull APICallback apiCallback)
    {
        this.apiCallback = apiCallback;
        this.parser = new CloudMessageCodec();
    }

    @Override
    public void handle(@NotNull String message)
    {
        SDKLog.INSTANCE.d("ProxyApi", "init result:" + message);
        ZennoRioMessage zennoRioMessage = this.parser.parseMessage(message);
        if (zennoRioMessage != null && zennoRioMessage.state() == 0)
        {
            Map<?, ?> identity = JsonUtil.INSTANCE.parse(zennoRioMessage.body(), Map.class);
            if (identity != null && identity.get("openid") != null && identity.get("token") != null)
            {
                SessionStore.INSTANCE.setUserId(SecureCipher.instance.encrypt(String.valueOf(identity.get("openid"))));
                SessionStore.INSTANCE.setToken(SecureCipher.instance.encrypt(String.valueOf(identity.get("token"))));
                this.apiCallback.onSuccess(zennoRioMessage.body());
                return;
            }
        }
        else if (zennoRioMessage != null && zennoRioMessage.state() == 1)
        {
            ApiException apiException = JsonUtil.INSTANCE.parse(zennoRioMessage.body(), ApiException.class);
            if (apiException != null)
            {
                this.apiCallback.onFailure(apiException.getErrorCode(), apiException.getMessage());
                return;
            }
        }
        this.apiCallback.onFailure(-1, "");
    }
}
