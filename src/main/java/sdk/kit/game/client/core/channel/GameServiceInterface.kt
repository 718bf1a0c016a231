package sdk.kit.game.client.core.channel

import android.os.IBinder
import android.os.IInterface
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageRequest

/** The game-center service as its binder offers it: a message in, its answer back on the main thread. */
interface GameServiceInterface : IInterface {
    fun send(message: MessageRequest, reply: (Response) -> Unit)

    companion object {
        const val DESCRIPTOR = "sdk.kit.game.client.core.channel.GameServiceInterface"

        fun asInterface(binder: IBinder?): GameServiceInterface? = binder?.queryLocalInterface(DESCRIPTOR) as? GameServiceInterface
    }
}
