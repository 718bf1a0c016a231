package com.hihonor.gamecenter.zennorio.message

import java.io.Serializable

/**
 * Header of an IAP message: the game's IAP ids and its package.
 */
data class AppInfo(
    val appId: String?,
    val cpId: String?,
    val packageName: String?
) : Serializable
