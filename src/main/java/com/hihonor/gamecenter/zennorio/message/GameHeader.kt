package com.hihonor.gamecenter.zennorio.message

import java.io.Serializable

/**
 * All nine fields are required, non-null Strings with no defaults, including both version codes.
 * Serializable holds because every field is a String, and String implements Serializable.
 */
data class GameHeader(
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "openid") val openid: String,
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "token") val token: String,
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "unionId") val unionId: String,
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "sessionId") val sessionId: String,
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "clientPackageName") val clientPackageName: String,
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "clientVersionName") val clientVersionName: String,
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "clientVersionCode") val clientVersionCode: String,
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "gameSdkVersionName") val gameSdkVersionName:String,
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "gameSdkVersionCode") val gameSdkVersionCode:String
) : Serializable
