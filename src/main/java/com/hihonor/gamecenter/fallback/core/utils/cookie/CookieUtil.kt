package com.hihonor.gamecenter.fallback.core.utils.cookie

import android.webkit.CookieManager

/** Puts a session's cookies into the web views' cookie store, and takes them out again. */
object CookieUtil {
    fun syncCookies(cookies: Map<String, String>) {
        val manager = CookieManager.getInstance()
        cookies.forEach { (url, cookie) -> manager.setCookie(url, cookie) }
        manager.flush()
    }

    fun clearCookies() {
        CookieManager.getInstance().removeAllCookies(null)
    }
}
