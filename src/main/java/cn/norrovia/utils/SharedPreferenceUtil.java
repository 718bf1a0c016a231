package cn.norrovia.utils;

/**
 * The framework's preferences under the name the module-check panels use.
 */
public class SharedPreferenceUtil extends PreferenceUtil {

    private static final SharedPreferenceUtil INSTANCE = new SharedPreferenceUtil();

    public static SharedPreferenceUtil getInstance() {
        return INSTANCE;
    }
}
