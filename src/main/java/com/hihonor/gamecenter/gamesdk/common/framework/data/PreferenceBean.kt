package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A stored value asked for or handed over: its key, the default of a get (its type says which
 * value is read) and the value of a put or answer.
 */
class PreferenceBean(
    val key: String,
    val defaultLong: Long? = null,
    val defaultString: String? = null,
    val defaultInt: Int? = null,
    val defaultBoolean: Boolean? = null,
    val defaultFloat: Float? = null,
    val valueLong: Long? = null,
    val valueString: String? = null,
    val valueInt: Int? = null,
    val valueBoolean: Boolean? = null,
    val valueFloat: Float? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        listOf(defaultLong, defaultString, defaultInt, defaultBoolean, defaultFloat,
            valueLong, valueString, valueInt, valueBoolean, valueFloat).forEach { dest.writeValue(it) }
    }

    companion object CREATOR : Parcelable.Creator<PreferenceBean> {
        override fun createFromParcel(source: Parcel): PreferenceBean {
            val key = source.readString() ?: ""
            val v = List(10) { source.readValue(PreferenceBean::class.java.classLoader) }
            return PreferenceBean(key, v[0] as Long?, v[1] as String?, v[2] as Int?, v[3] as Boolean?, v[4] as Float?,
                v[5] as Long?, v[6] as String?, v[7] as Int?, v[8] as Boolean?, v[9] as Float?)
        }

        override fun newArray(size: Int) = arrayOfNulls<PreferenceBean>(size)
    }
}
