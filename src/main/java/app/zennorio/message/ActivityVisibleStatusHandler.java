/*
 * Reacts to visibility-status messages from the cloud side by setting the ready flag on the shared
 * MessageDispatcher. That flag decides whether dispatch sends a message at once or queues it. The
 * raw string is decoded by CloudMessageCodec. On state 0, the JSON extra parameters in the body
 * give a source, which is recorded in ReportManager, and a status string, which picks the new
 * ready value. Only the "onStop" status sets the dispatcher to not ready; every other outcome,
 * including decode failures and non-zero states, sets it ready. On "firstFrameArrival" the queued
 * messages are drained and re-dispatched in order.
 */
package app.zennorio.message;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.iap.proxy.ReportManager;

public final class ActivityVisibleStatusHandler implements MessageHandler
{
    /**
     * Same dispatcher that registered this handler; handle writes its ready flag and drains its
     * pending queue.
     */
    @NotNull
    private final MessageDispatcher dispatcher;
    
    @NotNull
    private final String tag;
    
    @NotNull
    private final com.hihonor.gamecenter.zennorio.message.CloudMessageCodec parser;
    
    public ActivityVisibleStatusHandler(@NotNull MessageDispatcher messageDispatcher)
    {
        this.dispatcher = messageDispatcher;
        this.tag = "PAVisibleStatusMH";
        this.parser = new com.hihonor.gamecenter.zennorio.message.CloudMessageCodec();
    }
    
    @Override
    public void handle(@NotNull String message)
    {
        String zennoRioSource;
        SDKLog log = SDKLog.INSTANCE;
        String logTag = this.tag;
        log.d(logTag, "ActivityVisibleStatus result:" + message);
        // A null result means the text couldn't be decoded; that case falls to the outer else,
        // which still marks the dispatcher ready so later dispatch calls send directly instead of
        // queueing.
        com.hihonor.gamecenter.zennorio.message.ZennoRioMessage zennoRioMessage = this.parser.parseMessage(message);
        if (zennoRioMessage != null)
        {
            int state = zennoRioMessage.state();
            // State 0 is the success path that reads the body; state 1 and any other value both
            // just mark the dispatcher ready without reading it.
            if (state != 0)
            {
                if (state != 1)
                {
                    log.e(logTag, "ActivityVisibleStatus state is other state = " + zennoRioMessage.state());
                    this.dispatcher.setReady(true);
                }
                else
                {
                    log.d(logTag, "ActivityVisibleStatus result: fail ");
                    this.dispatcher.setReady(true);
                }
            }
            else
            {
                String body = zennoRioMessage.body();
                com.hihonor.gamecenter.zennorio.message.ExtraParameters extraParameters = JsonUtil.INSTANCE.parse(body, com.hihonor.gamecenter.zennorio.message.ExtraParameters.class);
                log.d(logTag, "ActivityVisibleStatus success bean:" + extraParameters);
                ReportManager reportManager = ReportManager.instance;
                // A missing parameters object and a null source both store an empty string, so
                // setZennoRioSource never receives null.
                if (extraParameters == null || (zennoRioSource = extraParameters.getZennoRioSource()) == null) {
                    zennoRioSource = "";
                }
                reportManager.setZennoRioSource(zennoRioSource);
                String activityVisibleStatus = extraParameters != null ? extraParameters.getActivityVisibleStatus() : null;
                if (activityVisibleStatus != null)
                {
                    // The hash code only narrows the candidates; each branch still confirms the
                    // text with equals, so a string that shares a hash but differs in text lands
                    // in a ready=true fallback.
                    int hashCode = activityVisibleStatus.hashCode();
                    if (hashCode != -2098828132)
                    {
                        if (hashCode != -1012956543)
                        {
                            if (hashCode != 799234840 || !activityVisibleStatus.equals("cloud_game_sdk_init"))
                            {
                                this.dispatcher.setReady(true);
                            }
                            else
                            {
                                this.dispatcher.setReady(true);
                            }
                        }
                        else if (activityVisibleStatus.equals("onStop"))
                        {
                            // This is the only place readiness is turned off, so afterwards
                            // dispatch queues messages (up to 100) until a later status turns it
                            // back on.
                            this.dispatcher.setReady(false);
                        }
                        else
                        {
                            this.dispatcher.setReady(true);
                        }
                    }
                    else if (activityVisibleStatus.equals("firstFrameArrival"))
                    {
                        // Ready must be set before the drain: dispatch queues again while not
                        // ready, so re-dispatching first would push each message straight back
                        // into the queue.
                        this.dispatcher.setReady(true);
                        // Copying and then clearing means the loop walks a local list rather than
                        // the dispatcher's live queue, which dispatch appends to; for example,
                        // three queued messages are each sent once, in their original order.
                        List<MessageDispatcher.PendingSendMessage> pendingSendMessages = new ArrayList<>();
                        pendingSendMessages.addAll(this.dispatcher.getPendingMessages());
                        this.dispatcher.getPendingMessages().clear();
                        Iterator it = pendingSendMessages.iterator();
                        while (it.hasNext())
                        {
                            MessageDispatcher.PendingSendMessage pendingMessage = (MessageDispatcher.PendingSendMessage)it.next();
                            // Each re-dispatch registers the stored handler under the message's
                            // business type and then sends the message.
                            this.dispatcher.dispatch(pendingMessage.getMessage(), pendingMessage.getHandler());
                            it.remove();
                        }
                    }
                    else
                    {
                        this.dispatcher.setReady(true);
                    }
                }
                else {
                    this.dispatcher.setReady(true);
                }
                SDKLog.INSTANCE.d(this.tag, "ActivityVisibleStatus  messageDispatcher.statusFirstFrameArrival = " + this.dispatcher.isReady());
            }
        }
        else
        {
            log.e(logTag, "ActivityVisibleStatus zennoRioMessage is null");
            /*
            //zennoRioMessage is null
             */
            this.dispatcher.setReady(true);
        }
    }
}
