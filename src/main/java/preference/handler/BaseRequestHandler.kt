/*
 * Makes a callback-based handler blocking: handle hands the request to the dispatcher's executor,
 * where dispatchRequest calls the subclass's process with a callback. The callback, or a throwable
 * from process, stores a Response in result and counts down the latch. handle waits on that latch
 * and returns the stored result. Any throwable on either side becomes a Response with code -1 and
 * the exception message.
 */
package preference.handler

import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException

import java.util.concurrent.CountDownLatch

abstract class BaseRequestHandler : RequestHandler {
    private val latch = CountDownLatch(1)

    @Volatile
    private var result: Response? = null

    abstract fun process(request: Request, callback: ResponseCallback)

    // Runs process on the dispatcher's executor and blocks until the callback delivers a response.
    final override fun handle(request: Request): Response {
        return try {
            request.dispatcher.executor.execute {
                dispatchRequest(request)
            }
            // This blocks with no timeout until process calls the callback or throws.
            latch.await()
            result as Response
        } catch (e: Throwable) {
            Response(
                request, ApiException.generateApiException(
                    -1,
                    e.message.toString()
                ), null
            )
        }
    }

    private fun dispatchRequest(request: Request) {
        try {
            process(request, object : ResponseCallback {
                override fun onResponse(response: Response) {
                    // result is written before countDown, so handle sees it once await returns.
                    result = response
                    latch.countDown()
                }
            })
        } catch (e: Throwable) {
            // A response already delivered before the throw is kept. Otherwise the error becomes
            // the result, and the countdown still releases handle.
            result = result ?: Response(request, ApiException.generateApiException(-1, e.message.toString()), null)
            latch.countDown()
        }
    }

    interface ResponseCallback {
        fun onResponse(response: Response)
    }

}
