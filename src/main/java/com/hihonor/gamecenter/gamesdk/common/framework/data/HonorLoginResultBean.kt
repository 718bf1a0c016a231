package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcel
import android.os.Parcelable

/** Answer of a login request: the account's openId, its authorization code and how it signed in. */
class HonorLoginResultBean(val openId: String, val code: String, val loginType: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(openId)
        dest.writeString(code)
        dest.writeString(loginType)
    }

    companion object CREATOR : Parcelable.Creator<HonorLoginResultBean> {
        override fun createFromParcel(source: Parcel) =
            HonorLoginResultBean(source.readString() ?: "", source.readString() ?: "", source.readString() ?: "")

        override fun newArray(size: Int) = arrayOfNulls<HonorLoginResultBean>(size)
    }
}
