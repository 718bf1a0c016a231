/*
 * Parcelable form of the login request body: writing and reading use a single string slot.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcel
import android.os.Parcelable

/** Body of a login request: the game's app id. */
class GetLoginResultBean(val appid: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(appid)

    companion object CREATOR : Parcelable.Creator<GetLoginResultBean> {
        // A null string in the parcel becomes empty, so appid stays non-null.
        override fun createFromParcel(source: Parcel) = GetLoginResultBean(source.readString() ?: "")

        override fun newArray(size: Int) = arrayOfNulls<GetLoginResultBean>(size)
    }
}
