/*
 * Adds the client's UserSession to a framework request. ApiRouter builds one for server_init,
 * server_exit and notice_pay_finish, and handlers read the session back through getSession.
 */
package com.hihonor.gamecenter.fallback.core.session;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageRequest;

import org.jetbrains.annotations.NotNull;

/** A client's request together with the session it belongs to. */
public class RequestWithSession extends Request {
    @NotNull
    private final UserSession session;

    public RequestWithSession(@NotNull UserSession session, MessageRequest message, Dispatcher dispatcher) {
        super(message, dispatcher);
        // The session is stored after super(), and each wrapper keeps it for its whole life.
        this.session = session;
    }

    @NotNull
    public UserSession getSession() {
        return session;
    }
}
