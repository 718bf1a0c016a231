/*
 * Parcels one flag as an int, writing 1 for true and 0 for false.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcel
import android.os.Parcelable

/** A reply that carries one flag. */
class MessageBooleanBean(val value: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(if (value) 1 else 0)

    companion object CREATOR : Parcelable.Creator<MessageBooleanBean> {
        // Any value but 1, including 0 or a corrupt value, reads back as false.
        override fun createFromParcel(source: Parcel) = MessageBooleanBean(source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<MessageBooleanBean>(size)
    }
}
