package cn.norrovia.utils;

/**
 * The SDK's user id source. ApplicationULCloudStorage switches cloud storage on at start.
 */
public class ULUserId {

    private static boolean cloudStorageEnabled;

    public static void setCloudStorageEnabled(boolean enabled) {
        cloudStorageEnabled = enabled;
    }

    public static boolean isCloudStorageEnabled() {
        return cloudStorageEnabled;
    }
}
