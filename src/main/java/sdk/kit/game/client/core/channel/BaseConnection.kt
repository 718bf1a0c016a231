/*
 * Drives one bind through a small state machine. Connect moves it from disconnected to connecting,
 * posts a timeout on the main looper and binds. The service's arrival cancels the timeout and
 * hands the binder to onConnected, where a subclass finishes the two-way step and calls
 * notifyConnected. Messages go through the bound interface and their answers reach the task.
 */
package sdk.kit.game.client.core.channel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import com.hihonor.gamecenter.gamesdk.common.framework.ConnectionCallbacks
import com.hihonor.gamecenter.gamesdk.common.framework.MessageTask
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageCallback

/**
 * Binds the game-center service (the in-app fallback service, as the game-center app is absent)
 * and sends messages to it. Subclasses make the connection two-way in onConnected and then call
 * notifyConnected; a bind that gets no answer in time ends in onTimeout.
 */
abstract class BaseConnection(private val callbacks: ConnectionCallbacks) {
    abstract val tag: String
    private val state = ConnectionState()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One Runnable object, so removeCallbacks cancels exactly the timeout that was posted.
     */
    private val timeout = Runnable { onTimeout() }
    private var messageCallback: MessageCallback? = null
    private var service: GameServiceInterface? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            handler.removeCallbacks(timeout)
            service = GameServiceInterface.asInterface(binder)
            // A binder without the expected local interface is handled like a bind that got no
            // answer.
            if (service == null) onTimeout() else onConnected()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            onDisconnected()
        }
    }

    /** Binds the service; when already connected the callbacks hear so at once. */
    fun connect(context: Context) {
        if (state.isConnected()) return callbacks.onConnected()
        // A call while connecting or waiting for the two-way answer is ignored; only the bind
        // already under way goes on.
        if (!state.canConnect()) return
        state.setConnecting()
        handler.postDelayed(timeout, TIMEOUT_MILLIS)
        val intent = Intent(SERVICE_ACTION).setPackage(context.packageName)
        // When the system cannot bind, the timeout path runs at once instead of after ten seconds.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            handler.removeCallbacks(timeout)
            onTimeout()
        }
    }

    open fun onTimeout() {}

    open fun onDisconnected() {}

    open fun onConnected() {}

    fun getConnectionState() = state

    fun getMessageCallback() = messageCallback

    fun setMessageCallback(callback: MessageCallback?) {
        messageCallback = callback
    }

    fun getService(): IInterface? = service

    fun sendMessage(task: MessageTask<*>) {
        // With no service the task is answered at once with a disconnected error, so its caller
        // never waits.
        val target = service ?: return task.deliver(Response(null,
            ApiException.generateApiException(ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED, "service not connected"), null))
        target.send(task.request) { task.deliver(it) }
    }

    fun notifyConnected() {
        state.setConnected()
        callbacks.onConnected()
    }

    fun dispatchFailure(result: ApiException) {
        callbacks.onConnectionFailed(result)
    }

    /** Disconnected → connecting (bound, one-way) → waiting for the service's two-way answer → connected. */
    class ConnectionState {
        private var value = DISCONNECTED

        fun canConnect() = value == DISCONNECTED

        fun canLaunchConnect() = value == CONNECTING

        fun isConnected() = value == CONNECTED

        fun setConnecting() { value = CONNECTING }

        fun setWaitingTwoWay() { value = WAITING_TWO_WAY }

        fun setConnected() { value = CONNECTED }

        fun setDisconnected() { value = DISCONNECTED }

        private companion object {
            const val DISCONNECTED = 0
            const val CONNECTING = 1
            const val WAITING_TWO_WAY = 2
            const val CONNECTED = 3
        }
    }

    companion object {
        const val SERVICE_ACTION = "com.hihonor.gamecenter.action.GAME_SDK_SERVICE"
        /**
         * Ten seconds for onServiceConnected to arrive before onTimeout runs.
         */
        const val TIMEOUT_MILLIS = 10_000L
    }
}
