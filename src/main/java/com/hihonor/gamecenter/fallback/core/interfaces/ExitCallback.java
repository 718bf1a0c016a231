package com.hihonor.gamecenter.fallback.core.interfaces;

/** Result of the quit dialog: 0 stay, 1 quit, 2 left for another page. */
public interface ExitCallback {
    void onExit(int code);
}
