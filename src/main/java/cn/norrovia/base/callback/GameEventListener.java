/*
 * Three numeric event codes, plus handlers for exit, more-games and pay requests that each take
 * JSON parameters.
 */
package cn.norrovia.base.callback;

import com.eclipsesource.json.JsonValue;

public interface GameEventListener {

    int EVENT_EXIT = 1;
    int EVENT_MORE_GAME = 2;
    int EVENT_PAY = 3;

    void onExitGame(JsonValue param);

    void onOpenMoreGame(JsonValue param);

    void onOpenPay(JsonValue param);

}
