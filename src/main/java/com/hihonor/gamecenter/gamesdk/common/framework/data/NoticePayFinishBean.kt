package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcel
import android.os.Parcelable

/** Body of the notice that a pay finished: the channel order and whether it was paid in the sandbox. */
class NoticePayFinishBean(val payOrderNo: String?, val iapSandbox: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payOrderNo)
        dest.writeString(iapSandbox)
    }

    companion object CREATOR : Parcelable.Creator<NoticePayFinishBean> {
        override fun createFromParcel(source: Parcel) = NoticePayFinishBean(source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<NoticePayFinishBean>(size)
    }
}
