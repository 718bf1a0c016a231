package com.hihonor.gamecenter.gamesdk.sdk.logger

import android.util.Log

/**
 * The SDK's log: every line goes to logcat under the given tag, or under "GCJointSdk" when none is
 * given.
 */
object SDKLog {
    private const val TAG = "GCJointSdk"

    fun d(tag: String, msg: String) = Log.d(tag, msg)
    fun d(msg: String) = Log.d(TAG, msg)
    fun i(tag: String, msg: String) = Log.i(tag, msg)
    fun i(msg: String) = Log.i(TAG, msg)
    fun w(tag: String, msg: String) = Log.w(tag, msg)
    fun e(tag: String, msg: String) = Log.e(tag, msg)
    fun e(msg: String) = Log.e(TAG, msg)
}
