package preference.handler

import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.Response

/** A service-side handler of one api name. */
interface RequestHandler {
    fun handle(request: Request): Response
}
