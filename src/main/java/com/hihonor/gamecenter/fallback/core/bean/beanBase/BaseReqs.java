package com.hihonor.gamecenter.fallback.core.bean.beanBase;

/** Base of every request to the game-center server: the terminal the request comes from. */
public class BaseReqs {
    private TerminalInfo terminalInfo;

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }
}
