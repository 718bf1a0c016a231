package com.hihonor.gamecenter.gcjointsdk;

/**
 * The game's callback for SDK calls: a result text, or an error code and message.
 */
public interface APICallback {
    void onSuccess(String result);

    void onFailure(int errorCode, String errorMsg);
}
