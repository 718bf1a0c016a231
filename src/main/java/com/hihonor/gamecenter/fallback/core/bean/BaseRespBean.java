package com.hihonor.gamecenter.fallback.core.bean;

/** Answer of the game-center server: code 0 is success, any other code comes with a message. */
public class BaseRespBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
