/*
 * Serializable holder of one text; GCJointSdk reads the server_init answer through it and hands
 * that text to the game.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import java.io.Serializable;

/**
 * A reply that carries one text.
 */
public class MessageStringBean implements Serializable {
    private final String message;

    public MessageStringBean(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }
}
