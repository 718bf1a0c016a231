package cn.norrovia.utils;

/**
 * The framework's preferences under the name the module-check pages use.
 */
public class ULPreferences extends PreferenceUtil {

    private static final ULPreferences INSTANCE = new ULPreferences();

    public static ULPreferences getInstance() {
        return INSTANCE;
    }
}
