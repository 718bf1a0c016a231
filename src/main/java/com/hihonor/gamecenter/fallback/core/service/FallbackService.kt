package com.hihonor.gamecenter.fallback.core.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageRequest
import sdk.kit.game.client.core.channel.GameServiceInterface

/**
 * The game-center service of the app itself, for when the device's game-center app is absent:
 * the binder the client's connection sends its messages to, each handed to the router.
 */
class FallbackService : Service() {
    private val binder by lazy { ServiceBinder(ApiRouter(applicationContext)) }

    override fun onBind(intent: Intent?): IBinder = binder

    class ServiceBinder(private val router: ApiRouter) : Binder(), GameServiceInterface {
        init {
            attachInterface(this, GameServiceInterface.DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun send(message: MessageRequest, reply: (Response) -> Unit) = router.route(message, reply)
    }
}
