package game.sdk.client.fallback.core.network.api;

import cn.norrovia.utils.ULTool;

/** Server-side settings of the SDK, from the settings file. */
public final class ApiConfig {
    public static final ApiConfig INSTANCE = new ApiConfig();

    private ApiConfig() {
    }

    /** The game is exempt from real-name authentication (setting s_gc_real_name_exempt = 1). */
    public boolean isExempt() {
        return ULTool.getConfigInt("s_gc_real_name_exempt", 0) == 1;
    }
}
