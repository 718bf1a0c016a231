package com.hihonor.gamecenter.zennorio.message

import java.io.Serializable

/**
 * Both fields default to null, so ExtraParameters() with no arguments is valid.
 */
data class ExtraParameters(
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "activityVisibleStatus") val activityVisibleStatus:String? = null,
    @field:t.d.a.b.b @field:t.d.a.b.d(a = "zennoRioSource") val zennoRioSource:String?= null
): Serializable
