package com.hihonor.gamecenter.zennorio.message

import java.io.Serializable

/**
 * All nine fields are required, non-null Strings with no defaults, including both version codes.
 * Serializable holds because every field is a String, and String implements Serializable.
 */
data class GameHeader(
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("openid") val openid: String,
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("token") val token: String,
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("unionId") val unionId: String,
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("sessionId") val sessionId: String,
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("clientPackageName") val clientPackageName: String,
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("clientVersionName") val clientVersionName: String,
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("clientVersionCode") val clientVersionCode: String,
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("gameSdkVersionName") val gameSdkVersionName:String,
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("gameSdkVersionCode") val gameSdkVersionCode:String
) : Serializable
