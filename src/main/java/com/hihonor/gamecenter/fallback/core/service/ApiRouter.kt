/*
 * route sends every api except notice_pay_finish to the thread pool. There, handle picks a handler
 * by api name, any exception becomes a code -1 response, and the reply is posted to the main
 * thread. notice_pay_finish is given to the VIP hint fetcher instead, which calls reply itself.
 * Sessions are keyed by the client_package_name parameter, and connection binders are stored on
 * server_connect. Both maps are locked on themselves, because pool threads reach them at the same
 * time.
 */
package com.hihonor.gamecenter.fallback.core.service

import android.content.Context
import app.download.MultipleExecutor
import app.login.AuthorizationLoginHandler
import app.login.LoginHonorAccountHandler
import app.session.exit.ExitHandler
import app.session.init.ServerInitHandler
import app.zalrivel.hint.ZalriVelHintFetcher
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession
import com.hihonor.gamecenter.fallback.core.session.UserSession
import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean
import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageRequest
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil
import preference.handler.GetPreferenceHandler
import preference.handler.PutPreferenceHandler
import sdk.kit.game.client.core.TaskDispatcher
import sdk.kit.game.client.core.channel.ConnectionBinder
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Hands each message to the handler of its api name, off the main thread (handlers wait for
 * their work), and the answer back on the main thread. Keeps one session per client package and
 * each client's binder for pushes.
 */
class ApiRouter(private val context: Context) : Request.Dispatcher {
    /**
     * A cached pool starts a new thread whenever all threads are busy, so one handler that blocks
     * does not delay the others.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Only read or written inside synchronized(sessions).
     */
    private val sessions = HashMap<String, UserSession>()
    /**
     * Written under synchronized(clients) when a server_connect arrives.
     */
    private val clients = HashMap<String, ConnectionBinder>()

    /**
     * Requests built with this dispatcher get the same pool as the routing.
     */
    override fun getExecutor(): Executor = executor

    fun route(message: MessageRequest, reply: (Response) -> Unit) {
        if (message.apiName == NOTICE_PAY_FINISH) {
            // answered when the VIP hint's toast and coupon dialog are done (none when its requests fail)
            message.bundle.classLoader = MessageUtil.javaClass.classLoader
            // With no package parameter the key is an empty string, so all such requests share one
            // session.
            val request = RequestWithSession(session(message.params.getString("client_package_name", "")), message, this)
            // The reply goes straight to the fetcher and is not posted to the main thread here.
            ZalriVelHintFetcher(request) { reply(it) }.startFetch(message.bundle.getParcelable("msg_body_data"))
            return
        }
        executor.execute {
            val response = try {
                handle(message)
            } catch (e: Exception) {
                // Kotlin turns a null message into the text "null", so the error always carries a
                // string.
                Response(Request(message, this), ApiException.generateApiException(-1, e.message.toString()), null)
            }
            // Every pooled answer, including errors, reaches the caller on the main thread.
            MultipleExecutor.runOnMainThread { reply(response) }
        }
    }

    private fun handle(message: MessageRequest): Response {
        val request = Request(message, this)
        // Missing package names fall back to an empty key, the same as in route.
        val client = message.params.getString("client_package_name", "")
        return when (message.apiName) {
            SERVER_CONNECT -> {
                message.bundle.classLoader = MessageUtil.javaClass.classLoader
                (message.bundle.getBinder("msg_body_data") as? ConnectionBinder)?.let { synchronized(clients) { clients[client] = it } }
                Response(request, ApiException.SUCCESS_RESULT, MessageStringBean("connected"))
            }
            // Init and exit get the client's session through RequestWithSession. The other apis
            // get a plain request.
            SERVER_INIT -> ServerInitHandler().handle(RequestWithSession(session(client), message, this))
            SERVER_EXIT -> ExitHandler().handle(RequestWithSession(session(client), message, this))
            PREFERENCE_GET -> GetPreferenceHandler().handle(request)
            PREFERENCE_PUT -> PutPreferenceHandler().handle(request)
            LOGIN_HONOR_ACCOUNT -> LoginHonorAccountHandler().handle(request)
            AUTHORIZATION_LOGIN -> AuthorizationLoginHandler().handle(request)
            else -> Response(request, ApiException.generateApiException(-1, "unknown api: ${message.apiName}"), null)
        }
    }

    /** The client's session, made on its first request with the activity in front. */
    private fun session(client: String): UserSession = synchronized(sessions) {
        // The first request creates the session with the activity in front at that moment, or with
        // this context if none is. Later requests reuse it unchanged.
        sessions.getOrPut(client) { UserSession(TaskDispatcher.getInstance().currentActivity ?: context) }
    }

    companion object {
        /**
         * These values are compared with the message's apiName, so they must match what the client
         * sends.
         */
        const val SERVER_CONNECT = "server_connect"
        const val SERVER_INIT = "server_init"
        const val SERVER_EXIT = "server_exit"
        const val PREFERENCE_GET = "preference_get"
        const val PREFERENCE_PUT = "preference_put"
        const val LOGIN_HONOR_ACCOUNT = "login_honor_account"
        const val AUTHORIZATION_LOGIN = "authorization_login"
        const val NOTICE_PAY_FINISH = "notice_pay_finish"
    }
}
