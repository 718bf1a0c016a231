package com.hihonor.gamecenter.fallback.core.session;

import org.jetbrains.annotations.NotNull;

/** A client's request together with the session it belongs to. */
public class RequestWithSession {
    @NotNull
    private final UserSession session;

    public RequestWithSession(@NotNull UserSession session) {
        this.session = session;
    }

    @NotNull
    public UserSession getSession() {
        return session;
    }
}
