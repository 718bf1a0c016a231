/*
 * Bundles nine required strings, each bound by Gson to a JSON key of the same name, and is
 * Serializable so the header can travel as one object.
 */
package com.hihonor.gamecenter.zennorio.message

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property has a non-null Kotlin type, yet Gson can still leave one null when its key is
 * absent from the JSON.
 */
data class GameHeader(
    @field:Expose @field:SerializedName("openid") val openid: String,
    @field:Expose @field:SerializedName("token") val token: String,
    @field:Expose @field:SerializedName("unionId") val unionId: String,
    @field:Expose @field:SerializedName("sessionId") val sessionId: String,
    @field:Expose @field:SerializedName("clientPackageName") val clientPackageName: String,
    @field:Expose @field:SerializedName("clientVersionName") val clientVersionName: String,
    @field:Expose @field:SerializedName("clientVersionCode") val clientVersionCode: String,
    @field:Expose @field:SerializedName("gameSdkVersionName") val gameSdkVersionName:String,
    @field:Expose @field:SerializedName("gameSdkVersionCode") val gameSdkVersionCode:String
) : Serializable
