package com.hihonor.gamecenter.fallback.core.utils.cookie

import android.net.Uri

/** Tells whether a link is a web page the SDK opens in its own web view (http or https). */
object CookieUrlChecker {
    fun isAllowedUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        return scheme == "https" || scheme == "http"
    }
}
