package app.game.sdk.base.core.net.env;

import org.jetbrains.annotations.NotNull;

import cn.norrovia.utils.ULTool;

/** Network environment of the SDK: the root URL of the game-center server (setting). */
public final class SdkEnv {
    public static final SdkEnv INSTANCE = new SdkEnv();

    private SdkEnv() {
    }

    @NotNull
    public String getBaseUrl() {
        return ULTool.getConfigString("s_sdk_game_center_base_url", "");
    }
}
