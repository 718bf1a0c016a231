package com.hihonor.gamecenter.gamesdk.common.framework.data;

/** Reply to an exit request: 0 initializing / 2 stay (cancel), 1 quit in the dialog / 3 no dialog (confirm). */
public class ExitResultBean {
    private final int result;

    public ExitResultBean(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
