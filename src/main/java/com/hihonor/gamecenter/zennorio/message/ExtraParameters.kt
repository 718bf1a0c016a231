/*
 * Holds two optional strings that Gson maps to and from the JSON keys shown; a key missing from
 * the JSON leaves its value null.
 */
package com.hihonor.gamecenter.zennorio.message

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExtraParameters(
    @field:Expose @field:SerializedName("activityVisibleStatus") val activityVisibleStatus:String? = null,
    @field:Expose @field:SerializedName("zennoRioSource") val zennoRioSource:String?= null
): Serializable
