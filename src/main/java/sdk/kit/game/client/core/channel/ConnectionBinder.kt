package sdk.kit.game.client.core.channel

import android.os.Binder
import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageRequest

/** The client's binder handed to the service on connect: the service pushes its messages through it. */
class ConnectionBinder(private val connection: BaseConnection) : Binder() {
    fun push(message: MessageRequest) {
        connection.getMessageCallback()?.onReceive(message)
    }
}
