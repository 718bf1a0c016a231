/*
 * Builds the header bundle a service message carries. It holds the calling package with its
 * version name and code, the account, SDK and session values passed in, and the init and update
 * flags, plus any extra headerParams.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils

import android.content.Context
import android.os.Bundle

/** The SDK header every message to the service carries: who the client is and its SDK state. */
object MessageUtil {
    fun createSDKHeaderBundle(
        context: Context,
        openId: String,
        token: String,
        sdkVersionName: String,
        sdkVersionCode: String,
        welcomeHasFinished: Boolean,
        isFirstInit: Boolean,
        hasNotifyFinished: Boolean,
        isGameUpdateCanceled: Boolean,
        userClickInit: Boolean,
        sessionId: String,
        unionId: String,
        extendedData: String,
        headerParams: Bundle?,
    ): Bundle {
        // Flag 0 asks for no extra package details; only versionName and longVersionCode are read.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return Bundle().apply {
            putString("client_package_name", context.packageName)
            putString("client_version_name", info.versionName)
            // longVersionCode, available from API 28, folds the major and minor version codes into
            // one long and is sent as text: 42 becomes "42".
            putString("client_version_code", info.longVersionCode.toString())
            putString("game_sdk_openid", openId)
            putString("game_sdk_token", token)
            putString("game_sdk_version_name", sdkVersionName)
            putString("game_sdk_version_code", sdkVersionCode)
            putBoolean("welcome_has_finished", welcomeHasFinished)
            putBoolean("isFirstInit", isFirstInit)
            putBoolean("hasNotifyFinished", hasNotifyFinished)
            putBoolean("isGameUpdateCanceled", isGameUpdateCanceled)
            putBoolean("game_sdk_user_click_init", userClickInit)
            putString("sdk_report_data_session_id", sessionId)
            putString("sdk_report_data_union_id", unionId)
            putString("extended_data", extendedData)
            // Copied last, so a shared key wins: headerParams holding game_sdk_token "t2"
            // overwrites the token put above.
            headerParams?.let { putAll(it) }
        }
    }
}
