/*
 * Resolves a string resource id by name through ResourceHelper, passing an id along with the name,
 * then reads the string from the application context held by ContextHolder. Resources.getString
 * throws if the resolved id does not exist.
 */
package game.sdk.util;

import org.jetbrains.annotations.NotNull;

import app.task.ContextHolder;

/**
 * 字面量助手
 */
public final class StringResUtil {
    public static final StringResUtil INSTANCE = new StringResUtil();

    private StringResUtil() {
    }

    @NotNull
    public final String getStringResource(@NotNull String stringResourceName, int id) {
        ContextHolder contextHolder = ContextHolder.getInstance();
        String string = contextHolder.getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(contextHolder.getContext(), stringResourceName, id));
        return string;
    }
}
