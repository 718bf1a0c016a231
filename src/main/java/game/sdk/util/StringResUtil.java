package game.sdk.util;

import org.jetbrains.annotations.NotNull;

import game.base.helper.ResourceHelper;
import game.sdk.AppContextHolder;

/**
 * 字面量助手
 */
public final class StringResUtil {
    public static final StringResUtil INSTANCE = new StringResUtil();

    private StringResUtil() {
    }

    /**
     * Looks the string up by resource name through ResourceHelper, passing id along, with the
     * application context. getString throws if the resolved id does not exist.
     */
    @NotNull
    public final String getStringResource(@NotNull String stringResourceName, int id) {
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        String string = appContextHolder.getAppContext().getResources().getString(ResourceHelper.ResourceUtil.getResourceId(appContextHolder.getAppContext(), stringResourceName, id));
        return string;
    }
}
