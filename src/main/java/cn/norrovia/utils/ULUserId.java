package cn.norrovia.utils;

import android.text.TextUtils;

import cn.norrovia.base.NorroViaManager;

import java.util.UUID;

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

    /** This install's id: made at first use and kept. */
    public static synchronized String getUserId() {
        String userId = PreferenceUtil.getInstance().getString(NorroViaManager.getContext(), "ULUserId", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString();
            PreferenceUtil.getInstance().putString(NorroViaManager.getContext(), "ULUserId", "userId", userId);
        }
        return userId;
    }
}
