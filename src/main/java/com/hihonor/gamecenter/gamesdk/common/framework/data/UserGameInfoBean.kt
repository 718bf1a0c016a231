package com.hihonor.gamecenter.gamesdk.common.framework.data

import java.io.Serializable

/**
 * The game role a game reports (the fields of UserGameInfoParam), as sent to the cloud host.
 */
data class UserGameInfoBean(
    val roleId: String,
    val roleName: String,
    val roleLevel: Int,
    val realmId: String,
    val realmName: String,
    val chapter: String,
    val ext: Map<String, String> = mapOf()
) : Serializable
