// Stands in for the maker's framework helper that reads system properties: calls the named static
// getter (e.g. android.os.SystemProperties.get(key, default)) by reflection.
package com.hihonor.framework.common;

public final class SystemPropUtils {
    private SystemPropUtils() {
    }

    public static String getProperty(String method, String key, String className, String defaultValue) {
        try {
            return (String) Class.forName(className).getMethod(method, String.class, String.class).invoke(null, key, defaultValue);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }
}
