/*
 * Sends outgoing messages through a ZennoRioClient and routes each reply to the handler registered
 * for its business type. dispatch registers the caller's handler under the type the codec resolves
 * and sends the message. While the ready flag is false, dispatch queues the message instead,
 * keeping at most 100. Incoming text arrives through onMessage, which reports it, runs the
 * matching handler and then removes it, so a handler serves one reply. The constructor
 * pre-registers an ActivityVisibleStatusHandler under "message_status_first_frame_arrival"; that
 * handler stays registered, flips readiness and drains the queue.
 */
package app.zennorio.message;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.LinkedList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.iap.proxy.ReportManager;

public final class MessageDispatcher implements com.hihonor.gamecenter.zennorio.ZennoRioClient.MessageListener
{
    @NotNull
    public static final Companion companion = new Companion();
    
    @NotNull
    private final com.hihonor.gamecenter.zennorio.ZennoRioClient zennoRio;
    
    /**
     * Messages held while not ready, oldest first; exposed through getPendingMessages so the
     * status handler can drain and clear it.
     */
    @NotNull
    private final LinkedList<PendingSendMessage> pendingMessages;
    
    @NotNull
    private final HandlerRegistry handlerRegistry;
    
    @NotNull
    private final com.hihonor.gamecenter.zennorio.message.CloudMessageCodec parser;
    
    private boolean ready;
    
    public MessageDispatcher(@NotNull com.hihonor.gamecenter.zennorio.ZennoRioClient zennoRioClient)
    {
        this.zennoRio = zennoRioClient;
        this.pendingMessages = new LinkedList<>();
        this.handlerRegistry = new HandlerRegistry();
        this.parser = new com.hihonor.gamecenter.zennorio.message.CloudMessageCodec();
        // Not ready until the first frame arrives: messages wait in the queue until then.
        this.ready = false;
        // The dispatcher becomes the client's listener here, so every incoming message passes
        // through onMessage.
        this.zennoRio.setMessageListener(this);
        this.handlerRegistry.register("message_status_first_frame_arrival", new ActivityVisibleStatusHandler(this));
    }
    
    @Override
    public void onMessage(@NotNull String message)
    {
        String messageId;
        com.hihonor.gamecenter.zennorio.message.ZennoRioMessage zennoRioMessage = this.parser.parseMessage(message);
        if (zennoRioMessage != null)
        {
            String businessType = this.parser.resolveBusinessType(zennoRioMessage);
            com.hihonor.gamecenter.zennorio.message.BusinessParameters businessParameters = zennoRioMessage.businessParameters();
            if (businessParameters == null || (messageId = businessParameters.messageId()) == null) {
                messageId = "";
            }
            // Incoming messages are reported with "4" and outgoing ones in dispatch with "1"; an
            // absent message id is reported as an empty string.
            ReportManager.instance.reportMessage(zennoRioMessage.messageCode(), businessType, messageId, "4");
            MessageHandler handler = this.handlerRegistry.getHandler(businessType);
            SDKLog log = SDKLog.INSTANCE;
            log.d("MessageDispatcher", "onMessage messageId = " + messageId + " ;businessType = " + businessType + " ;messageHandler = " + handler);
            if (handler != null)
            {
                handler.handle(message);
            }
            // Handlers are one-shot: after a reply the type's handler is removed, so a second
            // reply with the same business type finds none; the visibility-status type is kept so
            // later status changes keep reaching it.
            if (!"message_status_first_frame_arrival".equals(businessType))
            {
                this.handlerRegistry.unregister(businessType);
            }
            else
            {
                log.d("MessageDispatcher", "deal Proxy Activity Visible Status not unregisterMessageHandler ");
            }
        }
    }
    
    @NotNull
    public final LinkedList<PendingSendMessage> getPendingMessages()
    {
        return this.pendingMessages;
    }
    
    public final void dispatch(@NotNull String message, @NotNull MessageHandler messageHandler)
    {
        String messageId;
        com.hihonor.gamecenter.zennorio.message.ZennoRioMessage zennoRioMessage = this.parser.parseMessage(message);
        // A message the codec can't decode is neither sent nor queued.
        if (zennoRioMessage != null)
        {
            String businessType = this.parser.resolveBusinessType(zennoRioMessage);
            // While not ready, the handler isn't registered yet; it is stored with the message and
            // registered only when the message is re-dispatched.
            if (!this.ready)
            {
                // The queue is capped at 100: when it is full the oldest entry is dropped first,
                // so a 101st message evicts the first, and that first message's handler is never
                // called.
                if (this.pendingMessages.size() >= 100) {
                    this.pendingMessages.poll();
                }
                this.pendingMessages.add(new PendingSendMessage(message, messageHandler));
                SDKLog.INSTANCE.d("MessageDispatcher", "dispatch  NoSendMessage businessType = " + businessType + " ");
                return;
            }
            com.hihonor.gamecenter.zennorio.message.BusinessParameters businessParameters = zennoRioMessage.businessParameters();
            if (businessParameters == null || (messageId = businessParameters.messageId()) == null) {
                messageId = "";
            }
            ReportManager.instance.reportMessage(zennoRioMessage.messageCode(), businessType, messageId, "1");
            SDKLog.INSTANCE.d("MessageDispatcher", "dispatch businessType = " + businessType + "  ;;handler = " + messageHandler + "  zennoRioMessage = " + zennoRioMessage);
            // Registering before sending puts the handler in place before the reply can arrive; a
            // second dispatch with the same business type before that reply replaces the first
            // handler.
            this.handlerRegistry.register(businessType, messageHandler);
            this.zennoRio.send(message);
        }
    }
    
    public final void setReady(boolean ready)
    {
        this.ready = ready;
    }
    
    public final boolean isReady()
    {
        return this.ready;
    }
    
    public static final class Companion
    {
        private Companion() {}
    }
    
    /**
     * Pairs a queued message with the handler to register when it is finally sent; equals and
     * hashCode both cover the two fields.
     */
    public static final class PendingSendMessage {
        @NotNull
        private final String message;
        
        @NotNull
        private final MessageHandler handler;
        
        public PendingSendMessage(@NotNull String message, @NotNull MessageHandler handler)
        {
            this.message = message;
            this.handler = handler;
        }
        
        @NotNull
        public final String getMessage()
        {
            return this.message;
        }
        
        @NotNull
        public final MessageHandler getHandler()
        {
            return this.handler;
        }
        
        @Override
        public boolean equals(@Nullable Object obj)
        {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PendingSendMessage)) {
                return false;
            }
            
            PendingSendMessage pendingSendMessage = (PendingSendMessage)obj;
            if (!Objects.equals(this.message, pendingSendMessage.message)) {
                return false;
            }
            if (!Objects.equals(this.handler, pendingSendMessage.handler)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode()
        {
            return this.message.hashCode() * 31 + this.handler.hashCode();
        }
        
        @Override
        @NotNull
        public String toString()
        {
            return "PendingSendMessage(message=" + this.message + ", handler=" + this.handler + ")";
        }
    }
}
