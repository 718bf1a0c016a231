package com.hihonor.gamecenter.gamesdk.common.framework.data;

import java.io.Serializable;

/**
 * The result of a jump to the game's community: 0 when the community page opened.
 */
public class JumpCommunityResultBean implements Serializable {
    private final int errorCode;

    public JumpCommunityResultBean(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
