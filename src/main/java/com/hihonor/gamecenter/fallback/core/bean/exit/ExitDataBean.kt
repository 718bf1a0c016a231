package com.hihonor.gamecenter.fallback.core.bean.exit

/** One quit-dialog config from the server: cover, link, buttons and how often it may show. */
data class ExitDataBean(
    var backgroundImage: String? = null,
    var link: String? = null,
    var id: String? = null,
    var exposeCount: Int = 0,
    var version: String? = null,
    var buttons: List<ExitButtonBean>? = null,
    var isLogin: Boolean = false,
    var gameCenterDownloadUrl: String? = null,
    var validTime: Long = 0L,
    var remainCount: Int = 0,
    var extendData: String? = null,
)

/** A server-styled quit-dialog button: code EXIT_GAME or SEEK_MORE, colours as #RRGGBB. */
data class ExitButtonBean(var code: String? = null, var text: String? = null, var textColor: String? = null, var buttonColor: String? = null)
