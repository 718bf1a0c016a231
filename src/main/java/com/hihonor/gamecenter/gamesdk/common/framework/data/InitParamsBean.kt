package com.hihonor.gamecenter.gamesdk.common.framework.data

import java.io.Serializable

/**
 * What a cloud game's init sends to the cloud host: the game's ids, the SDK version, the stored
 * identity and client facts, and the init flags.
 */
data class InitParamsBean(
    val enableLog: Boolean,
    val appId: String,
    val sanBoxToken: String,
    val firstInit: Boolean,
    val sdkVersionCode: Int,
    val userId: String,
    val token: String,
    val appVersion: String,
    val sdkVersion: String,
    val channel: String,
    val language: String,
    val windowMode: Int,
    val userClickInit: Boolean,
    val needProfile: Boolean
) : Serializable
