package com.hihonor.gamecenter.gcjointsdk;

/** The game's exit answer: 0/2 stay in the game, 1/3 leave it. */
public interface ExitCallback {
    void onExit(int status);
}
