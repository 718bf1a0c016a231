/*
 * Carries a player's role, realm and progress data and makes it both Parcelable and Serializable.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them. The CREATOR
 * companion lets Android rebuild instances from a Parcel.
 */
package com.hihonor.gamecenter.gcjointsdk.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

/**
 * 用户游戏数据
 *
 * @property ext 游戏自定义上报字段
 * @property roleId 游戏内角色id
 * @property roleName 游戏内角色名称
 * @property realmId 游戏内区服id
 * @property roleLevel 游戏内角色等级
 * @property realmName 游戏内区服名称
 * @property chapter 角色章节、副本关卡
 */
@Keep
data class UserGameInfoParam(
    val roleId: String,
    val roleName: String,
    val roleLevel: Int,
    val realmId: String,
    val realmName: String,
    val chapter: String,
    val ext: Map<String, String> = mapOf(),
) : Parcelable, Serializable {

    /**
     * The read order must match writeToParcel field for field. Null strings become empty strings,
     * so a round trip never yields null.
     */
    constructor(parcel: Parcel) : this(
        roleId = parcel.readString() ?: "",
        roleName = parcel.readString() ?: "",
        roleLevel = parcel.readInt(),
        realmId = parcel.readString() ?: "",
        realmName = parcel.readString() ?: "",
        chapter = parcel.readString() ?: "",
        ext = mutableMapOf<String, String>().apply {
            // readMap fills the new mutable map and resolves values with this class's loader. Its
            // entries are not type-checked against String.
            parcel.readMap(this, UserGameInfoParam::class.java.classLoader)
        },
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(roleId)
        dest.writeString(roleName)
        dest.writeInt(roleLevel)
        dest.writeString(realmId)
        dest.writeString(realmName)
        dest.writeString(chapter)
        dest.writeMap(ext)
    }

    override fun describeContents(): Int {

        // 0 declares that the parcel holds no file descriptors.
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<UserGameInfoParam> {

        override fun createFromParcel(parcel: Parcel): UserGameInfoParam = UserGameInfoParam(parcel)

        override fun newArray(size: Int): Array<UserGameInfoParam?> = arrayOfNulls(size)
    }

}
