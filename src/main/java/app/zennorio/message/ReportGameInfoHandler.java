/*
 * Maps the cloud reply to a report-game-info request onto the stored APICallback. State 0 parses
 * the body into a MessageStringBean and passes its message to onSuccess. State 1 forwards the code
 * and message of the ApiException parsed from the body. Other states, a decode failure and a body
 * that doesn't parse all call onFailure(-1, "").
 */
package app.zennorio.message;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.NotNull;

public final class ReportGameInfoHandler implements MessageHandler
{
    @NotNull
    private final APICallback apiCallback;
    
    @NotNull
    private final com.hihonor.gamecenter.zennorio.message.CloudMessageCodec parser;
    
    public ReportGameInfoHandler(@NotNull APICallback apiCallback)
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
            // Any state other than 0 or 1 skips the body and fails with -1.
            if (state != 0)
            {
                if (state != 1)
                {
                    this.apiCallback.onFailure(-1, "");
                    return;
                }
                SDKLog log = SDKLog.INSTANCE;
                log.d("ProxyApi", "reportGameInfo failure result:" + message);
                String body = zennoRioMessage.body();
                ApiException apiException = JsonUtil.INSTANCE.parse(body, ApiException.class);
                log.d("ProxyApi", "reportGameInfo bean:" + apiException);
                // A parsed error is forwarded and the method returns; a state-1 body that doesn't
                // parse falls through to the -1 failure.
                if (apiException != null)
                {
                    this.apiCallback.onFailure(apiException.getErrorCode(), apiException.getMessage());
                    if (apiException != null)
                    {
                        return;
                    }
                }
                this.apiCallback.onFailure(-1, "");
                return;
            }
            SDKLog log = SDKLog.INSTANCE;
            log.d("ProxyApi", "reportGameInfo success result:" + message);
            String body = zennoRioMessage.body();
            MessageStringBean messageStringBean = JsonUtil.INSTANCE.parse(body, MessageStringBean.class);
            log.d("ProxyApi", "reportGameInfo result bean:" + messageStringBean);
            // Only a parsed bean counts as success; a state-0 reply with an unparseable body still
            // ends in onFailure(-1, "").
            if (messageStringBean != null)
            {
                this.apiCallback.onSuccess(messageStringBean.getMessage());
                if (messageStringBean != null)
                {
                    return;
                }
            }
            this.apiCallback.onFailure(-1, "");
            return;
        }
        this.apiCallback.onFailure(-1, "");
    }
}
