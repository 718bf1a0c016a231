package com.hihonor.gamecenter.gamesdk.common.framework.utils

import com.hihonor.iap.framework.utils.JsonUtil as IapJsonUtil

/**
 * JSON of the game-center SDK, on the same Gson setup as the IAP SDK's helper (error beans of
 * either SDK read the same way).
 */
object JsonUtil {
    /** The parsed object, or null when the text is empty or not JSON of that type. */
    fun <T> parse(json: String?, type: Class<T>): T? = IapJsonUtil.parse(json, type)

    fun toJson(any: Any?): String = IapJsonUtil.toJson(any)
}
