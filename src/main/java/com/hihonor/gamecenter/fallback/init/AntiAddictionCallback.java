package com.hihonor.gamecenter.fallback.init;

/** Anti-addiction: the player's play time is over and the game must close. */
public interface AntiAddictionCallback {
    void onExit();
}
