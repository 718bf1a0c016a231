package game.sdk.util

import java.util.TimeZone

/** Counts calendar days (local time) between moments given in epoch milliseconds. */
object CheckDayUtil {
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    private fun dayOf(epochMs: Long): Long = Math.floorDiv(epochMs + TimeZone.getDefault().getOffset(epochMs), DAY_MS)

    fun diffDays(fromMs: Long, toMs: Long): Long = dayOf(fromMs) - dayOf(toMs)

    fun daysSince(epochMs: Long): Long = diffDays(System.currentTimeMillis(), epochMs)
}
