/*
 * Keeps a service connection over AIDL and runs a two-way handshake on top of it. When the service
 * binds, onConnected moves the state to waiting, installs the stored message callback and sends a
 * "server_connect" request carrying this side's ConnectionBinder. It also links a death recipient.
 * Only a successful reply to that request reports the connection as connected; a failed reply is
 * dispatched as a failure. Timeout, service death and disconnect all run resetConnection, and
 * timeout and death also report a service-disconnected ApiException. Every message, the handshake
 * included, carries a header bundle rebuilt from SdkConfig on each send. setCallback must be
 * called before onConnected for its callback to be installed.
 */
package connection

import android.os.Bundle
import android.os.IBinder
import com.hihonor.gamecenter.gamesdk.common.framework.ConnectionCallbacks
import com.hihonor.gamecenter.gamesdk.common.framework.MessageTask
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean
import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageCallback
import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageRequest
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import android.os.Parcelable
import app.task.ContextHolder
import sdk.kit.game.client.core.channel.BaseConnection
import sdk.kit.game.client.core.channel.ConnectionBinder
import app.util.SdkConfig
import app.util.SdkParamsProvider
import app.util.SecureCipher

/**
 * 通过Aidl通信,连接服务端
 */
class FCConnection(connectionCallbacks: ConnectionCallbacks) : BaseConnection(connectionCallbacks) {
    /**
     * This field is only applied to the channel in onConnected. Calling resetConnection clears the
     * installed callback but keeps this field, so a later reconnect reinstalls it.
     */
    private var callback: MessageCallback? = null
    private val TAG: String = "FCConnection"

    private val binder = ConnectionBinder(this)

    override val tag: String
        get() = TAG

    /**
     * This clears everything that onConnected set up.
     */
    private fun resetConnection() {
        getConnectionState().setDisconnected()
        unlinkDeathRecipient()
        setMessageCallback(null)
    }

    override fun onTimeout() {
        disconnectWithError("service timeout")
    }

    override fun onDisconnected() {
        resetConnection()
    }

    override fun onConnected() {
        // When the state does not allow a launch, for example during an ongoing handshake, a
        // repeated bind event is ignored.
        if (!getConnectionState().canLaunchConnect()) {
            return
        }
        SDKLog.i(tag, "server connected")
        // The state stays in waiting until the server answers the connect request below.
        getConnectionState().setWaitingTwoWay()
        setMessageCallback(callback)
        sendConnectRequest()
        linkDeathRecipient()
    }

    /**
     * 发送连接服务的请求
     */
    private fun sendConnectRequest() {
        val messageBundle = headerBundle()
        val bundle = Bundle()
        // The binder is sent under the same body key that request uses for its Parcelable payload.
        bundle.putBinder("msg_body_data", binder)
        val request = MessageRequest(
            "server_connect",
            messageBundle,
            bundle
        )
        // An ApiException result marks the handshake as failed. A success marks both sides as
        // connected.
        sendMessage(MessageTask<MessageStringBean>(request, onResult = {
            SDKLog.i(tag, it.message)
            notifyFailed(it)
        }, onSuccess = {
            SDKLog.i(tag, "both connected,$it")
            notifyConnected()
        }))
    }

    /**
     * Sends one message with the SDK header and [body] as "msg_body_data".
     */
    fun <T> request(apiName: String, body: Parcelable?, onResult: (ApiException) -> Unit, onSuccess: (T) -> Unit) {
        // A null body is stored as a null entry under the key. The success result is delivered as
        // type T, as the caller chose.
        val bundle = Bundle()
        bundle.putParcelable("msg_body_data", body)
        sendMessage(MessageTask(MessageRequest(apiName, headerBundle(), bundle), onResult, onSuccess))
    }

    private fun headerBundle(): Bundle {
        // The header is built again for each message, so it includes the current configuration
        // values and the values returned by SecureCipher.
        return MessageUtil.createSDKHeaderBundle(
            ContextHolder.getInstance().context,
            SecureCipher.instance.decrypt(SdkConfig.getFirstEncryptedValue()),
            SecureCipher.instance.decrypt(SdkConfig.getSecondEncryptedValue()),
            "2.0.14.301",
            "20014301",
            SdkConfig.getFirstHeaderFlag(),
            SdkConfig.getSecondHeaderFlag(),
            SdkConfig.getThirdHeaderFlag(),
            SdkConfig.getFourthHeaderFlag(),
            SdkConfig.getFifthHeaderFlag(),
            (SdkConfig.getFirstHeaderText()),
            (SdkConfig.getSecondHeaderText()),
            SdkConfig.getOptionalHeaderText() ?: "",
            SdkParamsProvider.getHeaderParams()
        )
    }

    fun setCallback(callback: MessageCallback?) {
        this.callback = callback
    }

    /**
     * When the service dies, this handler resets the connection and reports a disconnect failure,
     * the same as a timeout does.
     */
    private val deathRecipient: IBinder.DeathRecipient = IBinder.DeathRecipient {
        SDKLog.i(tag, "service is dead")
        disconnectWithError("service is dead")
    }

    private fun linkDeathRecipient() {
        // A failure to link or unlink is only logged, and the connection carries on.
        kotlin.runCatching {
            getService()?.run {
                asBinder()?.linkToDeath(deathRecipient, 0)
            }
        }.onFailure {
            SDKLog.i(tag, "$it")
        }
    }

    private fun unlinkDeathRecipient() {
        kotlin.runCatching {
            getService()?.run {
                asBinder()?.unlinkToDeath(deathRecipient, 0)
            }
        }.onFailure {
            SDKLog.i(tag, "$it")
        }
    }

    /**
     * 通知绑定服务失败以及失败的原因
     */
    private fun notifyFailed(result: ApiException) {
        SDKLog.i(tag, "notifyFailed result: $result")
        dispatchFailure(result)
    }

    /**
     * The state is reset before the failure is dispatched, so failure handlers already see the
     * connection as disconnected.
     */
    private fun disconnectWithError(msg: String) {
        resetConnection()
        notifyFailed(ApiException.generateApiException(ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED, msg))
    }

    companion object
}
