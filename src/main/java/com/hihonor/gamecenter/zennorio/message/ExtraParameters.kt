package com.hihonor.gamecenter.zennorio.message

import java.io.Serializable

/**
 * Both fields default to null, so ExtraParameters() with no arguments is valid.
 */
data class ExtraParameters(
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("activityVisibleStatus") val activityVisibleStatus:String? = null,
    @field:com.google.gson.annotations.Expose @field:com.google.gson.annotations.SerializedName("zennoRioSource") val zennoRioSource:String?= null
): Serializable
