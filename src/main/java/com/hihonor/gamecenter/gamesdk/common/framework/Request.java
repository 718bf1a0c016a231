package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageRequest;

import java.util.concurrent.Executor;

/** A client's message as the service handles it, with the dispatcher whose executor runs the work. */
public class Request {
    private final MessageRequest message;
    private final Dispatcher dispatcher;

    public Request(MessageRequest message, Dispatcher dispatcher) {
        this.message = message;
        this.dispatcher = dispatcher;
    }

    public MessageRequest getMessage() {
        return message;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public interface Dispatcher {
        Executor getExecutor();
    }
}
