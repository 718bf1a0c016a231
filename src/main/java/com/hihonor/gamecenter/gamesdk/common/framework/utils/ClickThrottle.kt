package com.hihonor.gamecenter.gamesdk.common.framework.utils

import android.os.SystemClock
import java.util.ArrayDeque

/**
 * Refuses calls that come too often: at most [maxCount] calls within [periodMillis]; the call
 * past that is refused and so is every call for the next [blockMillis].
 */
class ClickThrottle @JvmOverloads constructor(
    private val periodMillis: Int = 1000,
    private val maxCount: Int = 1,
    private val blockMillis: Int = 0
) {
    private val callTimes = ArrayDeque<Long>()
    private var blockedUntil = 0L

    @Synchronized
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now < blockedUntil) {
            return false
        }
        while (callTimes.isNotEmpty() && now - callTimes.peekFirst() >= periodMillis) {
            callTimes.pollFirst()
        }
        if (callTimes.size >= maxCount) {
            blockedUntil = now + blockMillis
            return false
        }
        callTimes.addLast(now)
        return true
    }
}
